/*
 * Holds four counts that TransportInfoDao_Impl fills through the setters from one summed query row
 * and then hands out through LiveData. Each count starts at 0, and nothing here checks a count or
 * derives one from another.
 */
package com.solvezo.zhenlipai.doctorip.database;

/**
 * How many of the user's uploads and downloads are running or paused, counted from the
 * upload_records and download_records tables.
 */
public class TransportInfo {
    /**
     * Counts uploads in state -1. The paused count below holds state -2, and the two download
     * counts follow the same split.
     */
    private int mUploadingCount;
    private int mUploadPausedCount;
    private int mDownloadingCount;
    private int mDownloadPausedCount;

    public int getUploadingCount() {
        return mUploadingCount;
    }

    public void setUploadingCount(int uploadingCount) {
        mUploadingCount = uploadingCount;
    }

    public int getUploadPausedCount() {
        return mUploadPausedCount;
    }

    public void setUploadPausedCount(int uploadPausedCount) {
        mUploadPausedCount = uploadPausedCount;
    }

    public int getDownloadingCount() {
        return mDownloadingCount;
    }

    public void setDownloadingCount(int downloadingCount) {
        mDownloadingCount = downloadingCount;
    }

    public int getDownloadPausedCount() {
        return mDownloadPausedCount;
    }

    public void setDownloadPausedCount(int downloadPausedCount) {
        mDownloadPausedCount = downloadPausedCount;
    }
}
