// Stand-in for the AppLovin SDK's AppLovinAdView: a plain view that never loads an ad.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends FrameLayout {

    /**
     * Ignores adSize, unlike the SDK's view.
     */
    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        super(context);
    }

    public void loadNextAd() {
        // No fill, and this banner has no listener to tell: it stays empty.
    }
}
