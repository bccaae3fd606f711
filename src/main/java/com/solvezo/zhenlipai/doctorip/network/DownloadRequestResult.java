/*
 * Serializable result of a download request. Only download_id maps to JSON. The record id, title
 * and finish URL carry @JsonIgnore for Jackson and @Expose(serialize = false, deserialize = false)
 * for Gson, which Gson honours when exposure filtering is enabled, so callers fill these three
 * through the setters.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DownloadRequestResult implements Serializable {

    @JsonProperty("download_id")
    @SerializedName("download_id")
    private String mDownloadId;

    /**
     * Stays 0 until setRecordId is called, because no JSON key maps to it.
     */
    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    private long mRecordId;

    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    private String mTitle;

    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    private String mFinishUrl;

    public String getDownloadId() {
        return mDownloadId;
    }

    public String getFinishUrl() {
        return mFinishUrl;
    }

    public long getRecordId() {
        return mRecordId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDownloadId(String id) {
        mDownloadId = id;
    }

    public void setFinishUrl(String url) {
        mFinishUrl = url;
    }

    public void setRecordId(long id) {
        mRecordId = id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

}
