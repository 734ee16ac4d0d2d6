// Stand-in for the Facebook Audience Network SDK's NativeAd: the members callers read; no load ever makes one.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public abstract class NativeAd implements Ad {

    public abstract String getAdvertiserName();

    public abstract String getAdSocialContext();

    public abstract boolean hasCallToAction();

    public abstract String getAdCallToAction();

    public abstract String getSponsoredTranslation();

    public abstract String getAdBodyText();

    public abstract void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews);
}
