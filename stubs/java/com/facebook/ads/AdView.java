// Stand-in for the Facebook Audience Network SDK's AdView: a plain view that never loads an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        // No fill, and this banner has no listener to tell: it stays empty.
    }

    public void destroy() {
        // Nothing loaded, so nothing to release.
    }
}
