/*
 * Room entity that defines the review_messages schema: hash_id is the primary key, and a
 * non-unique index on feature, uid and cid covers the equality filters that the content query and
 * content delete of the review message DAO use.
 */
package com.solvezo.zhenlipai.doctorip.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A review message (review_messages); ReviewMessageDao reads and writes it as ReviewMessage.
 * Its columns follow the migrations in DoctorIpDatabase.
 */
@Entity(tableName = "review_messages",
        indices = {@Index(name = "feature_uid_cid_idx", value = {"feature", "uid", "cid"})})
public class ReviewMessageEntity {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "hash_id")
    public String mHashId = "";

    @NonNull
    @ColumnInfo(name = "feature")
    public String mFeature = "";

    @NonNull
    @ColumnInfo(name = "uid")
    public String mUid = "";

    @NonNull
    @ColumnInfo(name = "cid")
    public String mCid = "";

    @ColumnInfo(name = "source")
    public String mSource;

    @ColumnInfo(name = "title")
    public String mTitle;

    @ColumnInfo(name = "content")
    public String mContent;

    @ColumnInfo(name = "status")
    public String mStatus;

    // SQL defaults for rows inserted without these columns: ct becomes 0 and mat_json the text of
    // an empty JSON array.
    @ColumnInfo(name = "ct", defaultValue = "0")
    public long mCt;

    @ColumnInfo(name = "mat_json", defaultValue = "'[]'")
    public String mMatJson;
}
