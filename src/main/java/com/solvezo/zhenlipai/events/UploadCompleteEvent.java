/*
 * Event naming a finished upload by record id and video id, both zero when built with the
 * no-argument constructor; toString prints the two ids.
 */
package com.solvezo.zhenlipai.events;

public class UploadCompleteEvent {

    public long recordId;
    public long videoId;

    public UploadCompleteEvent() {

    }

    public UploadCompleteEvent(long recordId, long videoItemId) {
        this.recordId = recordId;
        this.videoId = videoItemId;
    }

    @Override
    public String toString() {
        return "UploadCompleteEvent{" +
                "recordId=" + recordId +
                ", videoId=" + videoId +
                '}';
    }
}
