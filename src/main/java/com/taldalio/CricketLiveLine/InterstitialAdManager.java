/*
 * Wraps one Facebook Audience Network interstitial. loadInterstitial creates a fresh ad and starts
 * loading it, and showInterstitial displays it only once loaded. The SDK's load, display, dismiss
 * and error callbacks are forwarded to an optional InterstitialAdListener2.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdManager {

    InterstitialAd interstitialAd;
    /**
     * Read each time a callback fires, so a listener set after loadInterstitial still gets later
     * events; while it is null, events are dropped.
     */
    private InterstitialAdListener2 listener;

    public void loadInterstitial(Context context) {
        // Each call replaces the previous InterstitialAd reference, so isAdLoaded and
        // showInterstitial only see the latest one.
        interstitialAd = new InterstitialAd(context, PrefsHelper.getString(AdConfig.FACEBOOK_INTERSTITIAL_ID_KEY, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID"));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (listener != null) listener.onInterstitialDisplayed2();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (listener != null) listener.onInterstitialDismissed2();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (listener != null) listener.onError2();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // onAdLoaded2 is the signal that showInterstitial will now display something.
                if (listener != null) listener.onAdLoaded2();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAd.loadAd();
    }

    public void showInterstitial(Context context) {
        // Calling this before onAdLoaded2 fires, or after a failed load, does nothing.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public void setListener(InterstitialAdListener2 listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            return true;
        }

        return false;
    }

    /**
     * None of these callbacks carries the ad, and onError2 passes no error details.
     */
    public interface InterstitialAdListener2 {
        public void onAdLoaded2();
        public void onInterstitialDisplayed2();
        public void onInterstitialDismissed2();
        public void onError2();
    }

}
