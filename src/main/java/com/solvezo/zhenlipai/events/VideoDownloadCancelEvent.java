/*
 * Immutable event naming a download to cancel by record id and a numeric download id, both final
 * and set at construction.
 */
package com.solvezo.zhenlipai.events;

public class VideoDownloadCancelEvent {
    private final long mRecordId;
    private final long mDownloadId;

    public VideoDownloadCancelEvent(long recordId, long downloadId) {
        mRecordId = recordId;
        mDownloadId = downloadId;
    }

    public long getDownloadId() {
        return mDownloadId;
    }

    public long getRecordId() {
        return mRecordId;
    }

}
