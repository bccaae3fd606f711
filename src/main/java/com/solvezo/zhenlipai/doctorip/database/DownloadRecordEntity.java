/*
 * Room entity that defines the download_records schema: one row per download, with _id as primary
 * key and a unique index on user_id, task_id and video_id. A user can therefore hold at most one
 * row for a given task and video pair, and a second insert with the same triple is a constraint
 * conflict.
 */
package com.solvezo.zhenlipai.doctorip.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A video download (download_records); DownloadRecordDao reads and writes it as DownloadRecord.
 * Its columns follow the migrations in DoctorIpDatabase.
 */
@Entity(tableName = "download_records",
        indices = {@Index(name = "download_records_user_task_video_id_idx", value = {"user_id", "task_id", "video_id"}, unique = true)})
public class DownloadRecordEntity {
    @PrimaryKey
    @ColumnInfo(name = "_id")
    public long mId;

    // With task_id and video_id this makes up the unique key; the initial value keeps a new entity
    // from holding null in this NOT NULL column.
    @NonNull
    @ColumnInfo(name = "user_id")
    public String mUserId = "";

    @NonNull
    @ColumnInfo(name = "task_id")
    public String mTaskId = "";

    @NonNull
    @ColumnInfo(name = "video_id")
    public String mVideoId = "";

    @ColumnInfo(name = "task_title")
    public String mTaskTitle;

    @ColumnInfo(name = "title")
    public String mTitle;

    @ColumnInfo(name = "cover")
    public String mCover;

    @ColumnInfo(name = "mime")
    public String mMime;

    @ColumnInfo(name = "video_uri")
    public String mVideoUri;

    @ColumnInfo(name = "target_path")
    public String mTargetPath;

    // A column with defaultValue carries that SQL default in the schema, so a row inserted without
    // it gets 0.
    @ColumnInfo(name = "file_size", defaultValue = "0")
    public long mFileSize;

    @ColumnInfo(name = "last_progress", defaultValue = "0")
    public long mLastProgress;

    @ColumnInfo(name = "state", defaultValue = "0")
    public int mState;

    @ColumnInfo(name = "process_size", defaultValue = "0")
    public long mProcessSize;

    @ColumnInfo(name = "create_time")
    public String mCreateTime;

    @ColumnInfo(name = "download_speed", defaultValue = "0")
    public long mDownloadSpeed;

    @ColumnInfo(name = "status_message", defaultValue = "''")
    public String mStatusMessage;
}
