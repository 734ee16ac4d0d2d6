package com.taldalio.CricketLiveLine;

import com.android.volley.Request;

/**
 * Priority of an ApiRequest2 call, handed to Volley's queue.
 */
public enum RequestPriority {
    /**
     * The only value and the builder default; it maps to Volley's NORMAL.
     */
    MEDIUM(Request.Priority.NORMAL);

    final Request.Priority volleyPriority;

    RequestPriority(Request.Priority volleyPriority) {
        this.volleyPriority = volleyPriority;
    }
}
