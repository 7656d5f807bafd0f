package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * URIs of the main content provider.
 */
public final class CuetContract {
    /**
     * The base URI of the main content provider
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.valmerix.cuet");

    /**
     * This class represents the courses table.
     */
    public static final class Courses implements BaseColumns{
        /**
         * The URI of the courses table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(CuetContract.CONTENT_URI, "courses");
    }
}
