/*
 * Builds and sends one-shot JSON calls to the API on a single Volley queue, which ApiRequest's
 * polling also uses. A Builder collects the method, URL, query, body and header maps and a
 * priority. The constructor appends the query parameters, URL-encoded, to the URL. getAsJSONObject
 * wraps everything in a Volley Request that parses the body as a JSONObject and hands the listener
 * either that object or a RequestError. The queue is created and started on first use and stores
 * no responses.
 */
package com.taldalio.CricketLiveLine;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET or POST call to the API that answers with a JSON object, built as
 * get(url)/post(url), then addQueryParameter, addBodyParameter, addHeader, setPriority, build()
 * and getAsJSONObject(listener). It runs on Volley, which calls the listener on the main thread.
 */
public class ApiRequest2 {

    /**
     * Created by the first getQueue call and kept for the life of the process.
     */
    private static RequestQueue requestQueue;

    private final int method;
    private final String url;
    private final Map<String, String> bodyParameters;
    private final Map<String, String> headers;
    private final RequestPriority priority;

    private ApiRequest2(Builder builder) {
        // Query parameters are encoded into the URL here, once; the builder's query map is not
        // read again after build().
        StringBuilder fullUrl = new StringBuilder(builder.url);
        try {
            for (Map.Entry<String, String> entry : builder.queryParameters.entrySet()) {
                // Adds '?' only while the URL has none yet. So "u?a=1" plus b=2 gives "u?a=1&b=2",
                // and "u" plus b=2 gives "u?b=2".
                fullUrl.append(fullUrl.indexOf("?") < 0 ? '?' : '&')
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch turns a checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
        method = builder.method;
        url = fullUrl.toString();
        // The builder's maps are shared, not copied, so later changes to the Builder also change
        // this call.
        bodyParameters = builder.bodyParameters;
        headers = builder.headers;
        priority = builder.priority;
    }

    /**
     * The queue shared by every call, ApiClient's included. It keeps no cache, so each call reaches
     * the server.
     */
    static synchronized RequestQueue getQueue() {
        if (requestQueue == null) {
            // NoCache, together with setShouldCache(false) on each request, means no answer is
            // stored or replayed.
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    public static Builder get(String url) {
        return new Builder(Request.Method.GET, url);
    }

    public static Builder post(String url) {
        return new Builder(Request.Method.POST, url);
    }

    /**
     * Sends the call. A non-2xx answer, no answer or a body that is not a JSON object goes to
     * onError.
     */
    public void getAsJSONObject(final JsonResponseListener listener) {
        Request<JSONObject> request = new Request<JSONObject>(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(new RequestError(error));
            }
        }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Uses the charset from the Content-Type header, or UTF-8 if none is given.
                    String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    // A body that is valid JSON but not an object, such as an array, fails here
                    // and is reported through onError.
                    return Response.success(new JSONObject(body), null);
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (JSONException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(JSONObject response) {
                listener.onResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map only for methods that carry a body, such as POST; a
                // GET sends none.
                return bodyParameters;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            public Priority getPriority() {
                // MEDIUM unless setPriority was called; Volley's queue dispatches higher
                // priorities first.
                return priority.volleyPriority;
            }
        };
        request.setShouldCache(false);
        getQueue().add(request);
    }

    public static class Builder {
        private final int method;
        private final String url;
        private final Map<String, String> queryParameters = new LinkedHashMap<String, String>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<String, String>();
        private final Map<String, String> headers = new LinkedHashMap<String, String>();
        private RequestPriority priority = RequestPriority.MEDIUM;

        private Builder(int method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder addQueryParameter(String key, String value) {
            // Putting the same key twice keeps the newer value in the key's first position, so
            // each name appears once in the URL.
            queryParameters.put(key, value);
            return this;
        }

        /**
         * Sent form-encoded in the body of a POST.
         */
        public Builder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder setPriority(RequestPriority priority) {
            this.priority = priority;
            return this;
        }

        public ApiRequest2 build() {
            return new ApiRequest2(this);
        }
    }
}
