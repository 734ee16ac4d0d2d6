package com.taldalio.CricketLiveLine;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.mylibrary.Notification.NewsDatabase;

/**
 * Saves a pushed news item in the notification library's news database, whose news screen lists
 * the rows of its "News" table.
 */
public class NewsSaver {

    private Context context;

    public NewsSaver(Context context) {
        this.context = context;
    }

    public void save(NewsItem item, String table) {
        // Opens and closes the database on each save, so nothing stays open between saves.
        SQLiteDatabase db = new NewsDatabase(context).getWritableDatabase();

        // Only these four columns are written; any others take their column defaults.
        ContentValues values = new ContentValues();
        values.put(NewsDatabase.KEY_TITLE, item.getTitle());
        values.put(NewsDatabase.KEY_STATUS, item.getStatus());
        values.put(NewsDatabase.KEY_SERIES, item.getSeries());
        values.put(NewsDatabase.KEY_VENUE, item.getVenue());

        db.insert(table, null, values);
        db.close();
    }
}
