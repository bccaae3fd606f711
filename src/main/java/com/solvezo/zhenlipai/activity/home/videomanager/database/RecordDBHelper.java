/*
 * Stores upload and download operation records, and lists of remote videos, in a local SQLite
 * database keyed by user id. createInstance must first run with a non-null Context. It builds the
 * shared helper and opens the writable database, both kept in static fields. Each later query,
 * save or clear reuses that handle after ensureOpen reopens it if needed. Reads put the highest
 * _id first and drop rows whose record constructor throws, and each write runs as one transaction.
 * Most failures are swallowed, so callers get null lists or skipped writes instead of exceptions.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传/下载记录保存至SQL数据库
 */
public class RecordDBHelper extends SQLiteOpenHelper {

    // 数据库名
    private static final String DB_NAME = "doctor_ip_records.db";
    // 数据库版本
    private static final int DB_VER = 2;
    // 单例辅助类
    private static RecordDBHelper sHelper;
    // 单例数据库
    private static SQLiteDatabase sDatabase;

    private static final String UPLOADS_TABLE = "uploads";
    private static final String DOWNLOADS_TABLE = "downloads";

    /**
     * A null context changes nothing and returns whatever helper already exists, which may be
     * null. The database is opened here at once, so later calls find sDatabase already set.
     */
    public static RecordDBHelper createInstance(Context context) {
        if (context != null) {
            if (sHelper == null) {
                sHelper = new RecordDBHelper(context);
            }
            if (sDatabase == null) {
                sDatabase = sHelper.getWritableDatabase();
            }
        }
        return sHelper;
    }

    /**
     * Takes no Context, so it cannot build the helper and throws if createInstance never ran. It
     * also opens the database if sDatabase was never set.
     */
    public static RecordDBHelper getInstance() {
        if (sHelper == null) {
            throw new IllegalStateException("Must invoke createInstance before");
        } else {
            if (null == sDatabase) {
                sDatabase = sHelper.getWritableDatabase();
            }
            return sHelper;
        }
    }

