/*
 * Schema constants for two local SQLite tables, uploads and downloads, which share the column set
 * defined in Records. Each table class pairs its table name with CREATE and DROP statements built
 * from those column names.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.database;

import android.provider.BaseColumns;

public final class RecordContract {

    /**
     * The constructor is private so this holder of constants cannot be instantiated.
     */
    private RecordContract() {

    }

    /**
     * Column names shared by both tables. VIDEO_ID is only another name for _ID.
     */
    public interface Records extends BaseColumns {
        /**
         * uploads和downloads对应同样的映射
         */
        String VIDEO_ID = BaseColumns._ID;
        String PARENT_ID = "parent_id";
        String TITLE = "title";
        String QINIU_PATH = "qiniu_path";
        String RECORD_STATUS = "status";
        String LOCAL_PATH = "local_path";
        String CREATE_DATE = "create_date";
        String USER_ID = "user_id";
        String DEVICE_AT = "device_at";
        String FIELD_1 = "field_1";
        String FIELD_2 = "field_2";
        String FIELD_3 = "field_3";


    }

    public static final class Uploads implements Records {
        public static final String TABLE_NAME = "uploads";
        /**
         * An _ID column declared INTEGER PRIMARY KEY becomes SQLite's rowid alias, so an insert
         * that leaves it out gets a generated id.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                BaseColumns._ID + " INTEGER PRIMARY KEY, " +    //table's id
                PARENT_ID + " INTEGER, " +      //父级ID
                TITLE + " TEXT, " +
                QINIU_PATH + " TEXT, " +
                RECORD_STATUS + " INTEGER, " +
                LOCAL_PATH + " TEXT, " +
                CREATE_DATE + " TEXT, " +
                USER_ID + " INTEGER, " +
                DEVICE_AT + " TEXT, " +
                FIELD_1 + " TEXT, " +
                FIELD_2 + " TEXT, " +
                FIELD_3 + " TEXT)";
        /**
         * A plain DROP TABLE without IF EXISTS fails when the table is absent, so this statement
         * must only run once the table exists.
         */
        public static final String SQL_DROP_TABLE = "DROP TABLE " + TABLE_NAME;

        private Uploads() {
        }
    }

    public static final class Downloads implements Records {
        public static final String TABLE_NAME = "downloads";
        /**
         * Same columns and types as uploads, so the same Records constants address both tables.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                BaseColumns._ID + " INTEGER PRIMARY KEY, " +    //table's id
                PARENT_ID + " INTEGER, " +      //父级ID
                TITLE + " TEXT, " +
                QINIU_PATH + " TEXT, " +
                RECORD_STATUS + " INTEGER, " +
                LOCAL_PATH + " TEXT, " +
                CREATE_DATE + " TEXT, " +
                USER_ID + " INTEGER, " +
                DEVICE_AT + " TEXT, " +
                FIELD_1 + " TEXT, " +
                FIELD_2 + " TEXT, " +
                FIELD_3 + " TEXT)";
        public static final String SQL_DROP_TABLE = "DROP TABLE " + TABLE_NAME;

        private Downloads() {
        }

    }
}
