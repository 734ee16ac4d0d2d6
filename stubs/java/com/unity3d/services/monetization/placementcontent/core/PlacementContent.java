// Stand-in for the Unity Monetization SDK's PlacementContent: the content of a ready placement; only a test makes one.
package com.unity3d.services.monetization.placementcontent.core;

public abstract class PlacementContent {

    public abstract String getType();
}
