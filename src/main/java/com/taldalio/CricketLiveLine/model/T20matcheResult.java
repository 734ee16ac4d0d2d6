/*
 * Groups a Names, a BasicInfo and a Msgs object for one entry in Result's t20Matches list. Each
 * getter returns the stored reference, which is null until its setter runs.
 */
package com.taldalio.CricketLiveLine.model;

import android.support.annotation.Keep;

@Keep
public class T20matcheResult  {


    private Names names;

    private BasicInfo basics_info;

    private Msgs msgs;

    public Names getNames() {
        return names;
    }

    public void setNames(Names names) {
        this.names = names;
    }

    public BasicInfo getBasics_info() {
        return basics_info;
    }

    public void setBasics_info(BasicInfo basics_info) {
        this.basics_info = basics_info;
    }

    public Msgs getMsgs() {
        return msgs;
    }

    public void setMsgs(Msgs msgs) {
        this.msgs = msgs;
    }
}
