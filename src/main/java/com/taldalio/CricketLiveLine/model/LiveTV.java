/*
 * Holds a live TV status, a URL and a share count as strings, each read and written through a
 * plain getter and setter with no parsing.
 */
package com.taldalio.CricketLiveLine.model;

import android.support.annotation.Keep;

@Keep
public class LiveTV {

    private String LiveTvStatus;

    private String LiveUrl;

    private String Share_Count;


    public String getLiveTvStatus() {
        return LiveTvStatus;
    }

    public void setLiveTvStatus(String liveTvStatus) {
        LiveTvStatus = liveTvStatus;
    }

    public String getLiveUrl() {
        return LiveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        LiveUrl = liveUrl;
    }

    public String getShare_Count() {
        return Share_Count;
    }

    public void setShare_Count(String share_Count) {
        Share_Count = share_Count;
    }
}
