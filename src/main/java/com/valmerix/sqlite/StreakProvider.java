/*
 * Exposes the user_streaks SQLite table through a content provider, addressed by the daily_streaks
 * path. Each request URI is resolved by the shared static UriMatcher either to the whole table
 * (code 100) or to a single row picked by the date in its last path segment (code 101). onCreate
 * builds the database helper that query, insert, update and delete all open the database through,
 * so it must run before any of them. Writes that change at least one row notify observers of a
 * URI, and query cursors register on their request URI to hear of such changes.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

public class StreakProvider extends ContentProvider {

    /**
     * Code 100 is the whole table and 101 is one row by date; an unmatched URI yields NO_MATCH and
     * reaches each method's default branch, which throws.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Null until onCreate runs; every data method dereferences it.
     */
    public StreakDatabaseHelper dbHelper;

    static {
        uriMatcher.addURI("com.valmerix.cuet_streak_data", "daily_streaks", 100);
        // The "*" wildcard matches any one path segment, which the row-level branches treat as the
        // value of the date column.
        uriMatcher.addURI("com.valmerix.cuet_streak_data", "daily_streaks/*", 101);
    }

    @Override
    public final boolean onCreate() {
        // Returning true reports that the provider loaded.
        dbHelper = new StreakDatabaseHelper(getContext(), "daily_streaks.db", null, 6);
        return true;
    }

    /**
     * Shared by both update routes. A date or duration key is optional so partial updates work,
     * but if present it must not read back as null; getAsLong also gives null for a value it
     * cannot convert to a number. After these checks, an empty ContentValues returns 0 without
     * opening the database.
     */
    public final int updateRows(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {
        if (values.containsKey("date")) {
            String date = values.getAsString("date");
            if (date == null) {
                throw new IllegalArgumentException("Streaks require a date");
            }
        }
        if (values.containsKey("duration")) {
            Long duration = values.getAsLong("duration");
            if (duration == null) {
                throw new IllegalArgumentException("Streaks require duration in seconds");
            }
        }
        if (values.size() == 0)
            return 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns how many rows matched; a null whereClause updates every row.
        int numRows = db.update("user_streaks", values, whereClause, whereArgs);
        // Observers are only notified when a row actually changed.
        if (numRows != 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return numRows;
    }

    @Override
    public final int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (uriMatcher.match(uri)) {
            case 100:
                return updateRows(uri, values, selection, selectionArgs);
            case 101:
                // For a row URI the caller's selection and arguments are ignored, and the row is
                // chosen by date equal to the last segment.
                return updateRows(uri, values, "date=?", new String[]{uri.getLastPathSegment()});
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    @Override
    public final int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int numRows = 0;
        switch (uriMatcher.match(uri)) {
            case 100:
                // A null selection here deletes every row in the table.
                numRows = db.delete("user_streaks", selection, selectionArgs);
                break;
            case 101:
                numRows = db.delete("user_streaks", "date=?", new String[]{uri.getLastPathSegment()});
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }
        if (numRows != 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return numRows;
    }

    @NonNull
    @Override
    public final Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case 100:
                cursor = db.query("user_streaks", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 101:
                cursor = db.query(
                        "user_streaks",
                        projection,
                        "date=?",
                        new String[]{uri.getLastPathSegment()},
                        null, null, sortOrder
                );
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // Registering on the request URI lets notifyChange calls on it reach this cursor's
        // observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues values) {
        switch (uriMatcher.match(uri)) {
            case 100:
                // Only the table URI accepts inserts, and all four of date, duration, streak_count
                // and longest_streak must be present and convertible, or the call throws before
                // the database is opened.
                String date = values.getAsString("date");

                if (date == null) {
                    throw new IllegalArgumentException("Streaks require a date");
                }

                Long duration = values.getAsLong("duration");
                if (duration == null) {
                    throw new IllegalArgumentException("Streaks require a duration in seconds");
                }

                Integer streakCount = values.getAsInteger("streak_count");
                if (streakCount == null) {
                    throw new IllegalArgumentException("Insert query requires a streak count");
                }

                Integer longestStreak = values.getAsInteger("longest_streak");
                if (longestStreak == null) {
                    throw new IllegalArgumentException("Insert query requires longest streak count as well");
                }

                break;
            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 when the row could not be written.
        long rowId = db.insert("user_streaks", null, values);
        if (rowId != -1) {
            // The returned URI is the table URI plus the row's date, which matches code 101, so
            // callers can query, update or delete that row with it.
            Uri rowUri = Uri.withAppendedPath(uri, values.getAsString("date"));
            getContext().getContentResolver().notifyChange(uri, null);
            return rowUri;
        }
        else
            Log.e("StreakProvider", "Failed to insert row for " + uri);
        // Failure is reported by a null URI after logging, not by an exception.
        return null;
    }

    @Override
    public final String getType(@NonNull Uri uri) {
        int match = uriMatcher.match(uri);
        switch (match) {
            case 100:
                // The dir type is for the table URI, which can return many rows; the item type
                // below is for a single date.
                return "vnd.android.cursor.dir/" + uri.getAuthority() + "/daily_streaks";
            case 101:
                return "vnd.android.cursor.item/" + uri.getAuthority() + "/daily_streaks";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }
}
