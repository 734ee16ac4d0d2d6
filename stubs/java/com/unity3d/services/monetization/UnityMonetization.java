// Stand-in for the Unity Monetization SDK's UnityMonetization: no placement becomes ready unless a
// test's own call to fill (not in the SDK) makes its content arrive.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

public class UnityMonetization {

    private static IUnityMonetizationListener listener;
    private static final Map<String, PlacementContent> contents = new HashMap<>();

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        // No fill: each start begins with no content, and none arrives by itself.
        UnityMonetization.listener = listener;
        contents.clear();
    }

    /** For tests: the placement's content arrives and the listener given to initialize hears it. */
    public static void fill(String placementId, PlacementContent placementContent) {
        contents.put(placementId, placementContent);
        if (listener != null) listener.onPlacementContentReady(placementId, placementContent);
    }

    public static boolean isReady(String placementId) {
        return contents.containsKey(placementId);
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return contents.get(placementId);
    }

    public enum PlacementContentState {
    }
}
