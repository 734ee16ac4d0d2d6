// Stand-in for the Unity Monetization SDK's UnityMonetization: no placement ever becomes ready.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityMonetization {

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        // No fill: no content ever arrives, so the listener is never called.
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return null;
    }

    public enum PlacementContentState {
    }
}
