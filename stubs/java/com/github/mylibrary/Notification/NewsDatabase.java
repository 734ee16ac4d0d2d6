// Stand-in for the notification library's news database: the SQLite table of saved news items.
package com.github.mylibrary.Notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewsDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "notification_news.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NEWS = "News";
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_STATUS = "status";
    public static final String KEY_SERIES = "series";
    public static final String KEY_VENUE = "venue";

    public NewsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NEWS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_TITLE + " TEXT, " + KEY_STATUS + " TEXT, " + KEY_SERIES + " TEXT, "
                + KEY_VENUE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
