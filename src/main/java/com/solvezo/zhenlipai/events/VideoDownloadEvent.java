/*
 * Event describing a video download's state: one of seven REPORT_STATUS codes, the record id, a
 * string download id, a target path, total and current counts, and an exception.
 */
package com.solvezo.zhenlipai.events;

public class VideoDownloadEvent {

    public final static int REPORT_STATUS_START = 0;
    public final static int REPORT_STATUS_COMPLETE = 1;
    public final static int REPORT_STATUS_CANCEL = 2;
    public final static int REPORT_STATUS_ERROR = 3;
    public final static int REPORT_STATUS_WARN = 4;
    public final static int REPORT_STATUS_RETRY = 5;
    public final static int REPORT_STATUS_PROGRESS = 6;


    public int status;
    public long recordId;
    public String downloadId;
    public String targetPath;

    public long total;
    public long current;

    public Exception mException;

    /**
     * Starts at 0 and neither constructor derives it from current and total, so a sender must fill
     * it in.
     */
    public double percent = 0;

    public VideoDownloadEvent() {

    }

    public VideoDownloadEvent(int status, long recordId, String downloadId) {
        this.status = status;
        this.recordId = recordId;
        this.downloadId = downloadId;
    }

    @Override
    public String toString() {
        // Prints only status, record id and download id; path, counts, percent and exception are
        // left out.
        return "VideoDownloadEvent{" +
                "status=" + status +
                ", recordId=" + recordId +
                ", downloadId='" + downloadId + '\'' +
                '}';
    }
}
