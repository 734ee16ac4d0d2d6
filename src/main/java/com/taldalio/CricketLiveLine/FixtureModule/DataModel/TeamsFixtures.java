/*
 * Holds one team entry with name, flag and id, or a loading placeholder when built with no
 * arguments, which the isLoad flag records. The class round-trips through Parcel, reading and
 * writing the flag byte first and then the three strings.
 */
package com.taldalio.CricketLiveLine.FixtureModule.DataModel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class TeamsFixtures implements Parcelable {


    private boolean isLoad=false;
    private String team_name;
    private String flag;
    private String id;

    /**
     * Builds a real team entry; isLoad keeps its default of false.
     */
    public TeamsFixtures(String team_name, String flag, String id) {
        this.team_name = team_name;
        this.flag = flag;
        this.id = id;
    }

    /**
     * Loading placeholder: team_name, flag and id all stay null.
     */
    public TeamsFixtures() {
        this.isLoad=true;

    }

    /**
     * Reads the isLoad byte, then team_name, flag and id, the order writeToParcel writes; a
     * nonzero byte restores true.
     */
    protected TeamsFixtures(Parcel in) {
        isLoad = in.readByte() != 0;
        team_name = in.readString();
        flag = in.readString();
        id = in.readString();
    }

    public static final Creator<TeamsFixtures> CREATOR = new TeamsFixturesCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isLoad ? 1 : 0));
        dest.writeString(team_name);
        dest.writeString(flag);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel and newArray delegate to buildFromParcel and buildArray, which call the
     * Parcel constructor or allocate an array of the given size.
     */
    static class TeamsFixturesCreator implements Creator<TeamsFixtures> {
        public TeamsFixtures createFromParcel(Parcel parcel) {
            return buildFromParcel(parcel);
        }

        public TeamsFixtures[] newArray(int size) {
            return buildArray(size);
        }

        public TeamsFixtures buildFromParcel(Parcel parcel) {
            return new TeamsFixtures(parcel);
        }

        public TeamsFixtures[] buildArray(int size) {
            return new TeamsFixtures[size];
        }
    }

    public boolean isLoad() {
        return isLoad;
    }

    public String getTeamName() {
        return team_name;
    }

    public void setTeamName(String team_name) {
        this.team_name = team_name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
