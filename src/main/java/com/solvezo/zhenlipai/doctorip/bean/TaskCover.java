package com.solvezo.zhenlipai.doctorip.bean;

/**
 * A cover image picked for a new video task: the file on the device and, once uploaded, its
 * remote address.
 */
public class TaskCover {
    private String mLocalFilePath;
    private String mRemoteUrl;
    private long mContentLength;

    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        mLocalFilePath = localFilePath;
    }

    public String getRemoteUrl() {
        return mRemoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        mRemoteUrl = remoteUrl;
    }

    public long getContentLength() {
        return mContentLength;
    }

    public void setContentLength(long contentLength) {
        mContentLength = contentLength;
    }
}
