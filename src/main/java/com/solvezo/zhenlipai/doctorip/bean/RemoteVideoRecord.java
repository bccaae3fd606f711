/*
 * Holds one remotely captured video and moves it between three forms: server JSON, SQLite rows,
 * and Parcels. For JSON, the fields carry keys for both Gson and Jackson, and Jackson ignores
 * unknown keys. For the database, genContentValues writes a row and the Cursor constructor reads
 * one back. For Parcels, writeToParcel and CREATOR handle the transfer. Each form carries a
 * different subset: the row keeps seven columns, the parcel keeps every field, and JSON skips
 * mListType. Two records count as equal when their ids match, whatever their other fields hold.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Description:远程剪辑抓取的视频
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteVideoRecord implements Serializable, Parcelable {

    /**
     * 视频状态：未知
     */
    public static final int STATUS_UNKNOWN = 0;


    /**
     * Status codes read from video_status into mStatus. The values 1 to 10 are all distinct, but 6
     * and 7 are declared out of numeric order, so match on the names rather than on their
     * position.
     */
    public static final int STATUS_WAIT = 1;

    public static final int STATUS_EDITING = 2;
    public static final int STATUS_REJECT = 3;
    public static final int STATUS_REVIEWING = 4;
    public static final int STATUS_CONFIRM_WAITING = 5;

    /***
     * 视频状态：审核通过
     */
    public static final int STATUS_FINISHED = 7;

    /**
     * 视频状态：审核不通过
     */
    public static final int STATUS_REVIEW_REJECT = 6;

    /**
     * 视频状态：已申请修改审核，待上次端处理
     */
    public static final int STATUS_MODIFING = 8;

    /**
     * 视频状态：上次端正在上传，待确认
     */
    public static final int STATUS_UPLOADING = 9;

    /**
     * 视频状态：已拒绝审核结果，等待上传端处理
     */
    public static final int STATUS_REJECT_CONFIRM = 10;

    /**
     * List bucket codes held in mListType. That field is set locally through setListType, the
     * list_type column or a parcel, and never from a server key.
     */
    public static final int VIDEO_LIST_TYPE_UNKNOWN = 0;

    public static final int VIDEO_LIST_TYPE_WAIT = 1;
    public static final int VIDEO_LIST_TYPE_EDITING = 2;
    public static final int VIDEO_LIST_TYPE_FINISHED = 3;
    public static final int VIDEO_LIST_TYPE_ORIG = 4;


    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    private int mListType;

    /**
     * 是否已读。
     */
    @SerializedName("is_read")
    @JsonProperty("is_read")
    private int mRead = 1;
    /**
     * 视频是否下载过
     */
    @SerializedName("had_download_done")
    @JsonProperty("had_download_done")
    private int mHadDownloadDone = 0;


    /**
     * Builds the local row from seven fields. mVideoNum, mRead and mHadDownloadDone are not
     * stored, so a record read back through the Cursor constructor gets 0, 1 and 0 for them. These
     * keys must match the ones the Cursor constructor looks up.
     */
    public ContentValues genContentValues() {
        ContentValues values = new ContentValues();

        try {
            values.put("_id", mId);
            values.put("title", mTitle);
            values.put("cover", mCover);
            values.put("status", mStatus);
            values.put("list_type", mListType);
            values.put("status_msg", mStatusMessage);
            values.put("create_date", mDate);
        } catch (NumberFormatException ignore) {
        }

        return values;
    }


    public RemoteVideoRecord() {
    }

    /**
     * Fills a record from the cursor's current row, which the caller must already have moved to. A
     * column missing from the projection leaves its field at the default instead of failing.
     */
    public RemoteVideoRecord(Cursor c) {
        if (c == null) {
            throw new IllegalArgumentException("Null");
        }

        int index = c.getColumnIndex("_id");
        // getColumnIndex returns -1 for an absent column. For example, a query selecting only _id
        // and title leaves cover, status and the rest at null or 0.
        if (index != -1) {
            this.mId = c.getLong(index);
        }

        index = c.getColumnIndex("title");
        if (index != -1) {
            this.mTitle = c.getString(index);
        }

        index = c.getColumnIndex("cover");
        if (index != -1) {
            this.mCover = c.getString(index);
        }

        index = c.getColumnIndex("status");
        if (index != -1) {
            this.mStatus = c.getInt(index);
        }

        index = c.getColumnIndex("list_type");
        if (index != -1) {
            this.mListType = c.getInt(index);
        }

        index = c.getColumnIndex("status_msg");
        if (index != -1) {
            this.mStatusMessage = c.getString(index);
        }

        index = c.getColumnIndex("create_date");
        if (index != -1) {
            this.mDate = c.getString(index);
        }


    }

    /**
     * Reads in exactly the order writeToParcel writes: id, cover, title, status, list type, date,
     * status message, video count, then the two flags. Reordering one side alone shifts every
     * later value into the wrong field.
     */
    protected RemoteVideoRecord(Parcel in) {
        mId = in.readLong();
        mCover = in.readString();
        mTitle = in.readString();
        mStatus = in.readInt();
        mListType = in.readInt();
        mDate = in.readString();
        mStatusMessage = in.readString();
        mVideoNum = in.readInt();

        // The flags travel as single bytes and are widened back to int here, so only values in the
        // byte range return unchanged. 0 and 1 come back as they went in; 300 would come back as
        // 44.
        mRead = in.readByte();
        mHadDownloadDone = in.readByte();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RemoteVideoRecord record = (RemoteVideoRecord) o;
        // Identity rests on mId alone, so a set or map treats an updated copy with the same id as
        // the same entry.
        return mId == record.mId;
    }

    @Override
    public int hashCode() {
        // Hashes only mId to stay consistent with equals.
        return Objects.hash(mId);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mCover);
        dest.writeString(mTitle);
        dest.writeInt(mStatus);
        dest.writeInt(mListType);
        dest.writeString(mDate);
        dest.writeString(mStatusMessage);
        dest.writeInt(mVideoNum);
        dest.writeByte((byte) mRead);
        dest.writeByte((byte) mHadDownloadDone);
    }


    public static final Creator<RemoteVideoRecord> CREATOR = new Creator<RemoteVideoRecord>() {
        @Override
        public RemoteVideoRecord createFromParcel(Parcel in) {
            return new RemoteVideoRecord(in);
        }

        @Override
        public RemoteVideoRecord[] newArray(int size) {
            return new RemoteVideoRecord[size];
        }
    };

    /**
     * Server key video_list_id. The same value is stored as the _id column and is the only field
     * compared by equals and hashCode.
     */
    @SerializedName("video_list_id")
    @JsonProperty("video_list_id")
    private long mId;

    @SerializedName("video_image")
    @JsonProperty("video_image")
    private String mCover;

    @SerializedName("video_name")
    @JsonProperty("video_name")
    private String mTitle;

    @SerializedName("video_status")
    @JsonProperty("video_status")
    private int mStatus;

    @SerializedName("video_status_desc")
    @JsonProperty("video_status_desc")
    private String mStatusMessage;

    @SerializedName("video_date")
    @JsonProperty("video_date")
    private String mDate;

    @SerializedName("video_list_num")
    @JsonProperty("video_list_num")
    private int mVideoNum;


    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        mStatusMessage = statusMessage;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public int getListType() {
        return mListType;
    }

    public void setListType(int listType) {
        mListType = listType;
    }

    public int getVideoNum() {
        return mVideoNum;
    }

    public void setVideoNum(int videoNum) {
        mVideoNum = videoNum;
    }

    public void setHadDownloadDone(int hadDownloadDone) {
        mHadDownloadDone = hadDownloadDone;
    }

    public void setRead(int read) {
        mRead = read;
    }

    public int getRead() {
        return mRead;
    }

    public int getHadDownloadDone() {
        return mHadDownloadDone;
    }
}
