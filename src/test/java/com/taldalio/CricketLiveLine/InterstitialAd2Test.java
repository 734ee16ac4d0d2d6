/*
 * Checks that InterstitialAd2 passes a failed load to its listener when no ad can be had, and that
 * showing afterwards fires no further callback.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAd2Test {

    /** With no ad to be had, the failure reaches the listener and showing does nothing. */
    @Test
    public void failureReachesTheListenerAndNothingShows() {
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Events are recorded in order, so the final string shows both which callbacks ran and how
        // many.
        final List<String> events = new ArrayList<>();
        InterstitialAd2 ad = new InterstitialAd2();
        ad.setListener(new InterstitialAd2.AdmobInterstitialListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailedToLoad() { events.add("failed"); }
            public void onAdOpened() { events.add("opened"); }
            public void onAdClosed() { events.add("closed"); }
        });
        ad.loadInterstitial(activity);
        // Running the posted main-thread work delivers the failure callback before showing is
        // tried.
        ShadowLooper.idleMainLooper();
        ad.showInterstitial(activity);
        // Exactly one event, failed, means no loaded, opened or closed callback came from the show
        // call.
        assertEquals("[failed]", events.toString());
        assertFalse(ad.isAdLoaded());
    }
}
