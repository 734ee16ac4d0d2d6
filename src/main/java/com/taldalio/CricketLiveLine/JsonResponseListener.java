package com.taldalio.CricketLiveLine;

import org.json.JSONObject;

/**
 * Receives the JSON object of an ApiRequest2 call, or its error, on the main thread.
 */
public interface JsonResponseListener {

    void onResponse(JSONObject response);

    /**
     * For one call, either this or onResponse is called, never both.
     */
    void onError(RequestError error);
}
