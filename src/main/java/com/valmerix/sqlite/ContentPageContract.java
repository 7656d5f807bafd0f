package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * URIs of the content page content provider.
 * Each inner class represents a table.
 */
public final class ContentPageContract {
    /**
     * The base URI of the content page content provider
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.valmerix.cuetcontent_page");

    /**
     * This class represents the offline questions table.
     */
    public static final class QuestionsOffline implements BaseColumns{
        /**
         * The URI of the offline questions table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContentPageContract.CONTENT_URI, "questions_offline");
    }

    /**
     * This class represents the offline discussions table.
     */
    public static final class DiscussOffline {
        /**
         * The URI of the offline discussions table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContentPageContract.CONTENT_URI, "discuss_offline");
    }

    /**
     * This class represents the offline content page table.
     */
    public static final class ContentPageOffline implements BaseColumns{
        /**
         * The URI of the offline content page table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContentPageContract.CONTENT_URI, "content_page_offline");
    }
}
