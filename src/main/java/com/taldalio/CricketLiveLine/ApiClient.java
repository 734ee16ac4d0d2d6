package com.taldalio.CricketLiveLine;

/**
 * Entry to the realtime data tree, which the API host serves as JSON at "/<path>.json".
 */
public class ApiClient {

    /**
     * Created lazily on first getInstance and kept for the life of the process.
     */
    private static ApiClient instance;

    /**
     * Synchronized so that two threads racing here cannot each create an instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiRequest getRootReference() {
        // The empty path gives the tree's root, which is read at "/.json".
        return new ApiRequest("");
    }

    /**
     * The node at path, for example "MII_Livetv" or "MII_Multiple_MatchInfo/<key>".
     */
    public ApiRequest getReference(String path) {
        return new ApiRequest(path);
    }
}
