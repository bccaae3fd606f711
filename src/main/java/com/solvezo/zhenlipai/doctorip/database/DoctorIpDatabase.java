/*
 * Defines the app's Room database of six entity tables and hands out one shared instance of it.
 * The instance is built lazily under a class lock, from the application context, over the file
 * "doctor_ip_3". Fourteen chained Migration subclasses carry an older file up to schema version
 * 15, one step at a time. Each step runs its SQL inside a try that prints and swallows
 * SQLException, so Room moves on to the next step even when a statement fails.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.content.Context;
import android.database.SQLException;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 15 must match the end version of the last migration below; exportSchema = false means
 * Room writes no schema JSON at build time.
 */
@Database(entities = {VideoListItemEntity.class, DownloadRecordEntity.class, UploadRecordEntity.class, TransportInfoEntity.class, ScriptRecordEntity.class, ReviewMessageEntity.class},
        exportSchema = false, version = 15)
public abstract class DoctorIpDatabase extends RoomDatabase {

    // Room generates the bodies of these DAO getters; each one returns the DAO for one table of
    // the same database.
    public abstract VideoListItemDao getVideoListDao();

    public abstract DownloadRecordDao downloadRecordDao();

    public abstract UploadRecordDao getUploadRecordDao();

    public abstract TransportInfoDao getTransportInfoDao();

    public abstract ScriptRecordDao getScriptRecordDao();

    public abstract ReviewMessageDao getReviewMessageDao();

    // Marked volatile so that a thread that reads a non-null value outside the lock sees a fully
    // built database.
    private static volatile DoctorIpDatabase INSTANCE;

