/*
 * Event reporting an upload's state for a record and video as one of four status codes, 18 through
 * 21, with an optional message array.
 */
package com.solvezo.zhenlipai.events;

public class UploadProgressEvent {

    public static final int UPLOAD_STATUS_RECORD_START = 18;

    public static final int UPLOAD_STATUS_UPDATE_PROGRESS = 19;

    public static final int UPLOAD_STATUS_RECORD_COMPLETE = 20;

    public static final int UPLOAD_STATUS_RECORD_ERROR = 21;

    public int status;
    public long recordId;
    public long videoId;
    /**
     * Null unless a sender assigns it, since neither constructor sets it.
     */
    public String[] message;

    public UploadProgressEvent() {

    }

    public UploadProgressEvent(int status, long recordId, long videoId) {
        this.status = status;
        this.recordId = recordId;
        this.videoId = videoId;
    }

}
