package com.taldalio.CricketLiveLine;

/**
 * One row of the Live_data table: the cached /getliveurl reply, decrypted when loaded.
 */
public class LiveDataItem {

    /**
     * Only id can be read back; currentDate and showData have setters only.
     */
    private int id;
    private String currentDate;
    private String showData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setShowData(String showData) {
        this.showData = showData;
    }
}
