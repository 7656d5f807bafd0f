package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * URIs of the content provider for user streaks.
 */
public final class StreakDataContract {

    /**
     * The base URI of the streak data content provider
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.valmerix.cuet_streak_data");

    /**
     * This class represents the daily streaks table.
     */
    public static final class DailyStreaks implements BaseColumns {
        /**
         * The URI of the daily streaks table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(StreakDataContract.CONTENT_URI, "daily_streaks");
    }
}
