/*
 * Holds one row of the points table; the constructor used decides which of four kinds it is. The
 * boolean constructor makes the loading row or the column-title row, and the single-string
 * constructor makes a group header. The full constructor makes a team row whose standings are kept
 * as text. The kind flags are set only by construction, at most one is true, and a team row leaves
 * all three false.
 */
package com.taldalio.CricketLiveLine.FixtureModule.DataModel;

import android.support.annotation.Keep;

/**
 * Row model for the points table: a group header, the column-title (blank) row, the loading row,
 * or a team row.
 */
@Keep
public class PointsTableData {

    /**
     * Set only by the group-name constructor; every team field stays null in that row.
     */
    private boolean isGroup=false;
    private boolean isBlank=false;
    private boolean isLoading=false;
    private String id;
    private String series_id;
    private String group_id;
    private String team_name;
    private String team_id;
    private String P;
    private String W;
    private String L;
    private String NR;
    private String Pts;
    private String NRR;
    private String cuprate;
    private String group_name;

    /**
     * true gives the loading row, false the column-title row.
     */
    public PointsTableData(boolean isLoading) {
        // Exactly one of the two flags is set, so these rows never report isGroup.
        this.isLoading=isLoading;
        this.isBlank=!isLoading;
    }

    public PointsTableData(String group_name) {
        this.isGroup=true;
        this.group_name = group_name;
    }

    /**
     * Team row: all three kind flags stay false. Each figure is stored as given text, so a missing
     * figure is null, not zero.
     */
    public PointsTableData(String id, String series_id, String group_id, String team_name, String team_id, String P, String W,
                           String L, String NR, String Pts, String NRR, String cuprate, String group_name) {
        this.id = id;
        this.series_id = series_id;
        this.group_id = group_id;
        this.team_name = team_name;
        this.team_id = team_id;
        this.P = P;
        this.W = W;
        this.L = L;
        this.NR = NR;
        this.Pts = Pts;
        this.NRR = NRR;
        this.cuprate = cuprate;
        this.group_name = group_name;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean isBlank() {
        return isBlank;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public String getTeamName() {
        return team_name;
    }

    public String getP() {
        return P;
    }

    public String getW() {
        return W;
    }

    public String getL() {
        return L;
    }

    public String getNR() {
        return NR;
    }

    public String getPts() {
        return Pts;
    }

    public String getNRR() {
        return NRR;
    }

    public String getCuprate() {
        return cuprate;
    }

    public String getGroupName() {
        return group_name;
    }
}
