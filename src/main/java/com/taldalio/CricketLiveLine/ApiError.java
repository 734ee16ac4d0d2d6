package com.taldalio.CricketLiveLine;

import com.android.volley.VolleyError;

/**
 * Why a read of a realtime node failed: no answer, a non-2xx status or a body that is not JSON.
 */
public class ApiError extends Exception {

    /**
     * Keeps the Volley error as the cause, with its status or parse failure.
     */
    public ApiError(VolleyError cause) {
        super(cause);
    }
}
