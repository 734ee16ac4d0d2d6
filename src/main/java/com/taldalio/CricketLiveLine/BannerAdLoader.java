/*
 * Adds one banner view from Facebook Audience Network, AdMob or AppLovin to a LinearLayout the
 * caller supplies, then starts loading it. The view is attached before loading, so it fills in
 * once an ad arrives. The Facebook and AdMob IDs are read from PrefsHelper at call time, and the
 * literal default is used when no ID is stored.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class BannerAdLoader {

    public void loadFacebookBanner(Context context, final LinearLayout adContainer) {
        AdView adView = new AdView(context, PrefsHelper.getString(AdConfig.FACEBOOK_BANNER_ID_KEY, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID"), AdSize.BANNER_HEIGHT_50);
        // Each call appends another view, and banners added earlier stay in the container.
        adContainer.addView(adView);
        adView.loadAd();
    }

    public void loadAdMobBanner(final Context context, final LinearLayout adContainer) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(PrefsHelper.getString(AdConfig.ADMOB_BANNER_ID_KEY, "YOUR_ADMOB_BANNER_AD_UNIT_ID"));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void loadAppLovinBanner(Context context, LinearLayout adContainer) {

        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, context);
        adContainer.addView(adView);
        adView.loadNextAd();

    }

}
