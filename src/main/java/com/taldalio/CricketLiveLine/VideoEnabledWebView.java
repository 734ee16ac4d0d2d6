package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the live-stream panels; with a VideoChromeClient its videos can go fullscreen.
 */
public class VideoEnabledWebView extends WebView {

    /**
     * This constructor is what lets the view be inflated from a layout file.
     */
    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
