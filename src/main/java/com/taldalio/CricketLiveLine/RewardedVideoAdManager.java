/*
 * Drives a Unity Monetization rewarded placement named "video". initialize starts the SDK and
 * reports readiness, and showRewardedAd plays the content when its type is SHOW_AD. Results reach
 * an optional RewardedAdListener as ready, unavailable or reward granted. Readiness is asked of
 * the SDK each time and is not cached here.
 */
package com.taldalio.CricketLiveLine;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class RewardedVideoAdManager {

    /**
     * Set this before initialize, because initialize reports readiness synchronously right after
     * starting the SDK.
     */
    private RewardedAdListener listener;

    /**
     * context must be an Activity, since it is cast for show. A placement that is not ready, or
     * ready with a type other than SHOW_AD, reports onAdUnavailable.
     */
    public void showRewardedAd(final Context context) {
        if(!UnityMonetization.isReady("video")){
            if(listener != null) listener.onAdUnavailable();
            return;
        }

        PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
        // The type is compared ignoring case; only SHOW_AD content is cast to
        // ShowAdPlacementContent.
        if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
            ((ShowAdPlacementContent) placementContent).show(((Activity) context), new IShowAdListener() {
                @Override
                public void onAdStarted(String s) {

                }

                @Override
                public void onAdFinished(String s, UnityAds.FinishState finishState) {
                    // The reward is granted only for a video watched to the end.
                    if(listener != null && finishState == UnityAds.FinishState.COMPLETED) listener.onRewardGranted();
                }
            });
        } else {
            if(listener != null) listener.onAdUnavailable();
        }
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Checks readiness only, not the content type, so true does not guarantee that showRewardedAd
     * will play.
     */
    public boolean isAdReady() {
        if(!UnityMonetization.isReady("video")){
            return false;
        }

        return true;
    }

    /**
     * Runs the readiness check right after initialize, so the result reflects only content already
     * available at that moment; content that arrives later is reported ready by the SDK's callback.
     * An Activity context is required.
     */
    public void initialize(Context context) {

        // Content that becomes ready later reaches the listener through onPlacementContentReady,
        // filtered to "video" with the SHOW_AD type.
        UnityMonetization.initialize(((Activity) context), "YOUR_UNITY_GAME_ID", new IUnityMonetizationListener() {
            @Override
            public void onPlacementContentReady(String s, PlacementContent placementContent) {
                if (listener != null && s.equals("video") && placementContent.getType().equalsIgnoreCase("SHOW_AD")) listener.onAdReady();
            }

            @Override
            public void onPlacementContentStateChange(String s, PlacementContent placementContent, UnityMonetization.PlacementContentState placementContentState, UnityMonetization.PlacementContentState placementContentState1) {

            }

            @Override
            public void onUnityServicesError(UnityServices.UnityServicesError unityServicesError, String s) {

            }
        },false);

        // A listener can receive onAdUnavailable here and onAdReady later from the callback once
        // content arrives.
        if(!UnityMonetization.isReady("video")){
            if(listener != null) listener.onAdUnavailable();
            return;
        }

        if (UnityMonetization.getPlacementContent("video").getType().equalsIgnoreCase("SHOW_AD")) {
            if (listener != null) listener.onAdReady();
        } else {
            if(listener != null) listener.onAdUnavailable();
        }

    }

    /**
     * onAdUnavailable covers both not-ready and wrong-type content, with no error detail passed.
     */
    public interface RewardedAdListener {
        public void onAdReady();
        public void onRewardGranted();
        public void onAdUnavailable();
    }

}
