/*
 * Generic response envelope with data, message and status, readable by Gson through the field
 * names and by Jackson through the getters.
 */
package com.solvezo.zhenlipai.common.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonResponse<DT> implements Serializable {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = 1;

    @SerializedName("data")
    private DT mData;
    @SerializedName("msg")
    private String mMessage;
    /**
     * Defaults to STATUS_FAIL, so a body missing the status is not taken as success.
     */
    @SerializedName("status")
    private int mStatus = STATUS_FAIL;

    @JsonProperty("data")
    public DT getData() {
        return mData;
    }

    /**
     * Jackson also accepts message and code as other keys; Gson only reads msg and status.
     */
    @JsonAlias("message")
    @JsonProperty("msg")
    public String getMessage() {
        return mMessage;
    }

    @JsonAlias("code")
    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    public void setData(DT data) {
        mData = data;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

}
