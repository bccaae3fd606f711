/*
 * Room entity for one row of video_items, keyed by the pair user_id and task_id, so a task id can
 * appear once for each user. The unique index covers the same two columns as the composite key.
 * The int columns declare SQL defaults of 0, except has_read, whose default is 1.
 */
package com.solvezo.zhenlipai.doctorip.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * A row of the video task list (video_items).
 * Its columns follow the migrations in DoctorIpDatabase.
 */
@Entity(tableName = "video_items", primaryKeys = {"user_id", "task_id"},
        indices = {@Index(name = "video_items_user_id_task_id_unique_idx", value = {"user_id", "task_id"}, unique = true)})
public class VideoListItemEntity {
    // Both key fields start as empty strings, so a freshly built object never puts null into a
    // non-null key column.
    @NonNull
    @ColumnInfo(name = "user_id")
    public String mUserId = "";

    @NonNull
    @ColumnInfo(name = "task_id")
    public String mTaskId = "";

    @ColumnInfo(name = "title")
    public String mTitle;

    @ColumnInfo(name = "cover")
    public String mCover;

    @ColumnInfo(name = "list_type")
    public String mListType;

    @ColumnInfo(name = "video_cnt", defaultValue = "0")
    public int mVideoCnt;

    // The SQL default of 1 only fills rows written without this column; a new Java object holds 0
    // here until it is set.
    @ColumnInfo(name = "has_read", defaultValue = "1")
    public int mHasRead;

    @ColumnInfo(name = "status", defaultValue = "0")
    public int mStatus;

    @ColumnInfo(name = "status_msg")
    public String mStatusMsg;

    @ColumnInfo(name = "date_str")
    public String mDateStr;

    @ColumnInfo(name = "downloaded", defaultValue = "0")
    public int mDownloaded;
}
