/*
 * Polls one path of the realtime tree over Volley and passes each new value to the registered
 * ConfigListeners. addListener starts a loop on a main-thread Handler when the first listener
 * arrives. Each pass sends a GET through ApiRequest2's shared queue and, on success or failure,
 * schedules the next pass while any listener remains. The last body text is remembered so that
 * listeners hear only of changes. removeListener, once no listeners are left, stops the loop,
 * cancels this node's requests and forgets that text.
 */
package com.taldalio.CricketLiveLine;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * One node of the realtime data tree. While a listener is registered the node is read every few
 * seconds; a listener gets the current value first, then each changed value, on the main thread.
 */
public class ApiRequest {

    /**
     * Wait in milliseconds after each answer before the next read, so reads are at least this far
     * apart.
     */
    private static final int POLL_INTERVAL_MS = 3000;

    private final String path;
    private final List<ConfigListener> listeners = new ArrayList<ConfigListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Raw text of the last body delivered. It is null before the first delivery and again after
     * the last listener leaves, so a new listener gets a fresh value.
     */
    private String lastBody;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            StringRequest request = new StringRequest(Request.Method.GET, ApiUrls.buildApiUrl("/" + path + ".json"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String body) {
                            // An unchanged body is neither reparsed nor re-sent, but the next poll
                            // is still scheduled.
                            if (!body.equals(lastBody)) {
                                try {
                                    Object value = new JSONTokener(body).nextValue();
                                    // An absent node comes back as the JSON literal null, which
                                    // listeners see as a Java null.
                                    if (value == JSONObject.NULL) {
                                        value = null;
                                    }
                                    lastBody = body;
                                    // Iterates a copy, so a listener may remove itself or add
                                    // another inside its callback.
                                    for (ConfigListener listener : new ArrayList<ConfigListener>(listeners)) {
                                        listener.onDataChange(new ApiResponse(getKey(), value));
                                    }
                                } catch (JSONException e) {
                                    // lastBody is left unchanged, so the same unparsable body is
                                    // reported again on every poll.
                                    notifyCancelled(new ParseError(e));
                                }
                            }
                            pollLater();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            notifyCancelled(error);
                            pollLater();
                        }
                    }) {
                // Decodes the bytes with the charset named in the response headers, falling back
                // to UTF-8.
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    try {
                        return Response.success(new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "UTF-8")), null);
                    } catch (UnsupportedEncodingException e) {
                        return Response.error(new ParseError(e));
                    }
                }
            };
            // The tag lets removeListener cancel this node's in-flight reads with cancelAll(this).
            request.setTag(ApiRequest.this);
            request.setShouldCache(false);
            ApiRequest2.getQueue().add(request);
        }
    };

    ApiRequest(String path) {
        this.path = path;
    }

    public ApiRequest getChild(String name) {
        return new ApiRequest(path.length() == 0 ? name : path + "/" + name);
    }

    public void addListener(ConfigListener listener) {
        listeners.add(listener);
        // Only the first listener starts the loop; later listeners join the one already running.
        if (listeners.size() == 1) {
            handler.post(poll);
        }
    }

    /**
     * Once the last listener is removed, no more reads are made.
     */
    public void removeListener(ConfigListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            handler.removeCallbacks(poll);
            ApiRequest2.getQueue().cancelAll(this);
            lastBody = null;
        }
    }

    private String getKey() {
        // The last path segment: "abc" for "MII_Multiple_LiveLine/abc", the whole path when there
        // is no slash, and "" for the root.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private void notifyCancelled(VolleyError error) {
        for (ConfigListener listener : new ArrayList<ConfigListener>(listeners)) {
            listener.onCancelled(new ApiError(error));
        }
    }

    /**
     * Does nothing once every listener is gone, which is what ends the loop.
     */
    private void pollLater() {
        if (!listeners.isEmpty()) {
            handler.postDelayed(poll, POLL_INTERVAL_MS);
        }
    }
}
