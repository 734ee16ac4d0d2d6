/*
 * A mutable key/value pair of strings; both fields stay null until their setters run.
 */
package com.taldalio.CricketLiveLine;

/**
 * One key/value row of the match-info list.
 */
public class HistoryItem {
    private String key, value;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
