/*
 * Drives the streak provider only through a ContentResolver, at the table URI and at item URIs
 * made by appending a date. The helpers build complete rows and read results back through the same
 * resolver, so every assertion passes through the provider's URI matching and checks. Each test
 * expects the table to start empty, since counts and joined date lists are compared exactly.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreakProviderTest {

    private static final Uri STREAKS = StreakDataContract.DailyStreaks.CONTENT_URI;

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    private static ContentValues day(String date, long duration, int streakCount, int longestStreak) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("duration", duration);
        values.put("streak_count", streakCount);
        values.put("longest_streak", longestStreak);
        return values;
    }

    /**
     * The date becomes the last path segment, which the provider matches as a single row's item
     * URI rather than the whole table.
     */
    private static Uri dayUri(String date) {
        return Uri.withAppendedPath(STREAKS, date);
    }

    /** The dates of all streak rows, in the given order, joined by commas. */
    private String dates(String sortOrder) {
        StringBuilder dates = new StringBuilder();
        // Only the date column is asked for, so getString(0) reads it; an empty table adds nothing
        // and no commas.
        try (Cursor cursor = resolver.query(STREAKS, new String[]{"date"}, null, null, sortOrder)) {
            while (cursor.moveToNext())
                dates.append(dates.length() == 0 ? "" : ",").append(cursor.getString(0));
        }
        return dates.toString();
    }

    private long longValue(String date, String column) {
        try (Cursor cursor = resolver.query(dayUri(date), new String[]{column}, null, null, null)) {
            // The result of moveToFirst is not checked, so the date must already exist for getLong
            // to read a value.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void recordsAndReadsStreaks() {
        // Insert returns the new row's URI, and querying it directly shows it addresses exactly
        // one row.
        Uri first = resolver.insert(STREAKS, day("2026-12-14", 600, 1, 1));
        try (Cursor cursor = resolver.query(first, new String[]{"duration"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
        resolver.insert(STREAKS, day("2026-12-15", 900, 2, 2));

        assertEquals("2026-12-15,2026-12-14", dates("date DESC"));
        assertEquals(900, longValue("2026-12-15", "duration"));
        assertEquals(2, longValue("2026-12-15", "longest_streak"));
    }

    @Test
    public void refusesIncompleteDuplicateAndItemInserts() {
        for (String column : new String[]{"date", "duration", "streak_count", "longest_streak"}) {
            ContentValues values = day("2026-12-14", 600, 1, 1);
            values.remove(column);
            // Each of the four columns, when missing, must make insert throw; the column name
            // labels which case failed.
            assertThrows(column, IllegalArgumentException.class, () -> resolver.insert(STREAKS, values));
        }
        resolver.insert(STREAKS, day("2026-12-14", 600, 1, 1));
        // A second row for the same date breaks the UNIQUE date column, and insert reports it by
        // returning null instead of throwing.
        assertNull(resolver.insert(STREAKS, day("2026-12-14", 700, 2, 2)));
        // Inserting at an item URI is refused even for a date not yet stored.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(dayUri("2026-12-15"), day("2026-12-15", 600, 1, 1)));
    }

    @Test
    public void changesStreaks() {
        resolver.insert(STREAKS, day("2026-12-14", 600, 1, 1));
        resolver.insert(STREAKS, day("2026-12-15", 900, 2, 2));

        ContentValues count = new ContentValues();
        count.put("streak_count", 5);
        // The item URI decides the row: the selection naming the other date neither blocks the
        // update nor adds that row, so the count is 1 and only the first day changes.
        assertEquals(1, resolver.update(dayUri("2026-12-14"), count, "date=?", new String[]{"2026-12-15"}));
        assertEquals(5, longValue("2026-12-14", "streak_count"));
        assertEquals(600, longValue("2026-12-14", "duration"));
        assertEquals(2, longValue("2026-12-15", "streak_count"));

        ContentValues duration = new ContentValues();
        duration.put("duration", 60);
        // Both durations, 600 and 900, exceed 100, so the table URI with this selection changes 2
        // rows.
        assertEquals(2, resolver.update(STREAKS, duration, "duration>?", new String[]{"100"}));
        assertEquals(60, longValue("2026-12-15", "duration"));

        for (String column : new String[]{"date", "duration"}) {
            ContentValues nulls = new ContentValues();
            nulls.putNull(column);
            // A null for date or duration is refused outright, even with no selection narrowing
            // the rows.
            assertThrows(column, IllegalArgumentException.class, () -> resolver.update(STREAKS, nulls, null, null));
        }
        assertEquals(0, resolver.update(STREAKS, new ContentValues(), null, null));
    }

    @Test
    public void removesStreaks() {
        resolver.insert(STREAKS, day("2026-12-13", 300, 1, 1));
        resolver.insert(STREAKS, day("2026-12-14", 600, 2, 2));
        resolver.insert(STREAKS, day("2026-12-15", 900, 3, 3));

        assertEquals(1, resolver.delete(dayUri("2026-12-14"), null, null));
        assertEquals("2026-12-13,2026-12-15", dates("date"));
        assertEquals(1, resolver.delete(STREAKS, "date=?", new String[]{"2026-12-13"}));
        // With no selection the whole table is cleared; only one row is left by now, so the count
        // is 1.
        assertEquals(1, resolver.delete(STREAKS, null, null));
        assertEquals("", dates(null));
    }

    @Test
    public void typesOfStreakUris() {
        assertEquals("vnd.android.cursor.dir/com.valmerix.cuet_streak_data/daily_streaks", resolver.getType(STREAKS));
        assertEquals("vnd.android.cursor.item/com.valmerix.cuet_streak_data/daily_streaks", resolver.getType(dayUri("2026-12-14")));
        Uri unknown = Uri.withAppendedPath(StreakDataContract.CONTENT_URI, "weekly_streaks");
        // An unmatched path fails differently by call: getType throws IllegalStateException while
        // query throws IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> resolver.getType(unknown));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
    }

    @Test
    public void cursorIsToldOfInsertsAndNotOfUpdatesThatChangeNothing() {
        int[] changes = {0};
        try (Cursor cursor = resolver.query(STREAKS, null, null, null, null)) {
            // A null Handler makes onChange run without being posted, so the count can be checked
            // right after each resolver call.
            cursor.registerContentObserver(new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    changes[0]++;
                }
            });
            resolver.insert(STREAKS, day("2026-12-14", 600, 1, 1));
            assertEquals(1, changes[0]);

            ContentValues count = new ContentValues();
            count.put("streak_count", 2);
            // No row has this date, so the update returns 0 and must not notify; the count stays
            // at the 1 from the insert.
            assertEquals(0, resolver.update(STREAKS, count, "date=?", new String[]{"2026-12-15"}));
            assertEquals(1, changes[0]);
        }
    }

    @Test
    public void upgradesAStoredVersion5Database() {
        // Builds a version 5 file with an old two-column table and closes it before the provider
        // is first used.
        SQLiteDatabase old = context.openOrCreateDatabase("daily_streaks.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE user_streaks (_id INTEGER PRIMARY KEY, date TEXT)");
        old.execSQL("INSERT INTO user_streaks (date) VALUES ('2026-12-01')");
        old.setVersion(5);
        old.close();

        resolver.insert(STREAKS, day("2026-12-14", 600, 1, 3));
        // Only the new date is listed, so the old row is gone, and the four-column insert
        // succeeding shows the table was recreated with the current schema.
        assertEquals("2026-12-14", dates(null));
        assertEquals(3, longValue("2026-12-14", "longest_streak"));
    }

    @Test
    public void contractsGiveTheirTablesUris() {
        assertEquals("content://com.valmerix.cuet/courses", CuetContract.Courses.CONTENT_URI.toString());
        assertEquals("content://com.valmerix.cuetactivity_feed/timeline_doc_video", ActivityFeedContract.TimelineDocVideo.CONTENT_URI.toString());
        assertEquals("content://com.valmerix.cuetcontent_page/discuss_offline", ContentPageContract.DiscussOffline.CONTENT_URI.toString());
        assertEquals("content://com.valmerix.cuet_streak_data/daily_streaks", STREAKS.toString());
    }
}
