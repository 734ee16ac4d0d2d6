/*
 * Holds one cricket fixture as a set of strings, or stands in as a date-only marker or a loading
 * marker, depending on which constructor builds it; the isDate and isLoad flags record which kind
 * it is. Instances travel between Android components through Parcel: writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and CREATOR rebuilds objects through
 * the nested creator class. getType turns the odi, test and t20 flag strings into a single format
 * label.
 */
package com.taldalio.CricketLiveLine.FixtureModule.DataModel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class FixtureMatchData implements Parcelable {

    private String match_number;
    private String t20;
    private String result;
    private String status;
    private String test;
    private String odi;
    /**
     * True only when the date_time-only constructor built this object, or when a parceled copy of
     * such an object is read back; it travels as one byte.
     */
    private boolean isDate = false;

    /**
     * True only for objects from the no-argument constructor or parceled copies of them; toString
     * reports this flag and nothing else.
     */
    private boolean isLoad = false;
    private String team1_flag;
    private String team2_flag;
    private String f_key;
    private String t1_short_name;
    private String t2_short_name;

    private String series_name;
    private String international;
    private String league;
    private String venue;
    private String women;
    private String domestic;
    private String id;
    private String men;
    private String date_time;

    private String team1;
    private String team2;

    /**
     * Builds a full fixture with both marker flags left false; the parameter order differs from
     * the field order, so positional callers must follow this signature exactly.
     */
    public FixtureMatchData(String match_number, String t20, String result, String status, String test, String odi, String series_name, String international, String league, String venue, String women, String domestic, String id, String men, String date_time, String team1, String team2,
                            String team1_flag,
                            String team2_flag,
                            String f_key,
                            String t1_short_name,
                            String t2_short_name

    ) {
        this.match_number = match_number;
        this.t20 = t20;
        this.result = result;
        this.status = status;
        this.test = test;
        this.odi = odi;
        this.series_name = series_name;
        this.international = international;
        this.league = league;
        this.venue = venue;
        this.women = women;
        this.domestic = domestic;
        this.id = id;
        this.men = men;
        this.date_time = date_time;
        this.team1 = team1;
        this.team2 = team2;


        this.team1_flag = team1_flag;
        this.team2_flag = team2_flag;
        this.f_key = f_key;
        this.t1_short_name = t1_short_name;
        this.t2_short_name = t2_short_name;
    }

    /**
     * Reads six strings, then the isDate and isLoad bytes, then sixteen strings, the same order
     * writeToParcel writes; changing the order in only one of the two methods would shift every
     * later field into the wrong slot.
     */
    protected FixtureMatchData(Parcel in) {
        match_number = in.readString();
        t20 = in.readString();
        result = in.readString();
        status = in.readString();
        test = in.readString();
        odi = in.readString();
        // A nonzero byte means true, matching the 1/0 byte that writeToParcel writes.
        isDate = in.readByte() != 0;
        isLoad = in.readByte() != 0;
        team1_flag = in.readString();
        team2_flag = in.readString();
        f_key = in.readString();
        t1_short_name = in.readString();
        t2_short_name = in.readString();
        series_name = in.readString();
        international = in.readString();
        league = in.readString();
        venue = in.readString();
        women = in.readString();
        domestic = in.readString();
        id = in.readString();
        men = in.readString();
        date_time = in.readString();
        team1 = in.readString();
        team2 = in.readString();
    }

    /**
     * Android's Parcelable mechanism locates the creator through a public static field named
     * CREATOR, so this field's name and type must stay as they are.
     */
    public static final Creator<FixtureMatchData> CREATOR = new FixtureMatchDataCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(match_number);
        dest.writeString(t20);
        dest.writeString(result);
        dest.writeString(status);
        dest.writeString(test);
        dest.writeString(odi);
        dest.writeByte((byte) (isDate ? 1 : 0));
        dest.writeByte((byte) (isLoad ? 1 : 0));
        dest.writeString(team1_flag);
        dest.writeString(team2_flag);
        dest.writeString(f_key);
        dest.writeString(t1_short_name);
        dest.writeString(t2_short_name);
        dest.writeString(series_name);
        dest.writeString(international);
        dest.writeString(league);
        dest.writeString(venue);
        dest.writeString(women);
        dest.writeString(domestic);
        dest.writeString(id);
        dest.writeString(men);
        dest.writeString(date_time);
        dest.writeString(team1);
        dest.writeString(team2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel and newArray pass straight through to buildFromParcel and buildArray, which
     * call the Parcel constructor and allocate an array of the requested size.
     */
    static class FixtureMatchDataCreator implements Creator<FixtureMatchData> {
        public FixtureMatchData createFromParcel(Parcel parcel) {
            return buildFromParcel(parcel);
        }

        public FixtureMatchData[] newArray(int size) {
            return buildArray(size);
        }

        public FixtureMatchData buildFromParcel(Parcel parcel) {
            return new FixtureMatchData(parcel);
        }

        public FixtureMatchData[] buildArray(int size) {
            return new FixtureMatchData[size];
        }
    }


    /**
     * Checks odi, then test, then t20, and returns the label of the first whose trimmed value
     * equals "1"; for example, odi " 1 " with t20 "1" gives "ODI", and if none match the result is
     * "". Every field it reaches is dereferenced, so it expects them set, which happens only
     * through the full or Parcel constructors.
     */
    public String getType() {
        if (odi.trim().equals("1")) {
            return "ODI";
        } else if (test.trim().equals("1"))
            return "TEST";
        else if (t20.trim().equals("1"))
            return "T20";
        else
            return "";

    }

    /**
     * Date marker: only date_time is set, and every other string field stays null.
     */
    public FixtureMatchData(String date_time) {
        this.date_time = date_time;
        this.isDate = true;
    }

    /**
     * Loading marker: every string field stays null.
     */
    public FixtureMatchData() {

        this.isLoad = true;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public boolean isDate() {
        return isDate;
    }

    public String getMatch_number() {

        return match_number;
    }

    public void setMatch_number(String match_number) {
        this.match_number = match_number;
    }

    public String getT20() {
        return t20;
    }

    public void setT20(String t20) {
        this.t20 = t20;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public String getOdi() {
        return odi;
    }

    public void setOdi(String odi) {
        this.odi = odi;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getInternational() {
        return international;
    }

    public void setInternational(String international) {
        this.international = international;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getWomen() {
        return women;
    }

    public void setWomen(String women) {
        this.women = women;
    }

    public String getDomestic() {
        return domestic;
    }

    public void setDomestic(String domestic) {
        this.domestic = domestic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMen() {
        return men;
    }

    public void setMen(String men) {
        this.men = men;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    /**
     * Returns "true" or "false" from isLoad rather than any match details.
     */
    @Override
    public String toString() {
        return isLoad + "";
    }

    /**
     * The flag, key and short-name fields have getters only, so only the full and Parcel
     * constructors can set them.
     */
    public String getTeam2_flag() {
        return team2_flag;
    }

    public String getTeam1_flag() {
        return team1_flag;
    }

    public String getF_key() {
        return f_key;
    }

    public String getT1_short_name() {
        return t1_short_name;
    }

    public String getT2_short_name() {
        return t2_short_name;
    }
}
