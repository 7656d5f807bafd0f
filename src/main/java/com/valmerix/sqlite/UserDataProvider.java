/*
 * A read-only content provider that returns one string saved in private SharedPreferences as a
 * cursor with one row and one column. onCreate loads the preferences that query reads, and returns
 * false when no Context is available. insert, delete and update do nothing: they return null or 0
 * and leave the stored value as it is.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserDataProvider extends ContentProvider {

    /**
     * Only code 101 is registered, so any other URI makes query and getType throw.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public SharedPreferences prefs;

    static {
        uriMatcher.addURI("com.valmerix.cuet.userdata", "user_data", 101);
    }

    @Override
    public final boolean onCreate() {
        if (getContext() == null)
            return false;

        // Set only here; query relies on it being non-null.
        prefs = getContext().getSharedPreferences("com.valmerix.cuetuser_data", Context.MODE_PRIVATE);
        return true;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if (uriMatcher.match(uri) == 101) {
            String[] cols = {"data_saved"};
            MatrixCursor cursor = new MatrixCursor(cols);
            // A missing key yields an empty string, so the cursor always holds exactly one row.
            String data = prefs.getString("prefs_user_data", "");
            // The projection, selection, arguments and sort order are ignored.
            cursor.addRow(new String[] {data});
            return cursor;
        }
        throw new IllegalArgumentException("Cannot query unknown URI " + uri);
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        int match = uriMatcher.match(uri);
        if (match == 101)
            return "vnd.android.cursor.item/" + uri.getAuthority() + "/user_data";

        throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        // Writes are not supported; a null URI signals that nothing was inserted.
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Reports that no rows were removed.
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Reports that no rows changed.
        return 0;
    }
}
