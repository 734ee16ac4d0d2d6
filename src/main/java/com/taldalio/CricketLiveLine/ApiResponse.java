package com.taldalio.CricketLiveLine;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The value of a realtime node as read: a JSONObject, a JSONArray, a String, a number, a Boolean,
 * or null when the node is absent.
 */
public class ApiResponse {

    /**
     * One shared Gson instance; Gson can be used from several threads.
     */
    private static final Gson gson = new Gson();

    private final String key;
    private final Object value;

    ApiResponse(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Maps the node onto a model by its field names, which match the node's keys; null when the
     * node is absent.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        // A JSONObject's toString is its JSON text, which Gson maps field by field. Keys that
        // match no field are skipped.
        return gson.fromJson(value.toString(), valueType);
    }

    /**
     * The child under key; its value is null when there is no such child.
     */
    public ApiResponse get(String key) {
        // A non-object value, a missing key and a JSON null all give a child whose value is null.
        Object child = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
        return new ApiResponse(key, child == JSONObject.NULL ? null : child);
    }

    /**
     * Empty when the value is absent or not an object, so an array yields no children.
     */
    public Iterable<ApiResponse> getChildren() {
        List<ApiResponse> children = new ArrayList<ApiResponse>();
        if (value instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) value).keys();
            while (keys.hasNext()) {
                children.add(get(keys.next()));
            }
        }
        return children;
    }
}
