/*
 * Gives the streak provider its database through SQLiteOpenHelper, which calls onCreate when the
 * database is new and onUpgrade when the stored version is lower than the one passed to the
 * constructor.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the "user_streaks" table that StreakProvider serves, and creates it anew when a stored
 * database has an older version.
 */
public class StreakDatabaseHelper extends SQLiteOpenHelper {

    public StreakDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The date is unique, so code 101 of the provider addresses a single row.
        db.execSQL("CREATE TABLE user_streaks ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "date TEXT NOT NULL UNIQUE, "
                + "duration INTEGER NOT NULL, "
                + "streak_count INTEGER NOT NULL, "
                + "longest_streak INTEGER NOT NULL)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating discards every stored row, so an upgrade from any older
        // version leaves an empty table with the current columns.
        db.execSQL("DROP TABLE IF EXISTS user_streaks");
        onCreate(db);
    }
}
