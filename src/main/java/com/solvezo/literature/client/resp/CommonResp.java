/*
 * Wraps an API reply in a code, a message and a status flag around a payload of type DT. Because
 * of type erasure, Jackson can bind data to DT only when the full generic type is given. Read as
 * the raw class, the payload comes back as a generic map or list.
 */
package com.solvezo.literature.client.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonResp<DT> {

    private int mCode;
    private DT mData;
    private String mMessage;
    private boolean mStatus;

    public CommonResp() {
    }

    /**
     * Sets only the payload; code stays 0, message null and status false.
     */
    public CommonResp(DT data) {
        mData = data;
    }

    @JsonProperty("code")
    public int getCode() {
        return mCode;
    }

    @JsonProperty("data")
    public DT getData() {
        return mData;
    }

    @JsonProperty("message")
    public String getMessage() {
        return mMessage;
    }

    @JsonProperty("status")
    public boolean isStatus() {
        return mStatus;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setData(DT data) {
        mData = data;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setStatus(boolean status) {
        mStatus = status;
    }
}
