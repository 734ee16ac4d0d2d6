package com.taldalio.CricketLiveLine;

/**
 * Preference key names for the ad settings, read through PrefsHelper.
 */
public class AdConfig {
    /**
     * The ad network choice: "0" (the default when unset) selects AdMob, any other value Facebook.
     */
    public static String AD_NETWORK_KEY = "ad_network";
    /**
     * Ad unit ids per network and format. InterstitialAd2 reads the AdMob interstitial id and
     * falls back to a placeholder when it is unset.
     */
    public static String FACEBOOK_BANNER_ID_KEY = "facebook_banner_id";
    public static String ADMOB_BANNER_ID_KEY = "admob_banner_id";
    public static String FACEBOOK_INTERSTITIAL_ID_KEY = "facebook_interstitial_id";
    public static String ADMOB_INTERSTITIAL_ID_KEY = "admob_interstitial_id";
    /**
     * The coins the user holds (an int).
     */
    public static String coinsKey = "coins";
}
