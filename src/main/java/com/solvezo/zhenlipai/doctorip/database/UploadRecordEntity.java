/*
 * Maps one row of the upload_records table to a Room entity. A row is identified by its uid,
 * task_id and video_id values, and the remaining columns hold paths, sizes, status codes and text
 * for that video upload.
 */
package com.solvezo.zhenlipai.doctorip.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * A video upload (upload_records); UploadRecordDao reads and writes it as UploadRecord.
 * Its columns follow the migrations in DoctorIpDatabase.
 */
@Entity(tableName = "upload_records", primaryKeys = {"uid", "task_id", "video_id"},
        indices = {@Index(name = "upload_uid_task_video_id_unique_idx", value = {"uid", "task_id", "video_id"}, unique = true)})
public class UploadRecordEntity {
    // _id is an ordinary column that is not part of the primary key, so Room neither generates it
    // nor checks it, and two rows can hold the same value.
    @ColumnInfo(name = "_id")
    public long mId;

    // The three key fields are non-null and start as empty strings, so an entity built without
    // setting them can still be inserted, but every such row shares the same empty key.
    @NonNull
    @ColumnInfo(name = "uid")
    public String mUid = "";

    @NonNull
    @ColumnInfo(name = "task_id")
    public String mTaskId = "";

    @NonNull
    @ColumnInfo(name = "video_id")
    public String mVideoId = "";

    @ColumnInfo(name = "local_uri")
    public String mLocalUri;

    @ColumnInfo(name = "device_model")
    public String mDeviceModel;

    @ColumnInfo(name = "remote_uri")
    public String mRemoteUri;

    @ColumnInfo(name = "image")
    public String mImage;

    @ColumnInfo(name = "status", defaultValue = "0")
    public int mStatus;

    @ColumnInfo(name = "create_time")
    public String mCreateTime;

    @ColumnInfo(name = "title")
    public String mTitle;

    @ColumnInfo(name = "upload_state", defaultValue = "0")
    public int mUploadState;

    // defaultValue only sets the SQL default in the schema; an entity built in Java still holds
    // null here unless a value is assigned, and that null is what gets written.
    @ColumnInfo(name = "compressed_uri", defaultValue = "''")
    public String mCompressedUri;

    @ColumnInfo(name = "up_state_msg", defaultValue = "''")
    public String mUpStateMsg;

    @ColumnInfo(name = "remote_id", defaultValue = "''")
    public String mRemoteId;

    @ColumnInfo(name = "cover_uri", defaultValue = "''")
    public String mCoverUri;

    @ColumnInfo(name = "file_size", defaultValue = "0")
    public long mFileSize;

    @ColumnInfo(name = "upload_size", defaultValue = "0")
    public long mUploadSize;

    @ColumnInfo(name = "upload_speed", defaultValue = "0")
    public long mUploadSpeed;
}
