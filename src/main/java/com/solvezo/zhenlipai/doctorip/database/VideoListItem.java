/*
 * Holds one task entry in a per-user list, identified by user id plus task id for equals, hashCode
 * and compareTo. copyFrom fills every field except the user id from a RemoteVideoRecord and a list
 * type. checkModify reports whether such a copy would change anything. The view helpers turn the
 * read, downloaded and list-type values into visibility constants and a count label.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.view.View;

import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;

import java.util.Locale;
import java.util.Objects;

public class VideoListItem implements Comparable<VideoListItem> {

    private String mUserId;

    private String mTaskId;

    private String mTitle;

    private String mCover;

    private int mVideoCount;
    private int mHasRead;
    private int mStatus;
    private String mStatusMessage;
    private String mDate;
    private String mListType;
    private int mDownloaded;

    /**
     * Visible only for list type "finished" with both read and downloaded equal to 1; otherwise
     * GONE, which also removes the view's space. mListType must be non-null here.
     */
    public int getDownloadedVisibility() {
        return mListType.equals("finished") && mHasRead == 1 && mDownloaded == 1 ? View.VISIBLE : View.GONE;
    }

    public int getHotVisibility() {
        // Uses INVISIBLE rather than GONE, so the view keeps its layout space when read.
        return mHasRead == 0 ? View.VISIBLE : View.INVISIBLE;
    }

    public String getNumberDesc() {
        // With a count of 3, the number 3 is placed into the format string, using Locale.CHINA for
        // digit formatting.
        return String.format(Locale.CHINA, "共%d个素材", mVideoCount);
    }

    public void copyFrom(RemoteVideoRecord remoteVideoRecord, String listType) {
        // The numeric id is stored as text, so 42 becomes "42". mUserId is not set here; equals
        // and compareTo call methods on it, so it must be set separately.
        setTaskId(String.valueOf(remoteVideoRecord.getId()));
        setTitle(remoteVideoRecord.getTitle());
        setCover(remoteVideoRecord.getCover());
        setVideoCount(remoteVideoRecord.getVideoNum());
        setHasRead(remoteVideoRecord.getRead());
        setStatus(remoteVideoRecord.getStatus());
        setStatusMessage(remoteVideoRecord.getStatusMessage());
        setDate(remoteVideoRecord.getDate());
        setListType(listType);
        setDownloaded(remoteVideoRecord.getHadDownloadDone());
    }

    public boolean checkModify(RemoteVideoRecord remoteVideoRecord, String listType) {
        // Task id is not compared.
        return !Objects.equals(mListType, listType)
                || !Objects.equals(mVideoCount, remoteVideoRecord.getVideoNum())
                || !Objects.equals(mTitle, remoteVideoRecord.getTitle())
                || !Objects.equals(mCover, remoteVideoRecord.getCover())
                || !Objects.equals(mHasRead, remoteVideoRecord.getRead())
                || !Objects.equals(mStatus, remoteVideoRecord.getStatus())
                || !Objects.equals(mStatusMessage, remoteVideoRecord.getStatusMessage())
                || !Objects.equals(mDate, remoteVideoRecord.getDate())
                || !Objects.equals(mDownloaded, remoteVideoRecord.getHadDownloadDone())
                ;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof VideoListItem))
            return false;
        VideoListItem record = (VideoListItem) o;
        // True only when both user id and task id match; title, status and the other fields are
        // ignored.
        return !(!mUserId.equals(record.mUserId) || !mTaskId.equals(record.mTaskId));
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUserId, mTaskId);
    }

    @Override
    public int compareTo(VideoListItem other) {
        int result;
        if (other == null) {
            result = 1;
        } else {
            result = mUserId.compareTo(other.mUserId);
            if (result == 0) {
                result = mTaskId.compareTo(other.mTaskId);
            }
        }
        return result;
    }



    public String getCover() {
        return mCover;
    }

    public String getDate() {
        return mDate;
    }

    public int getDownloaded() {
        return mDownloaded;
    }

    public int getHasRead() {
        return mHasRead;
    }

    public String getListType() {
        return mListType;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUserId() {
        return mUserId;
    }

    public int getVideoCount() {
        return mVideoCount;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setDownloaded(int downloaded) {
        this.mDownloaded = downloaded;
    }

    public void setHasRead(int hasRead) {
        this.mHasRead = hasRead;
    }

    public void setListType(String listType) {
        this.mListType = listType;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.mStatusMessage = statusMessage;
    }

    public void setTaskId(String taskId) {
        this.mTaskId = taskId;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setVideoCount(int videoCount) {
        this.mVideoCount = videoCount;
    }
}