    public RecordDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Uploads and downloads share one column layout, so queryRecords, saveRecords and
        // clearRecords serve both tables by table name alone.
        db.execSQL("CREATE TABLE uploads (_id INTEGER PRIMARY KEY, parent_id INTEGER, title TEXT, qiniu_path TEXT, status INTEGER, local_path TEXT, create_date TEXT, user_id INTEGER, device_at TEXT, field_1 TEXT, field_2 TEXT, field_3 TEXT)");
        db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY, parent_id INTEGER, title TEXT, qiniu_path TEXT, status INTEGER, local_path TEXT, create_date TEXT, user_id INTEGER, device_at TEXT, field_1 TEXT, field_2 TEXT, field_3 TEXT)");
        db.execSQL(VideoContract.Videos.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 is handled. A version-1 database already has uploads and
        // downloads and only gains the videos table; any other version pair leaves the schema as
        // it is.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL(VideoContract.Videos.SQL_CREATE_TABLE);
        }
    }

    /**返回上传的所有多媒体信息*/
    public List<OperationRecord> queryUploadRecords(int userId) {
        return queryRecords(UPLOADS_TABLE, userId);
    }

    /**返回下载的所有多媒体信息*/
    public List<OperationRecord> queryDownloadRecords(int userId) {
        return queryRecords(DOWNLOADS_TABLE, userId);
    }

    /**
     * Returns one user's videos of one list type, highest video id first. Null means the database
     * could not be opened or the query threw; an empty list means no rows matched.
     */
    public List<RemoteVideoRecord> queryVideoList(int userId, int listType) {
        ensureOpen();
        if (sDatabase == null) {
            return null;
        }
        Cursor cursor = null;
        List<RemoteVideoRecord> recordList = null;
        try {
            cursor = sDatabase.query(VideoContract.Videos.TABLE_NAME,
                    null,
                    VideoContract.Videos.USER_ID + " = ? and " + VideoContract.Videos.LIST_TYPE + " = ?",
                    new String[]{String.valueOf(userId), String.valueOf(listType)},
                    null,
                    null,
                    VideoContract.Videos.VIDEO_ID + " " + "DESC");
            recordList = new ArrayList<>();
            while (cursor.moveToNext()) {
                try {
                    // A row that fails to convert is dropped and the loop goes on, so one bad row
                    // does not lose the rest.
                    recordList.add(new RemoteVideoRecord(cursor));
                } catch (Exception ignore) { }
            }
        } catch (Exception e) {
            if (BuildConfig.VMLOG_ENABLED) {
                e.printStackTrace();
            }
        } finally {
            if (null != cursor) {//记得关闭Cursor
                try {
                    cursor.close();
                } catch (Exception ignore) { }
            }
        }
        return recordList;
    }

    /**
     * Shared reader for the uploads and downloads tables, with the same null and row-skipping
     * rules as queryVideoList.
     */
    private List<OperationRecord> queryRecords(String table, int userId) {
        ensureOpen();
        if (sDatabase == null) {
            return null;
        }
        Cursor cursor = null;
        List<OperationRecord> recordList = null;
        try {
            cursor = sDatabase.query(table,
                    null,
                    "user_id = ?",
                    new String[]{String.valueOf(userId)},
                    null,
                    null,
                    "_id DESC");
            recordList = new ArrayList<>();
            while (cursor.moveToNext()) {
                try {
                    recordList.add(new OperationRecord(cursor));
                } catch (Exception ignore) { }
            }
        } catch (Exception e) {
            if (BuildConfig.VMLOG_ENABLED) {
                e.printStackTrace();
            }
        } finally {
            if (null != cursor) {//记得关闭Cursor
                try {
                    cursor.close();
                } catch (Exception ignore) { }
            }
        }
        return recordList;
    }

    /**
     * Reopens the shared handle when it was never opened or has been closed. Any exception from
     * opening is swallowed and sDatabase keeps its previous value, which is why callers check it
     * for null afterwards.
     */
    private void ensureOpen() {
        if (sDatabase == null || !sDatabase.isOpen()) {
            try {
                sDatabase = sHelper.getWritableDatabase();
            } catch (Exception ignore) { }
        }
    }

    /**清空所有的上传信息*/
    public void clearUploadRecords(int userId) {
        try {
            clearRecords(UPLOADS_TABLE, userId);
        } catch (Exception e) {
            if (BuildConfig.VMLOG_ENABLED) {
                e.printStackTrace();
            }
        }
    }

    /**清空所有的下载信息*/
    public void clearDownloadRecords(int userId) {
        try {
            clearRecords(DOWNLOADS_TABLE, userId);
        } catch (Exception e) {
            if (BuildConfig.VMLOG_ENABLED) {
                e.printStackTrace();
            }
        }
    }

    private void clearRecords(String table, int userId) {
        // A user id of zero or below counts as no user, so nothing is deleted.
        if (userId <= 0) {
            return;
        }
        ensureOpen();
        if (sDatabase == null) {
            return;
        }
        try {
            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached; a delete that throws is rolled back.
            sDatabase.beginTransaction();
            sDatabase.delete(table, "user_id = ?", new String[]{Integer.toString(userId)});
            sDatabase.setTransactionSuccessful();
        } catch (Exception ignore) { } finally {
            sDatabase.endTransaction();
        }
    }

    /**
     * Deletes only rows that match both the user and the list type, so the user's other lists are
     * kept.
     */
    public void clearVideos(int userId, int listType) {
        if (userId <= 0) {
            return;
        }
        ensureOpen();
        if (sDatabase == null) {
            return;
        }
        try {
            sDatabase.beginTransaction();
            sDatabase.delete(VideoContract.Videos.TABLE_NAME,
                    VideoContract.Videos.USER_ID + " = ? and " + VideoContract.Videos.LIST_TYPE + " = ?",
                    new String[]{Integer.toString(userId), Integer.toString(listType)});
            sDatabase.setTransactionSuccessful();
        } catch (Exception ignore) { } finally {
            sDatabase.endTransaction();
        }
    }

    /**保存上传记录*/
    public void saveUploadRecords(int userId, List<OperationRecord> uploadEntities) {
        saveRecords(UPLOADS_TABLE, userId, uploadEntities);
    }

    /**保存下载记录*/
    public void saveDownloadRecords(int userId, List<OperationRecord> downloadEntities) {
        saveRecords(DOWNLOADS_TABLE, userId, downloadEntities);
    }

    /**
     * Does nothing for a non-positive user id or a null or empty list.
     */
    public void saveVideos(int userId, int listType, List<RemoteVideoRecord> videoList) {
        if (userId <= 0 || videoList == null || videoList.isEmpty()) {
            return;
        }
        ensureOpen();
        if (sDatabase == null) {
            return;
        }
        try {
            sDatabase.beginTransaction();
            for (RemoteVideoRecord video: videoList) {
                // The list type is set on each record before its values are built, so the stored
                // row carries the list_type that queryVideoList and clearVideos filter on.
                video.setListType(listType);
                ContentValues values = video.genContentValues();
                // Records whose genContentValues returns null are skipped. The user id always
                // comes from the argument, so saved rows match the user_id filter of later reads
                // and deletes.
                if (null != values) {
                    values.put(VideoContract.Videos.USER_ID, userId);
                    // With CONFLICT_REPLACE, a row that clashes with an existing key replaces the
                    // old row instead of failing the insert.
                    sDatabase.insertWithOnConflict(VideoContract.Videos.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            // If any step in the loop throws, this line is skipped and endTransaction rolls back
            // the whole batch, so each call stores either the whole list or none of it.
            sDatabase.setTransactionSuccessful();
        } catch (Exception ignore) {
        } finally {
            sDatabase.endTransaction();
        }
    }

    /**
     * Same guards and all-or-nothing transaction as saveVideos, for the uploads or downloads table
     * and without a list type.
     */
    private void saveRecords(String table, int userId, List<OperationRecord> records) {
        if (userId <= 0 || records == null || records.isEmpty()) {
            return;
        }
        ensureOpen();
        if (sDatabase == null) {
            return;
        }
        try {
            sDatabase.beginTransaction();
            for (OperationRecord record: records) {
                ContentValues values = record.genContentValues();
                if (null != values) {
                    values.put("user_id", userId);
                    sDatabase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            sDatabase.setTransactionSuccessful();
        } catch (Exception ignore) {
        } finally {
            sDatabase.endTransaction();
        }
    }

}
