package com.taldalio.CricketLiveLine;

/**
 * Registered on an ApiRequest: receives the node's value, then each change, on the main thread.
 */
public interface ConfigListener {

    void onDataChange(ApiResponse response);

    /**
     * Called on each failed read or unparsable body. Reads continue afterwards.
     */
    void onCancelled(ApiError error);
}
