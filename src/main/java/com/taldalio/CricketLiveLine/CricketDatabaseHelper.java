/*
 * Keeps two SQLite tables of date-stamped text rows, Recommended_rec and Live_data, and inserts,
 * updates and loads rows of Live_data. Loaded rows have their stored text decrypted with AesUtil
 * under the key from ApiUrls.getKey, so stored rows are expected to hold AesUtil's encrypted
 * Base64 output. Any version change drops both tables and recreates them empty.
 */
package com.taldalio.CricketLiveLine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class CricketDatabaseHelper extends SQLiteOpenHelper {

    public CricketDatabaseHelper(Context context) {
        // Raising the version number makes onUpgrade delete every stored row.
        super(context, "MII_CricketLiveLineDb_v3.7", null, 28);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CREATING TABLE
        db.execSQL("Create table " + "Recommended_rec" + "(id INTEGER PRIMARY KEY, "
                + "current_date" + " TEXT,"
                + "show_data" + " TEXT)");

        db.execSQL("Create table " + "Live_data" + "(id INTEGER PRIMARY KEY, "
                + "current_date" + " TEXT,"
                + "show_data" + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //DELETING THE EXISTING TABLES
        db.execSQL("DROP TABLE IF EXISTS " + "Recommended_rec");
        db.execSQL("DROP TABLE IF EXISTS " + "Live_data");

        onCreate(db);
    }



    /**
     * Stores data as given, but loadLiveData decrypts this column, so callers must pass text
     * already encrypted by AesUtil.encrypt with the same key; the method always returns null.
     */
    public Boolean saveLiveData(String currentDate, String data) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("current_date", currentDate);
        values.put("show_data", data);

        db.insert("Live_data", null, values);

        db.close();
        return null;
    }


    public List<LiveDataItem> loadLiveData(Context context) {

        List<LiveDataItem> items = new ArrayList<LiveDataItem>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + "Live_data";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // A row that fails to parse or decrypt is logged and skipped, so the list holds only
            // rows that decrypted.
            if (cursor.moveToFirst()) {
                do {
                    try {
                        LiveDataItem item = new LiveDataItem();
                        // Column 0 is id, 1 is current_date and 2 is show_data, in the order the
                        // table was created.
                        item.setId(Integer.parseInt(cursor.getString(0)));
                        item.setCurrentDate(cursor.getString(1));

                        String decrypted = AesUtil.decrypt(cursor.getString(2).getBytes(), ApiUrls.getKey(context));
                        item.setShowData(decrypted);
                        items.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            cursor.close();
        }
        return items;
    }

    //UPDATING ALREADY RECORDED DATA
    public void updateLiveData(int id, String currentDate, String showData) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("current_date", currentDate);
        values.put("show_data", showData);

        // Only the row whose id matches changes; if no row has that id, nothing changes.
        db.update("Live_data", values, "id" + "=" + id, null);

    }
}
