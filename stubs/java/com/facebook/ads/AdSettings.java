// Stand-in for the Facebook Audience Network SDK's AdSettings: test-device setting, ignored.
package com.facebook.ads;

public class AdSettings {

    /**
     * Ignored; the SDK marks this device to receive test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
