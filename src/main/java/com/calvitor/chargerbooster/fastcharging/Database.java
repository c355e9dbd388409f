/*
 * The battery history: one row per reading, with its time and level.
 */
package com.calvitor.chargerbooster.fastcharging;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * openRead must run before getEntries, because mDb stays null until then. openRead returns this,
 * so the two calls chain as new Database(context).openRead().getEntries().
 */
public class Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "battery.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "entries";

    private SQLiteDatabase mDb;

    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each row gets an auto-incrementing _id next to its time and level; only the columns
        // named here exist in version 1.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, level INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Database openRead() {
        mDb = getReadableDatabase();
        return this;
    }

    // Columns _id, time, level, oldest first.
    public Cursor getEntries() {
        // Sorted ascending by the time column, with no order set among rows that share a time. The
        // caller owns the returned cursor and has to close it.
        return mDb.query(TABLE, new String[]{"_id", "time", "level"}, null, null, null, null, "time");
    }
}
