/*
 * Wraps a list of T20matcheResult under t20Matches; the getter returns the stored list itself,
 * which is null until setT20Matches runs.
 */
package com.taldalio.CricketLiveLine.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class Result {

    private List<T20matcheResult> t20Matches;

    public List<T20matcheResult> getT20Matches() {
        return t20Matches;
    }

    public void setT20Matches(List<T20matcheResult> t20Matches) {
        this.t20Matches = t20Matches;
    }

}
