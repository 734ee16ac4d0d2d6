/*
 * Robolectric tests for the native, interstitial, rewarded-video and banner ad loaders. Each test
 * drives one loader against a freshly built Activity. Listener calls are recorded as short words
 * in one list, and the test compares that list, with its order, to the sequence it expects.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * With no ad to be had, each loader reports it to its listener and the screen keeps its content;
 * a rewarded video that a test fills is reported ready and rewards only when watched to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {

    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        // setup() runs the activity through create, start and resume, so the loaders get a live
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void nativeAdFailureReachesTheListenerAndLeavesTheContainer() {
        LinearLayout container = new LinearLayout(activity);
        // The TextView is put there first, so a child count of one afterwards shows that the
        // failure neither added an ad view nor removed the existing content.
        container.addView(new TextView(activity));
        NativeAdLoader loader = new NativeAdLoader();
        loader.setListener(new NativeAdLoader.NativeAdListener2() {
            public void onAdLoaded2() { events.add("loaded"); }
            public void onAdFailedToLoad2() { events.add("failed"); }
            public void onAdClosed2() { events.add("closed"); }
            public void onAdClicked2() { events.add("clicked"); }
        });
        loader.loadNativeAd(activity, container, "3");
        // Runs the callbacks posted to the main looper before the assertions check what the
        // listener received.
        ShadowLooper.idleMainLooper();
        // The listener gets exactly one callback, the failure; a "loaded" or "clicked" would break
        // the match.
        assertEquals("[failed]", events.toString());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void interstitialErrorReachesTheListenerAndNothingShows() {
        InterstitialAdManager manager = new InterstitialAdManager();
        manager.setListener(new InterstitialAdManager.InterstitialAdListener2() {
            public void onAdLoaded2() { events.add("loaded"); }
            public void onInterstitialDisplayed2() { events.add("displayed"); }
            public void onInterstitialDismissed2() { events.add("dismissed"); }
            public void onError2() { events.add("error"); }
        });
        manager.loadInterstitial(activity);
        ShadowLooper.idleMainLooper();
        // Show is called after a load that failed, and the single "[error]" entry shows that it
        // added no "displayed" event.
        manager.showInterstitial(activity);
        assertEquals("[error]", events.toString());
        assertFalse(manager.isAdLoaded());
    }

    /** A started rewarded video manager whose listener's calls are recorded in events. */
    private RewardedVideoAdManager rewardedVideo() {
        RewardedVideoAdManager manager = new RewardedVideoAdManager();
        manager.setListener(new RewardedVideoAdManager.RewardedAdListener() {
            public void onAdReady() { events.add("ready"); }
            public void onRewardGranted() { events.add("reward"); }
            public void onAdUnavailable() { events.add("unavailable"); }
        });
        // The listener is set before initialize so that anything initialize reports is recorded
        // too; both tests expect "unavailable" as their first event.
        manager.initialize(activity);
        return manager;
    }

    @Test
    public void rewardedVideoIsUnavailable() {
        RewardedVideoAdManager manager = rewardedVideo();
        manager.showRewardedAd(activity);
        // One "unavailable" comes from initialize and one from the show call, which has nothing to
        // play.
        assertEquals("[unavailable, unavailable]", events.toString());
        assertFalse(manager.isAdReady());
    }

    @Test
    public void rewardedVideoIsReadyWhenItArrivesAndRewardsOnlyAWatchedVideo() {
        // remove(0) hands out these states in order: the first show reports SKIPPED and the second
        // COMPLETED.
        final List<UnityAds.FinishState> finishes = new ArrayList<>(Arrays.asList(UnityAds.FinishState.SKIPPED, UnityAds.FinishState.COMPLETED));
        RewardedVideoAdManager manager = rewardedVideo();
        // Fills the "video" placement with content whose show reports that the ad finished at
        // once, so no real playback is needed.
        UnityMonetization.fill("video", new ShowAdPlacementContent() {
            public String getType() { return "SHOW_AD"; }
            public void show(Activity activity, IShowAdListener listener) { listener.onAdFinished("video", finishes.remove(0)); }
        });
        manager.showRewardedAd(activity);
        manager.showRewardedAd(activity);
        // Trace: initialize gives "unavailable" and the fill gives "ready". The skipped first show
        // grants nothing, and the completed second show grants "reward".
        assertEquals("[unavailable, ready, reward]", events.toString());
    }

    @Test
    public void bannersStackInTheirContainer() {
        LinearLayout container = new LinearLayout(activity);
        BannerAdLoader loader = new BannerAdLoader();
        loader.loadAdMobBanner(activity, container);
        loader.loadFacebookBanner(activity, container);
        loader.loadAppLovinBanner(activity, container);
        ShadowLooper.idleMainLooper();
        // Each of the three loaders adds one view to the same container, so the banners stack up
        // instead of replacing each other.
        assertEquals(3, container.getChildCount());
    }
}
