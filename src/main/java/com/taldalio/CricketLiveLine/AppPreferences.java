/*
 * Wraps one private SharedPreferences file with string and boolean getters and setters. The public
 * key fields name the stored entries. Every save goes through a single Editor created in the
 * constructor and commits at once.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    public String authKey             = "Auth";
    public String checkAdKey          = "check_ad";
    public String finishActivityKey   = "finish_activity";
    public String rateUsKey           = "rate_us";
    public String appVersionKey       = "app_version";
    public String disclaimerKey       = "disclaimer";
    public String urlKey              = "url";
    public String titleKey            = "title";
    public String recCurrentDateKey   = "rec_current_date";
    public String recShowDataKey      = "rec_show_data";
    public String shareDialogKey      = "Share_Dialog";
    public String shareDialogClickKey = "Share_Dialog_Click";
    public String clickIdKey = "Click_Id";
    public String firstRunKey = "First_Run";

    public AppPreferences(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("AadharCard", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * commit writes on the calling thread and returns only when the write is finished; its boolean
     * result is not returned to the caller.
     */
    public void saveString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns defValue when nothing has been saved under the key.
     */
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * If the key holds a value of another type, getBoolean throws ClassCastException.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
