package com.taldalio.CricketLiveLine;

import android.content.Context;

/**
 * Called by the screens that show ads before they load any. Nothing needs starting here:
 * MyApplication starts the Facebook SDK, RewardedVideoAdManager the Unity one, and the AdMob and
 * AppLovin ads start theirs on first use.
 */
public class AdManager {

    /**
     * Does nothing, so calling it more than once, or never, has no effect.
     */
    public static void initialize(Context context) {
    }
}
