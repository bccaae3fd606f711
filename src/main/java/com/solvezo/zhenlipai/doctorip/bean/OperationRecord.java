/*
 * Holds one operation record (id, parent id, title, paths, status, creation date) and maps it to
 * JSON through both Jackson and Gson annotations, to a database row through Cursor and
 * ContentValues, and to a Parcel. The stored temp path may carry a device-model prefix separated
 * by '@'. The Cursor constructor, getTempPath, getDeviceModel and setTempPath split that prefix
 * into mDeviceModel so callers see a bare path. genContentValues writes back under the column
 * names the Cursor constructor reads, except that progress goes to "field_1", which that
 * constructor never reads.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Lets Jackson skip keys this class does not declare instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperationRecord implements Serializable, Parcelable {
    /**
     * Values for mStatus. STATE_REAL_PROCESSING is negative, outside the 1 to 5 range of the
     * others.
     */
    public static final int STATE_PROCESSING = 1;

    public static final int STATE_RECORD_SUCCESS = 2;

    public static final int STATE_RECORD_FAIL = 3;

    public static final int STATE_RECORD_CANCELED = 4;

    public static final int STATE_RECORD_CONTINUE_STARTING = 5;

    public static final int STATE_REAL_PROCESSING = -1;

    /**
     * Each JSON field carries matching Jackson and Gson names, so both libraries read and write
     * the same keys.
     */
    @JsonProperty("id")
    @SerializedName("id")
    private String mId;

    @JsonProperty("list_id")
    @SerializedName("list_id")
    private String mParentId;

    @JsonProperty("title")
    @SerializedName("title")
    private String mTitle;

    @JsonProperty("qiniu_path")
    @SerializedName("qiniu_path")
    private String mQiniuPath;

    @JsonProperty("status")
    @SerializedName("status")
    private int mStatus;

    @JsonProperty("create_time")
    @SerializedName("create_time")
    private String mCreateDate;

    @JsonProperty("temp_path")
    @SerializedName("temp_path")
    private String mTempPath;
    
    @JsonProperty("cover_info")
    @SerializedName("cover_info")
    private String mCoverPath;
    
    @Expose(serialize = false, deserialize = false)
    private String mUserId;
    
    /**
     * Starts as an empty string rather than null. It is carried in the Parcel and in JSON, but not
     * in the database row.
     */
    @JsonProperty("video_size")
    @SerializedName("video_size")
    private String mVideoFileSize = "";
    
    /**
     * -1.0 means no progress has been set. It is not parceled, so a record rebuilt from a Parcel
     * comes back at -1.0.
     */
    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    private double mProgress = -1.0;
    
    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    private String mDeviceModel;

    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    private String mUploadKey;
    
    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    private String mStateMessage;
    
    /**
     * Neither parceled nor stored, so a rebuilt record always starts as not canceled.
     */
    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    private boolean mCanceled = false;
    
    public OperationRecord() {
    }

    /**
     * Reads each column only if the cursor has it, leaving missing ones at their defaults. The
     * numeric "_id" and "parent_id" are turned into strings. The cursor must already be on a row.
     */
    public OperationRecord(Cursor cursor) {
        if (cursor == null) {
            throw new IllegalArgumentException("Cursor is null");
        } else {
             int columnIdx = cursor.getColumnIndex("_id");
             if (columnIdx != -1) {
                     mId = Long.toString(cursor.getLong(columnIdx));
             }
             columnIdx = cursor.getColumnIndex("parent_id");
             if (columnIdx != -1) {
                     mParentId = Long.toString(cursor.getLong(columnIdx));
             }
             columnIdx = cursor.getColumnIndex("title");
             if (columnIdx != -1) {
                     mTitle = cursor.getString(columnIdx);
             }
             columnIdx = cursor.getColumnIndex("qiniu_path");
             if (columnIdx != -1) {
                     mQiniuPath = cursor.getString(columnIdx);
             }
             columnIdx = cursor.getColumnIndex("status");
             if (columnIdx != -1) {
                     mStatus = cursor.getInt(columnIdx);
             }
             columnIdx = cursor.getColumnIndex("create_date");
             if (columnIdx != -1) {
                     mCreateDate = cursor.getString(columnIdx);
             }
             // A local_path such as "ModelX@/sdcard/a.mp4" splits into model "ModelX" and path
             // "/sdcard/a.mp4". A value with no '@' is kept whole, and a null one stays null.
             columnIdx = cursor.getColumnIndex("local_path");
             if (columnIdx != -1) {
                 String temp = cursor.getString(columnIdx);
                 if (temp != null) {
                     int sepIndex = temp.indexOf('@');
                     if (sepIndex > -1) {
                         mDeviceModel = temp.substring(0, sepIndex);
                         temp = temp.substring(sepIndex + 1);
                     }
                 }
                 mTempPath = temp;
             }
             // device_at is only a fallback for when the path had no model prefix, so a prefix
             // wins over this column.
             columnIdx = cursor.getColumnIndex("device_at");
             if (columnIdx != -1 && mDeviceModel == null) {
                     mDeviceModel = cursor.getString(columnIdx);
             }
        }
     }
    
    /**
     * Reads in exactly the order writeToParcel writes. mProgress, mCanceled and mUploadKey are not
     * parceled and come back at their initial values.
     */
    protected OperationRecord(Parcel in) {
        mId = in.readString();
        mParentId = in.readString();
        mTitle = in.readString();
        mQiniuPath = in.readString();
        mCoverPath = in.readString();
        mTempPath = in.readString();
        mDeviceModel = in.readString();
        mStatus = in.readInt();
        mCreateDate = in.readString();
        mUserId = in.readString();
        mStateMessage = in.readString();
        mVideoFileSize = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mParentId);
        dest.writeString(mTitle);
        dest.writeString(mQiniuPath);
        dest.writeString(mCoverPath);
        dest.writeString(mTempPath);
        dest.writeString(mDeviceModel);
        dest.writeInt(mStatus);
        dest.writeString(mCreateDate);
        dest.writeString(mUserId);
        dest.writeString(mStateMessage);
        dest.writeString(mVideoFileSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OperationRecord> CREATOR = new Creator<OperationRecord>() {
        @Override
        public OperationRecord createFromParcel(Parcel in) {
            return new OperationRecord(in);
        }

        @Override
        public OperationRecord[] newArray(int size) {
            return new OperationRecord[size];
        }
    };

    /**
     * Splits a path that still has its prefix, for records whose mTempPath was filled without
     * going through setTempPath, such as by Gson, which writes fields directly. After the first
     * split mDeviceModel is set, so it does not run again.
     */
    public String getTempPath() {
        if (mDeviceModel == null && mTempPath != null) {
            int sepIndex = mTempPath.indexOf('@');
            if (sepIndex > -1) {
                mDeviceModel = mTempPath.substring(0, sepIndex);
                mTempPath = mTempPath.substring(sepIndex + 1);
            }
        }
        return mTempPath;
    }

    /**
     * A null argument leaves both fields unchanged. "ModelX@/tmp/v.mp4" gives model "ModelX" and
     * path "/tmp/v.mp4". Without an '@', the current device's Build.MODEL becomes the model, with
     * every '@' replaced by "__" so the model never contains the separator.
     */
    public void setTempPath(String tempPath) {
        if (tempPath != null) {
            int sepIndex = tempPath.indexOf('@');
            if (sepIndex != -1) {
                mDeviceModel = tempPath.substring(0, sepIndex);
                mTempPath = tempPath.substring(sepIndex + 1);
            } else {
                mTempPath = tempPath;
                mDeviceModel = Build.MODEL.replaceAll("@", "__");
            }
        }
    }

    /**
     * Triggers the same one-time split as getTempPath, so whichever of the two is called first,
     * both return the same pair.
     */
    public String getDeviceModel() {
        if (mDeviceModel == null && mTempPath != null) {
            int sepIndex = mTempPath.indexOf('@');
            if (sepIndex > -1) {
                mDeviceModel = mTempPath.substring(0, sepIndex);
                mTempPath = mTempPath.substring(sepIndex + 1);
            }
        }
        return mDeviceModel;
    }

    /**
     * Stops at the first number that fails to parse. A null or non-numeric mId gives empty values;
     * a non-numeric parent id gives only "_id". A null parent id is set to "0" in the field
     * itself, so this call changes the record.
     */
    public ContentValues genContentValues() {
        ContentValues saveData = new ContentValues();
        try {
            saveData.put("_id", Long.parseLong(mId));

            if (mParentId == null) {
                mParentId = "0";
            }

            saveData.put("parent_id", Long.parseLong(mParentId));
            saveData.put("title", mTitle);
            saveData.put("qiniu_path", mQiniuPath);
            saveData.put("status", mStatus);
            saveData.put("create_date", mCreateDate);
            saveData.put("local_path", mTempPath);
            saveData.put("device_at", mDeviceModel);
            // Progress is stored in "field_1", which the Cursor constructor does not read back.
            saveData.put("field_1", mProgress);
        } catch (NumberFormatException nfe) {
        }
        return saveData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        OperationRecord other = (OperationRecord) o;
        // Identity is the pair of ids; title, status and paths are ignored. Both ids must be
        // non-null on this record for the comparison to run.
        if (!mId.equals(other.mId) || !mParentId.equals(other.mParentId))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two ids as equals, so equal records hash alike.
        return mId.hashCode() * 31 + mParentId.hashCode();
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    public String getId() {
        return mId;
    }

    public String getParentId() {
        return mParentId;
    }

    public double getProgress() {
        return mProgress;
    }

    public String getQiniuPath() {
        return mQiniuPath;
    }

    public String getStateMessage() {
        return mStateMessage;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Placed on the getter so Jackson leaves the user id out of JSON.
     */
    @JsonIgnore
    public String getUserId() {
        return mUserId;
    }

    public String getVideoFileSize() {
        return mVideoFileSize;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void setCanceled(boolean canceled) {
        mCanceled = canceled;
    }

    public void setCoverPath(String coverPath) {
        mCoverPath = coverPath;
    }

    public void setCreateDate(String createDate) {
        mCreateDate = createDate;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setParentId(String parentId) {
        mParentId = parentId;
    }

    public void setProgress(double progress) {
        mProgress = progress;
    }

    public void setQiniuPath(String qiniuPath) {
        mQiniuPath = qiniuPath;
    }

    public void setStateMessage(String stateMessage) {
        mStateMessage = stateMessage;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setVideoFileSize(String videoFileSize) {
        mVideoFileSize = videoFileSize;
    }

}
