package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * URIs of the activity feed content provider and its tables.
 */
public final class ActivityFeedContract {
    /**
     * The base URI of the activity feed content provider
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.valmerix.cuetactivity_feed");

    /**
     * Table of timeline questions.
     */
    public static final class TimelineQuestions implements BaseColumns {
        /**
         * The URI of the timeline question table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ActivityFeedContract.CONTENT_URI, "timeline_question");
    }

    /**
     * Table of timeline docs and videos.
     */
    public static final class TimelineDocVideo implements BaseColumns{
        /**
         * The URI of the timeline doc/video table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ActivityFeedContract.CONTENT_URI, "timeline_doc_video");
    }

    /**
     * Table of the activity feed saved for offline use.
     */
    public static final class ActivityFeedOffline implements BaseColumns{
        /**
         * The URI of the offline activity feed table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ActivityFeedContract.CONTENT_URI, "activity_feed_offline");
    }
}
