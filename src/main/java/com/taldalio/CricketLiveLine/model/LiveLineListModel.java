/*
 * Holds one live-line list entry as plain strings, each set and read through a matching setter and
 * getter pair with no checks, conversion or defaults. Nothing is derived from anything else, so
 * every field stays null until its setter runs, and callers may set fields in any order.
 */
package com.taldalio.CricketLiveLine.model;

import android.support.annotation.Keep;

/**
 * Keep tells the build's code shrinker not to strip or rename this class or its members, which
 * matters when they are looked up by name at runtime.
 */
@Keep
public class LiveLineListModel {


    /**
     * Fields keep their exact spelling and case, including FKey, flage1 and t2Full, and each
     * accessor pair mirrors that spelling.
     */
    private String FKey;

    private String comment;

    private String date;

    private String flage1;

    private String flage2;

    private String matchNumber;

    private String order;

    private String seriesName;

    private String status;

    private String t1sort;

    /**
     * This field has a lowercase f while t2Full below uses a capital F, so the accessors are
     * getT1full and getT2Full.
     */
    private String t1full;


    private String t2sort;

    private String t2Full;

    private String title;

    private String venue;




    /**
     * Setters store the reference as given, null included, and getters hand back that same
     * reference.
     */
    public void setFKey(String FKey){
        this.FKey = FKey;
    }
    public String getFKey(){
        return this.FKey;
    }
    public void setComment(String comment){
        this.comment = comment;
    }
    public String getComment(){
        return this.comment;
    }
    public void setDate(String date){
        this.date = date;
    }
    public String getDate(){
        return this.date;
    }
    public void setFlage1(String flage1){
        this.flage1 = flage1;
    }
    public String getFlage1(){
        return this.flage1;
    }
    public void setFlage2(String flage2){
        this.flage2 = flage2;
    }
    public String getFlage2(){
        return this.flage2;
    }
    public void setMatchNumber(String matchNumber){
        this.matchNumber = matchNumber;
    }
    public String getMatchNumber(){
        return this.matchNumber;
    }
    public void setOrder(String order){
        this.order = order;
    }
    public String getOrder(){
        return this.order;
    }
    public void setSeriesName(String seriesName){
        this.seriesName = seriesName;
    }
    public String getSeriesName(){
        return this.seriesName;
    }
    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return this.status;
    }
    public void setT1sort(String t1sort){
        this.t1sort = t1sort;
    }
    public String getT1sort(){
        return this.t1sort;
    }
    public void setT2sort(String t2sort){
        this.t2sort = t2sort;
    }
    public String getT2sort(){
        return this.t2sort;
    }
    public void setT1full(String t1full){
        this.t1full = t1full;
    }
    public String getT1full(){
        return this.t1full;
    }
    public void setT2Full(String t2Full){
        this.t2Full = t2Full;
    }
    public String getT2Full(){
        return this.t2Full;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }
    public void setVenue(String venue){
        this.venue = venue;
    }
    public String getVenue(){
        return this.venue;
    }


}
