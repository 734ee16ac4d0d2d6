/*
 * Wraps a list of T20matche under t20Matches; the getter returns the stored list itself, so
 * changes made to it show through.
 */
package com.taldalio.CricketLiveLine.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class Schedule {

    private List<T20matche> t20Matches;

    public List<T20matche> getT20Matches() {
        return t20Matches;
    }

    public void setT20Matches(List<T20matche> t20Matches) {
        this.t20Matches = t20Matches;
    }

}
