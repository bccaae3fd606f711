/*
 * Carries the outcome of a document download request: status text, id, message, PDF value and
 * title. Each is bound to its JSON key by the annotated getter.
 */
package com.solvezo.literature.client.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DownloadResp {

    /**
     * Status strings callers can compare with getDownloadStatus; this class does not check the
     * status against them itself.
     */
    public static final String STATE_SUCCESS = "Success";
    public static final String STATE_WAITING = "Waiting";

    /**
     * Raw status text as received, null when the key is absent.
     */
    private String mDownloadStatus;
    private String mId;
    private String mMsg;
    private String mPdf;
    private String mTitle;

    @JsonProperty("downloadStatus")
    public String getDownloadStatus() {
        return mDownloadStatus;
    }

    @JsonProperty("id")
    public String getId() {
        return mId;
    }

    @JsonProperty("msg")
    public String getMsg() {
        return mMsg;
    }

    @JsonProperty("pdf")
    public String getPdf() {
        return mPdf;
    }

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    public void setDownloadStatus(String downloadStatus) {
        mDownloadStatus = downloadStatus;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setPdf(String pdf) {
        mPdf = pdf;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
