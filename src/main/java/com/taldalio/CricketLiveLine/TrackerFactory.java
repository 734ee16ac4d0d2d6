/*
 * Hands callers a new ActivityTracker on every create call.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;

public class TrackerFactory {

    public static ActivityTracker create(Context context) {
        return new ActivityTracker();
    }
}
