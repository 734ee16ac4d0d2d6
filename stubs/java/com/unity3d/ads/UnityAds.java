// Stand-in for the Unity Ads SDK's UnityAds: holds the FinishState type a shown ad reports.
package com.unity3d.ads;

public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }
}
