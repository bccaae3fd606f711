/*
 * Event naming an upload to cancel by record id and video id, both set only by the constructor.
 */
package com.solvezo.zhenlipai.events;

public class VideoUploadCancelEvent {
    private long mRecordId;
    private long mVideoId;

    public VideoUploadCancelEvent(long recordId, long videoId) {
        mRecordId = recordId;
        mVideoId = videoId;
    }

    public long getRecordId() {
        return mRecordId;
    }

    public long getVideoId() {
        return mVideoId;
    }

}
