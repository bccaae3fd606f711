/*
 * Holds one page of a video list from the server, readable by both Jackson and Gson. Annotations
 * map the snake_case JSON keys to the prefixed fields. The page counters, the record list and a
 * header object are exposed through plain getters and setters. errorCode stays outside JSON so the
 * caller can set it locally.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;
import com.solvezo.zhenlipai.doctorip.bean.VideoListHeader;

import java.io.Serializable;
import java.util.List;

/**
 * Jackson skips JSON keys that have no matching field instead of failing; Gson already ignores
 * unknown keys by default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoListResponse implements Serializable {
    @JsonProperty("total")
    @SerializedName("total")
    private int mTotal;

    @JsonProperty("per_page")
    @SerializedName("per_page")
    private int mPerPage;

    @JsonProperty("current_page")
    @SerializedName("current_page")
    private int mCurrentPage;

    @JsonProperty("count_page")
    @SerializedName("count_page")
    private int mCountPage;

    /**
     * Stays null if the key is absent, while absent int fields stay 0, so callers should check
     * before iterating.
     */
    @JsonProperty("data")
    @SerializedName("data")
    private List<RemoteVideoRecord> mData;

    /**
     * The JSON key "num" fills the alert count, a name that differs from the key.
     */
    @JsonProperty("num")
    @SerializedName("num")
    private int mAlertNumber;

    @JsonProperty("headerText")
    @SerializedName("headerText")
    private VideoListHeader mHeader;

    @Expose(serialize = false, deserialize = false)
    @JsonIgnore
    public int errorCode;

    public int getAlertNumber() {
        return mAlertNumber;
    }

    public int getCountPage() {
        return mCountPage;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public List<RemoteVideoRecord> getData() {
        return mData;
    }

    public VideoListHeader getHeader() {
        return mHeader;
    }

    public int getPerPage() {
        return mPerPage;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setAlertNumber(int alertNumber) {
        mAlertNumber = alertNumber;
    }

    public void setCountPage(int countPage) {
        mCountPage = countPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public void setData(List<RemoteVideoRecord> data) {
        mData = data;
    }

    public void setHeader(VideoListHeader header) {
        mHeader = header;
    }

    public void setPerPage(int perPage) {
        mPerPage = perPage;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
