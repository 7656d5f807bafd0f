/*
 * Checks a provider that exposes one saved string from shared preferences as a single-row cursor
 * at one fixed URI. Reads are checked before and after the preference is written directly, and
 * insert, update and delete are shown to leave the stored value alone.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDataProviderTest {

    private static final Uri USER_DATA = Uri.parse("content://com.valmerix.cuet.userdata/user_data");

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /**
     * Every query must return exactly one row, whether or not a value is saved, and the value is
     * read from the data_saved column by name.
     */
    private String saved() {
        try (Cursor cursor = resolver.query(USER_DATA, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow("data_saved"));
        }
    }

    @Test
    public void readsTheSavedStringOrAnEmptyOne() {
        assertEquals("", saved());
        // commit writes the preference synchronously, so the next query already sees it; the file
        // and key names must match those the provider reads.
        context.getSharedPreferences("com.valmerix.cuetuser_data", Context.MODE_PRIVATE)
                .edit().putString("prefs_user_data", "{\"name\":\"Asha\"}").commit();
        assertEquals("{\"name\":\"Asha\"}", saved());
    }

    @Test
    public void typeAndWritesThatChangeNothing() {
        assertEquals("vnd.android.cursor.item/com.valmerix.cuet.userdata/user_data", resolver.getType(USER_DATA));
        ContentValues values = new ContentValues();
        values.put("data_saved", "other");
        // Writes through the resolver are accepted without error but change nothing: insert gives
        // null, update and delete give 0, and the saved value stays empty.
        assertNull(resolver.insert(USER_DATA, values));
        assertEquals(0, resolver.update(USER_DATA, values, null, null));
        assertEquals(0, resolver.delete(USER_DATA, null, null));
        assertEquals("", saved());
    }

    @Test
    public void unknownUriIsRefused() {
        Uri unknown = Uri.parse("content://com.valmerix.cuet.userdata/other");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalStateException.class, () -> resolver.getType(unknown));
    }
}
