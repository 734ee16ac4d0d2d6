/*
 * Plain holder for a series's id, name and time range, filled through setters and read by
 * LiveSeriesAdapter to fill rows and launch SeriesActivity.
 */
package com.taldalio.CricketLiveLine;

public class SeriesItem{
    private String id, name, timeRange;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public String getTimeRange() {
        return timeRange;
    }
}
