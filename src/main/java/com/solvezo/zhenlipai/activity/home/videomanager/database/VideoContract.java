/*
 * Names the videos table and its columns, and builds the CREATE and DROP statements from those
 * same names. RecordDBHelper's create, upgrade, query, save and delete code all share these
 * strings. Videos reuses BaseColumns._ID as the video key, and neither class can be instantiated.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.database;

import android.provider.BaseColumns;

/**多媒体数据库表信息*/
public final class VideoContract {

    // To prevent someone from accidentally instantiating the contract class,
    // make the constructor private.
    private VideoContract() {}

    public final class Videos implements BaseColumns {

        public static final String TABLE_NAME = "videos";

        /**
         * The video id is the _id primary key. A saved video whose id already exists replaces that
         * row, and reads sort on this column.
         */
        public static final String VIDEO_ID = BaseColumns._ID;

        public static final String TITLE = "title";

        public static final String COVER = "cover";

        public static final String VIDEO_STATUS = "status";

        /**
         * Separates several video lists for one user. Reads and deletes filter on it together with
         * user_id.
         */
        public static final String LIST_TYPE = "list_type";

        public static final String STATUS_MSG = "status_msg";

        public static final String CREATE_DATE = "create_date";

        public static final String USER_ID = "user_id";

        public static final String FIELD_1 = "field_1";

        public static final String FIELD_2 = "field_2";

        public static final String FIELD_3 = "field_3";

        public static final String SQL_CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        VIDEO_ID + " INTEGER PRIMARY KEY, " +
                        TITLE + " TEXT, " +
                        COVER + " TEXT, " +
                        VIDEO_STATUS + " INTEGER, " +
                        LIST_TYPE + " INTEGER, " +
                        STATUS_MSG + " TEXT, " +
                        CREATE_DATE + " TEXT, " +
                        USER_ID + " INTEGER, " +
                        FIELD_1 + " TEXT, " +
                        FIELD_2 + " TEXT, " +
                        FIELD_3 + " TEXT)";

        public static final String SQL_DROP_TABLE =
                "DROP TABLE " + TABLE_NAME;

        private Videos() {}
    }
}
