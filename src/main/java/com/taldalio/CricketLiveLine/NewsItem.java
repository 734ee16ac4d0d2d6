/*
 * Holds one news or match entry as plain fields: title, status, series, venue and time, plus an
 * integer id. Values are set through a constructor or setters and read back through getters. There
 * is no getter for time.
 */
package com.taldalio.CricketLiveLine;

public class NewsItem {

    //private variables
    int id;
    /**
     * The fields have package access, so classes in this package can read and change them without
     * the accessors.
     */
    String _title;
    String _status;
    String _venue;
    String series;
    String time;
    // Empty constructor
    public NewsItem(){

    }
    // constructor
    public NewsItem(int id, String title,  String status,String series, String venue,String time){
        this.id = id;
        this._title = title;
        this._status = status;
        this._venue = venue;
        this.series = series;
        this.time = time;
    }

    // constructor
    public NewsItem(String title,  String status,String series, String venue){
        this._title = title;
        this._status = status;
        this._venue = venue;
        this.series = series;
    }
    // getting ID
    public int getId(){
        return this.id;
    }

    // setting id
    public void setId(int id){
        this.id = id;
    }

    // getting title
    public String getTitle(){
        return this._title;
    }

    // setting title
    public void setTitle(String title){
        this._title = title;
    }

    // getting status
    public String getStatus(){
        return this._status;
    }

    // setting status
    public void setStatus(String status){
        this._status = status;
    }

    public String getSeries() {
        return this.series;
    }
    public void setSeries(String series){
        this.series = series;
    }

    // getting venue
    public String getVenue(){
        return this._venue;
    }

    // setting venue
    public void setVenue(String venue){
        this._venue = venue;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
