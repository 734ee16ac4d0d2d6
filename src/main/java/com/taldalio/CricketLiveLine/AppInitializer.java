package com.taldalio.CricketLiveLine;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * One-time start-up run by MyApplication before any screen opens.
 */
public class AppInitializer {

    /**
     * Fresco draws the flags and logos (SimpleDraweeView); it must be initialized before the
     * first of them is inflated.
     */
    public static void init(Context context) {
        // Runs synchronously on the calling thread, so it completes before any screen can inflate
        // a drawee view.
        Fresco.initialize(context);
    }
}
