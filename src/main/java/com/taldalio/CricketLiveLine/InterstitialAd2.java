package com.taldalio.CricketLiveLine;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps one AdMob interstitial, the twin of InterstitialAdManager. Each loadInterstitial call
 * replaces the previous ad object, so only the latest load can be shown.
 */
public class InterstitialAd2 {

    private InterstitialAd interstitialAd;
    private AdmobInterstitialListener listener;

    public void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        // Read on each load, so a changed preference applies from the next load on.
        interstitialAd.setAdUnitId(PrefsHelper.getString(AdConfig.ADMOB_INTERSTITIAL_ID_KEY, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID"));
        // The listener is looked up at callback time, so setListener may come before or after a
        // load. While it is null, events are dropped.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) listener.onAdFailedToLoad();
            }

            @Override
            public void onAdOpened() {
                if (listener != null) listener.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                if (listener != null) listener.onAdClosed();
            }
        });
        // Loading is asynchronous; the result arrives in onAdLoaded or onAdFailedToLoad.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad if it has loaded; otherwise does nothing and calls no listener method.
     */
    public void showInterstitial(Context context) {
        if (isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public void setListener(AdmobInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        // False before the first load, while a load is pending, and after a failed load.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public interface AdmobInterstitialListener {
        void onAdLoaded();
        void onAdFailedToLoad();
        void onAdOpened();
        void onAdClosed();
    }
}
