/*
 * Lets a WebView's fullscreen video replace the normal screen and then return to it.
 * onShowCustomView stores the page's view and callback, hides nonVideoLayout and puts the view
 * into videoLayout. onHideCustomView undoes those steps in reverse and clears the stored pair. An
 * optional listener is told about each change, and isCustomViewShowing reads the shared customView
 * field.
 */
package com.taldalio.CricketLiveLine;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's fullscreen video in videoLayout, hiding nonVideoLayout meanwhile, and tells the
 * listener when fullscreen starts and ends.
 */
public class VideoChromeClient extends WebChromeClient {

    private View nonVideoLayout;
    private ViewGroup videoLayout;
    private View loadingView;
    private View customView;
    private CustomViewCallback customViewCallback;
    private VideoFullscreenListener fullscreenListener;

    /**
     * nonVideoLayout and videoLayout are used on every show and hide, so both must be non-null.
     */
    public VideoChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    /**
     * May be left unset or set to null; then fullscreen changes are simply not reported.
     */
    public void setFullscreenListener(VideoFullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    /**
     * True from onShowCustomView until onHideCustomView clears customView.
     */
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Both are kept so that hide can remove exactly this view and tell the WebView, through
        // its own callback, that it is gone.
        customView = view;
        customViewCallback = callback;
        nonVideoLayout.setVisibility(View.INVISIBLE);
        // MATCH_PARENT in both directions makes the video fill the whole container.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (fullscreenListener != null) fullscreenListener.onFullscreenToggled(true);
    }

    @Override
    public void onHideCustomView() {
        // A hide with no show before it does nothing, so the null customViewCallback is never
        // called.
        if (customView == null) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(customView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        // Tells the WebView the fullscreen view is gone; the fields are then cleared so
        // isCustomViewShowing turns false.
        customViewCallback.onCustomViewHidden();
        customView = null;
        customViewCallback = null;
        if (fullscreenListener != null) fullscreenListener.onFullscreenToggled(false);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The WebView shows this view while a video loads; it is whatever view the constructor was
        // given.
        return loadingView;
    }

    public interface VideoFullscreenListener {
        void onFullscreenToggled(boolean fullscreen);
    }
}
