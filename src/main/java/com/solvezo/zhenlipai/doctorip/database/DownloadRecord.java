/*
 * Models one video download for a user: the remote task and video ids plus the user id identify
 * it. It carries file size, progress, speed and a status code. Records travel between components
 * as a Parcel and are read and written through DownloadRecordDao queries keyed on the same three
 * ids. The label methods turn the byte counts into display text. copyFromOperationRecord fills a
 * record from a server-side entry, and hasUpdate decides whether a fresh copy differs enough to
 * matter.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

/**
 * UserId: 用户Id
 * RemoteTaskId: 远程平台任务Id，与UserId、RemoteVideoId组成记录的唯一标识
 * RemoteVideoId: 远程平台视频Id，与UserId、RemoteTaskId组成记录的唯一标识
 * Cover: 视频封面地址
 * VideoUri：播放地址
 * TaskTitle: 任务标题
 * Title：视频标题
 * TargetPath: 设备上的存储路径
 */
public class DownloadRecord implements Parcelable {
    /**
     * Values below zero are the waiting, paused and running states; values above zero are outcome
     * states such as success, failure and cancel.
     */
    public static final int STATE_DOWNLOAD_WAITING   = -3; //等待下载
    public static final int STATE_DOWNLOAD_PAUSE     = -2; //下载停止
    public static final int STATE_DOWNLOAD_PROCESSING = -1; //下载中
    public static final int STATE_DOWNLOAD_UNKNOWN   = 1; //非下载控制操作导致的错误状态
    public static final int STATE_DOWNLOAD_SUCCESS    = 2; //已完成
    public static final int STATE_DOWNLOAD_FAIL       = 3; //下载失败
    public static final int STATE_DOWNLOAD_CANCEL     = 4; //取消下载

    /**
     * Not part of equals or hashCode; two records with different ids still match when their user,
     * task and video ids agree.
     */
    private long mId;

    private String mUserId;
    private String mRemoteTaskId;
    private String mRemoteVideoId;

    private String mTaskTitle;
    private String mTitle;
    private String mMime;
    private String mCover;
    private String mVideoUri;
    private String mTargetPath;
    /**
     * Known total size in bytes; zero or less means unknown, and the label methods then fall back
     * to mRemoteFileSize.
     */
    private long mFileSize;
    /**
     * Bytes received so far; drives getProgressPercent and getProcessLabel.
     */
    private long mLastProgress;
    /**
     * No label method reads this; it matters only through hasUpdate and the parcel.
     */
    private long mProgressSize;
    private int mStatus;
    private String mCreateTime;
    private boolean mChecked;

    private String mStatusMessage;  //错误提示
    private long mSpeed;  //下载速度
    /**
     * Ready-made text that is shown as it stands, never converted from bytes.
     */
    private String mRemoteFileSize; //预估的远程文件大小

