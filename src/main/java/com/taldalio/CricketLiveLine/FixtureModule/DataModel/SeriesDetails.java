/*
 * Represents one entry of a series list in one of three forms, chosen by constructor: a loading
 * placeholder (isLoading), a month marker carrying only a month string (isMonth), or a series with
 * id, name and time period. The class round-trips through Parcel, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.taldalio.CricketLiveLine.FixtureModule.DataModel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class SeriesDetails  implements Parcelable {
    private boolean isLoading;

    private String month;

    private boolean isMonth;

    /**
     * Loading placeholder: isMonth stays false and every string field stays null.
     */
    public SeriesDetails() {
        isLoading=true;
    }

    /**
     * Month marker: id, series_name and time_period stay null.
     */
    public SeriesDetails(String month) {
        isMonth = true;

        this.month = month;
    }

    private String id;
    private String series_name;
    private String time_period;

    /**
     * Series entry: isLoading stays false and month stays null.
     */
    public SeriesDetails(String id, String series_name, String time_period) {
        isMonth = false;

        this.id = id;
        this.series_name = series_name;
        this.time_period = time_period;
    }

    /**
     * Order is isLoading byte, month, isMonth byte, id, series_name, time_period, exactly as
     * writeToParcel writes them.
     */
    protected SeriesDetails(Parcel in) {
        isLoading = in.readByte() != 0;
        month = in.readString();
        isMonth = in.readByte() != 0;
        id = in.readString();
        series_name = in.readString();
        time_period = in.readString();
    }

    public static final Creator<SeriesDetails> CREATOR = new SeriesDetailsCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isLoading ? 1 : 0));
        dest.writeString(month);
        dest.writeByte((byte) (isMonth ? 1 : 0));
        dest.writeString(id);
        dest.writeString(series_name);
        dest.writeString(time_period);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both creator methods delegate to the build methods, which call the Parcel constructor or
     * allocate an empty array.
     */
    static class SeriesDetailsCreator implements Creator<SeriesDetails> {
        public SeriesDetails createFromParcel(Parcel parcel) {
            return buildFromParcel(parcel);
        }

        public SeriesDetails[] newArray(int size) {
            return buildArray(size);
        }

        public SeriesDetails buildFromParcel(Parcel parcel) {
            return new SeriesDetails(parcel);
        }

        public SeriesDetails[] buildArray(int size) {
            return new SeriesDetails[size];
        }
    }

    public boolean isLoading() {
        return isLoading;
    }



    public String getMonth() {
        return month;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeriesName() {
        return series_name;
    }

    public void setSeriesName(String series_name) {
        this.series_name = series_name;
    }

    public String getTimePeriod() {
        return time_period;
    }

    public void setTimePeriod(String time_period) {
        this.time_period = time_period;
    }

    public boolean isMonth() {
        return isMonth;
    }


}
