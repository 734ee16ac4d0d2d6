// Stand-in for the notification library's news screen: a plain list of the saved news items, newest first.
package com.github.mylibrary.Notification.UI;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.mylibrary.Notification.NewsDatabase;

public class Notification_MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        SQLiteDatabase db = new NewsDatabase(this).getReadableDatabase();
        Cursor cursor = db.query(NewsDatabase.TABLE_NEWS, new String[]{NewsDatabase.KEY_TITLE, NewsDatabase.KEY_STATUS},
                null, null, null, null, NewsDatabase.KEY_ID + " DESC");
        while (cursor.moveToNext()) {
            adapter.add(cursor.getString(0) + "\n" + cursor.getString(1));
        }
        cursor.close();
        db.close();
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);
    }
}
