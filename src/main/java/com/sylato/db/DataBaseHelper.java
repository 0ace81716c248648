/*
 * One helper exists per process, built on the application context so it never holds an Activity,
 * and onCreate builds the table the first time the database is opened. fetchAllCameras returns a
 * cursor that the caller must close, with columns at indexes 0 to 4 in projection order.
 */
package com.sylato.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Local camera database: cameras(_id, name, did, user, pwd), read in that column order.
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "camera.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_CAMERAS = "cameras";

    private static DataBaseHelper instance;

    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CAMERAS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT, did TEXT, user TEXT, pwd TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * getReadableDatabase may create the file on first use and run onCreate; the query has no
     * filter and no ORDER BY, so row order is not guaranteed.
     */
    public Cursor fetchAllCameras() {
        return getReadableDatabase().query(TABLE_CAMERAS,
                new String[] {"_id", "name", "did", "user", "pwd"}, null, null, null, null, null);
    }
}