    /**
     * Reads fields in exactly the order writeToParcel writes them (cover before mime, create time
     * before status); changing one side without the other shifts every later field.
     */
    protected DownloadRecord(Parcel in) {
        mId = in.readLong();
        mUserId = in.readString();
        mRemoteTaskId = in.readString();
        mRemoteVideoId = in.readString();
        mTaskTitle = in.readString();
        mTitle = in.readString();
        mCover = in.readString();
        mMime = in.readString();
        mVideoUri = in.readString();
        mTargetPath = in.readString();
        mFileSize = in.readLong();
        mLastProgress = in.readLong();
        mCreateTime = in.readString();
        mStatus = in.readInt();
        mProgressSize = in.readLong();
        mRemoteFileSize = in.readString();
        mChecked = in.readByte() != 0;
        mSpeed = in.readLong();
        mStatusMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mUserId);
        dest.writeString(mRemoteTaskId);
        dest.writeString(mRemoteVideoId);
        dest.writeString(mTaskTitle);
        dest.writeString(mTitle);
        dest.writeString(mCover);
        dest.writeString(mMime);
        dest.writeString(mVideoUri);
        dest.writeString(mTargetPath);
        dest.writeLong(mFileSize);
        dest.writeLong(mLastProgress);
        dest.writeString(mCreateTime);
        dest.writeInt(mStatus);
        dest.writeLong(mProgressSize);
        dest.writeString(mRemoteFileSize);
        dest.writeByte((byte) (mChecked ? 1 : 0));
        dest.writeLong(mSpeed);
        dest.writeString(mStatusMessage);
    }

    public static final Creator<DownloadRecord> CREATOR = new Creator<DownloadRecord>() {
        @Override
        public DownloadRecord createFromParcel(Parcel in) {
            return new DownloadRecord(in);
        }

        @Override
        public DownloadRecord[] newArray(int size) {
            return new DownloadRecord[size];
        }
    };


    /**
     * Tries four sources in order: a known mFileSize, then the remote size text, then the length
     * of the file at mTargetPath (a not-found message if it is missing), and otherwise an empty
     * string. The file check touches the disk on the calling thread.
     */
    public String getFileSizeLabel() {
        String size = "";
        if(mFileSize > 0){
            size = ConverterUtils.convertBytesToLargestUnit(mFileSize);
        }else if(!TextUtils.isEmpty(mRemoteFileSize)) {
            size = mRemoteFileSize;
        } else if (!TextUtils.isEmpty(mTargetPath)) {
            File targetFile = new File(mTargetPath);
            if (targetFile.exists()) {
                size = ConverterUtils.convertBytesToLargestUnit(targetFile.length());
            }else{
                size = "文件未找到";
            }
        }
        return size;
    }

    public int getProgressPercent(){
        // Integer math truncates. With 1023 of 2048 bytes, 102300 / 2048 gives 49, not 50. An
        // unknown size gives 0.
        return mFileSize > 0? (int) (mLastProgress * 100 / mFileSize) : 0;
    }

    /**
     * Gives "done/total" with both sides converted to units, the remote size text when the total
     * is unknown, and null when neither is set, so callers must handle null.
     */
    public String getProcessLabel() {
        if(mFileSize > 0){
            return String.format(Locale.CHINA, "%s/%s",
                    ConverterUtils.convertBytesToLargestUnit(mLastProgress), ConverterUtils.convertBytesToLargestUnit(mFileSize));
        }else if(!TextUtils.isEmpty(mRemoteFileSize)){
            return mRemoteFileSize;
        }
        return null;
    }

    public String getDownloadSpeedLabel() {
        // mSpeed is treated as bytes per second; zero or negative speeds show a fixed "0 B/s".
        return mSpeed > 0? ConverterUtils.convertBytesToLargestUnit(getSpeed()) + "/s" : "0 B/s";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadRecord)) return false;
        DownloadRecord that = (DownloadRecord) o;
        // Identity is only the three ids; status and progress are ignored here and checked in
        // hasUpdate instead. This record's three ids must be non-null, or the call throws; a
        // default-constructed record has null ids until they are set.
        return mUserId.equals(that.mUserId) &&
                mRemoteTaskId.equals(that.mRemoteTaskId) &&
                mRemoteVideoId.equals(that.mRemoteVideoId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUserId, mRemoteTaskId, mRemoteVideoId);
    }

    /**
     * Does not touch mUserId, so the caller must set it for equals to work. Numeric ids are stored
     * as their decimal strings, and the one title fills both title fields.
     */
    public void copyFromOperationRecord(OperationRecord record) {
        setRemoteVideoId(String.valueOf(record.getId()));
        setRemoteTaskId(String.valueOf(record.getParentId()));
        String title = record.getTitle();
        setTitle(title);
        setTaskTitle(title);
        setCreateTime(record.getCreateDate());
        setVideoUri(record.getTempPath());
        setCover(record.getCoverPath());
        int status = record.getStatus();
        //可能有状态误判，这里限制一下
        if(status == STATE_DOWNLOAD_UNKNOWN){
            //已停止的下载变成下载未知的，保持停止状态不动
            if(mStatus == STATE_DOWNLOAD_PAUSE) return;
        }
        setStatus(status);
    }

    public boolean hasUpdate(DownloadRecord newR) {
        // True when the identity or any of status, last progress, progress size or file size
        // differs; speed, messages and titles do not count. A null argument yields true because
        // equals fails first and short-circuits.
        return !this.equals(newR) || mStatus != newR.getStatus() ||
                mLastProgress != newR.getLastProgress() ||
                mProgressSize != newR.getProgressSize() ||
                mFileSize != newR.getFileSize();
    }

    public DownloadRecord(){}

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCover() {
        return mCover;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public long getId() {
        return mId;
    }

    public long getLastProgress() {
        return mLastProgress;
    }

    public String getMime() {
        return mMime;
    }

    public long getProgressSize() {
        return mProgressSize;
    }

    public String getRemoteFileSize() {
        return mRemoteFileSize;
    }

    public String getRemoteTaskId() {
        return mRemoteTaskId;
    }

    public String getRemoteVideoId() {
        return mRemoteVideoId;
    }

    public long getSpeed() {
        return mSpeed;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public String getTargetPath() {
        return mTargetPath;
    }

    public String getTaskTitle() {
        return mTaskTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getVideoUri() {
        return mVideoUri;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean mChecked) {
        this.mChecked = mChecked;
    }

    public void setCover(String mCover) {
        this.mCover = mCover;
    }

    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public void setFileSize(long mFileSize) {
        this.mFileSize = mFileSize;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public void setLastProgress(long mLastProgress) {
        this.mLastProgress = mLastProgress;
    }

    public void setMime(String mMime) {
        this.mMime = mMime;
    }

    public void setProgressSize(long mProgressSize) {
        this.mProgressSize = mProgressSize;
    }

    public void setRemoteFileSize(String mRemoteFileSize) {
        this.mRemoteFileSize = mRemoteFileSize;
    }

    public void setRemoteTaskId(String mRemoteTaskId) {
        this.mRemoteTaskId = mRemoteTaskId;
    }

    public void setRemoteVideoId(String mRemoteVideoId) {
        this.mRemoteVideoId = mRemoteVideoId;
    }

    public void setSpeed(long mSpeed) {
        this.mSpeed = mSpeed;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setStatusMessage(String mStatusMessage) {
        this.mStatusMessage = mStatusMessage;
    }

    public void setTargetPath(String mTargetPath) {
        this.mTargetPath = mTargetPath;
    }

    public void setTaskTitle(String mTaskTitle) {
        this.mTaskTitle = mTaskTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setVideoUri(String mVideoUri) {
        this.mVideoUri = mVideoUri;
    }
}