    @Deprecated
    public static DoctorIpDatabase getDoctorIpDatabase(Context context) {
        // A null context with no instance yet skips building and returns null; a null context
        // after the first build still returns the existing instance.
        if (context != null && null == INSTANCE) {
            synchronized (DoctorIpDatabase.class) {
                // Checked again inside the lock, because two threads can both pass the outer check
                // before either one builds.
                if (null == INSTANCE) {
                    // Using the application context stops the singleton from holding on to an
                    // Activity. Room picks the migrations to run from their start and end
                    // versions: a file at version 7 runs 7→8 through 14→15, in that order.
                    INSTANCE = Room
                            .databaseBuilder(context.getApplicationContext(), DoctorIpDatabase.class, "doctor_ip_3")
                            .addMigrations(new VER_1_TO_2_MIG())
                            .addMigrations(new VER_2_TO_3_MIG())
                            .addMigrations(new VER_3_TO_4_MIG())
                            .addMigrations(new VER_4_TO_5_MIG())
                            .addMigrations(new VER_5_TO_6_MIG())
                            .addMigrations(new VER_6_TO_7_MIG())
                            .addMigrations(new VER_7_TO_8_MIG())
                            .addMigrations(new VER_8_TO_9_MIG())
                            .addMigrations(new VER_9_TO_10_MIG())
                            .addMigrations(new VER_10_TO_11_MIG())
                            .addMigrations(new VER_11_TO_12_MIG())
                            .addMigrations(new VER_12_TO_13_MIG())
                            .addMigrations(new VER_13_TO_14_MIG())
                            .addMigrations(new VER_14_TO_15_MIG())
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // Each migration subclass passes its own start and end version to super. Room calls migrate
    // only while upgrading an existing file, not when it creates a new one.
    private static class VER_1_TO_2_MIG extends Migration {

        public VER_1_TO_2_MIG() {
            super(1, 2);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // SQLite lets ALTER TABLE ADD COLUMN use NOT NULL only with a non-null default.
                // Existing rows take the default, so every old task gets finish_product ''.
                database.execSQL("alter table video_tasks add column finish_product TEXT default ''");
                // Old video_records rows get db_task_id 0, because the column is NOT NULL and has
                // default 0.
                database.execSQL("alter table video_records add column db_task_id INTEGER NOT NULL default 0");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_2_TO_3_MIG extends Migration {

        public VER_2_TO_3_MIG() {
            super(2, 3);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // The primary key is the triple (uid, task_id, video_id), so saving the same video
                // for the same task and user twice hits the key instead of adding a row. _id is
                // NOT NULL but is not part of the key.
                database.execSQL("CREATE TABLE IF NOT EXISTS `upload_records` (`_id` INTEGER NOT NULL, " +
                        "`uid` TEXT NOT NULL, `task_id` TEXT NOT NULL, `video_id` TEXT NOT NULL," +
                        " `local_uri` TEXT, `device_model` TEXT, `remote_uri` TEXT, `image` TEXT, " +
                        "`status` INTEGER NOT NULL DEFAULT 0, `create_time` TEXT, `title` TEXT," +
                        " PRIMARY KEY(`uid`, `task_id`, `video_id`))");
                // This unique index covers the same three columns as the primary key. IF NOT
                // EXISTS lets the statement run again without error if the index is already there.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                        "`upload_uid_task_video_id_unique_idx` ON `upload_records` (`uid`, `task_id`, `video_id`)");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_3_TO_4_MIG extends Migration {

        public VER_3_TO_4_MIG() {
            super(3, 4);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // A script is keyed by user, type and id. A row that leaves out category_id gets
                // the text '0', not a number.
                database.execSQL("CREATE TABLE IF NOT EXISTS `scripts` (`user_id` TEXT NOT NULL, `script_type` TEXT NOT NULL," +
                        " `script_id` TEXT NOT NULL, `category_id` TEXT default '0', `title` TEXT NOT NULL," +
                        " `content` TEXT NOT NULL, `create_time` TEXT, PRIMARY KEY(`user_id`, `script_type`, `script_id`))");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                        "`script_uid_type_id_unique_idx` ON `scripts` (`user_id`, `script_type`, `script_id`)");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_4_TO_5_MIG extends Migration {

        public VER_4_TO_5_MIG() {
            super(4, 5);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Unlike the upload table, the key here is the single _id column. Uniqueness per
                // user, task and video comes from the index created next.
                database.execSQL("CREATE TABLE IF NOT EXISTS `download_records` (`_id` INTEGER NOT NULL," +
                        "`user_id` TEXT NOT NULL, `task_id` TEXT NOT NULL, `video_id` TEXT NOT NULL," +
                        " `task_title` TEXT, `title` TEXT, `cover` TEXT, `mime` TEXT, `video_uri` TEXT," +
                        " `target_path` TEXT, `file_size` INTEGER NOT NULL DEFAULT 0, `last_progress` INTEGER NOT NULL DEFAULT 0," +
                        " `state` INTEGER NOT NULL DEFAULT 0,  `process_size` INTEGER NOT NULL DEFAULT 0, `create_time` TEXT, " +
                        "PRIMARY KEY(`_id`))");
                // With this unique index, a second insert for the same (user_id, task_id,
                // video_id) fails or replaces the row, depending on the DAO's conflict strategy.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                        "`download_records_user_task_video_id_idx` ON `download_records` (`user_id`, `task_id`, `video_id`)");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_5_TO_6_MIG extends Migration {

        public VER_5_TO_6_MIG() {
            super(5, 6);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Existing upload rows start with upload_state 0.
                database.execSQL("alter table upload_records add column upload_state INTEGER NOT NULL default 0");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_6_TO_7_MIG extends Migration {

        public VER_6_TO_7_MIG() {
            super(6, 7);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Each ALTER adds one column, since SQLite adds only one column per statement. If
                // one statement throws, the statements after it inside the same try do not run.
                database.execSQL("alter table upload_records add column compressed_uri TEXT default ''");
                database.execSQL("alter table upload_records add column up_state_msg TEXT default ''");
                database.execSQL("alter table upload_records add column remote_id TEXT default ''");
                database.execSQL("alter table upload_records add column cover_uri TEXT default ''");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_7_TO_8_MIG extends Migration {

        public VER_7_TO_8_MIG() {
            super(7, 8);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // file_size and upload_size start at 0 on old rows. A progress ratio built from
                // them would divide by zero until file_size is set.
                database.execSQL("alter table upload_records add column file_size INTEGER NOT NULL default 0");
                database.execSQL("alter table upload_records add column upload_size INTEGER NOT NULL default 0");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_8_TO_9_MIG extends Migration {

        public VER_8_TO_9_MIG() {
            super(8, 9);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Adds download_speed to download_records; every existing download row reads 0 for
                // it.
                database.execSQL("alter table download_records add column download_speed INTEGER NOT NULL default 0");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_9_TO_10_MIG extends Migration {

        public VER_9_TO_10_MIG() {
            super(9, 10);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // The two old tables and their rows are removed here, before video_items replaces
                // them. If either DROP throws, for example because the table is missing, the
                // CREATE statements below are skipped.
                database.execSQL("drop table video_records");
                database.execSQL("drop table video_tasks");
                // has_read defaults to 1, so a row inserted without that column counts as read.
                // The key is (user_id, task_id).
                database.execSQL("CREATE TABLE IF NOT EXISTS `video_items` (`user_id` TEXT NOT NULL, `task_id` TEXT NOT NULL," +
                        " `title` TEXT, `cover` TEXT, `list_type` TEXT, `video_cnt` INTEGER NOT NULL DEFAULT 0, " +
                        " `has_read` INTEGER NOT NULL DEFAULT 1, `status` INTEGER NOT NULL DEFAULT 0, `status_msg` TEXT," +
                        " `date_str` TEXT, PRIMARY KEY(`user_id`, `task_id`))");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                        "`video_items_user_id_task_id_unique_idx` ON `video_items` (`user_id`, `task_id`)");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_10_TO_11_MIG extends Migration {

        public VER_10_TO_11_MIG() {
            super(10, 11);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Mirrors the 8→9 step on the upload side: old rows get upload_speed 0.
                database.execSQL("alter table upload_records add column upload_speed INTEGER NOT NULL default 0");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_11_TO_12_MIG extends Migration {

        public VER_11_TO_12_MIG() {
            super(11, 12);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Old download rows get an empty status_message, not NULL. Rows inserted later
                // without the column also get ''.
                database.execSQL("alter table download_records add column status_message TEXT default ''");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_12_TO_13_MIG extends Migration {

        public VER_12_TO_13_MIG() {
            super(12, 13);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // downloaded is stored as an INTEGER; rows from before this version read 0.
                database.execSQL("alter table video_items add column downloaded INTEGER NOT NULL default 0");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_13_TO_14_MIG extends Migration {

        public VER_13_TO_14_MIG() {
            super(13, 14);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // hash_id alone is the primary key, so a message with the same hash_id as an
                // existing row cannot be added as a second row. ct defaults to 0.
                database.execSQL("CREATE TABLE IF NOT EXISTS `review_messages` (`hash_id` TEXT PRIMARY KEY NOT NULL, `feature` TEXT NOT NULL," +
                        " `uid` TEXT NOT NULL, `cid` TEXT NOT NULL," +
                        " `source` TEXT, `title` TEXT, `content` TEXT, `status` TEXT, `ct` INTEGER NOT NULL DEFAULT 0)");
                // Unlike the other indexes, this one is not UNIQUE, so many messages can share the
                // same (feature, uid, cid). It serves lookups filtered by those columns.
                database.execSQL("CREATE INDEX IF NOT EXISTS " +
                        "`feature_uid_cid_idx` ON `review_messages` (`feature`, `uid`, `cid`)");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private static class VER_14_TO_15_MIG extends Migration {

        public VER_14_TO_15_MIG() {
            super(14, 15);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Existing review messages get the text '[]' rather than NULL, so code reading
                // mat_json on an old row finds an empty JSON array.
                database.execSQL("alter table review_messages add column mat_json TEXT default '[]'");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
