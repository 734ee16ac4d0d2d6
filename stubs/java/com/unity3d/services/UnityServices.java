// Stand-in for the Unity Ads SDK's UnityServices: holds the UnityServicesError type.
package com.unity3d.services;

public class UnityServices {

    public enum UnityServicesError {
    }
}
