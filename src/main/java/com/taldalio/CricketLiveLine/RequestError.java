package com.taldalio.CricketLiveLine;

import com.android.volley.VolleyError;

/**
 * Why an ApiRequest2 call failed: no answer, a non-2xx status or a body that is not a JSON object.
 */
public class RequestError extends Exception {

    /**
     * Keeps the Volley error as the cause, with its status code when there was one.
     */
    public RequestError(VolleyError cause) {
        super(cause);
    }
}
