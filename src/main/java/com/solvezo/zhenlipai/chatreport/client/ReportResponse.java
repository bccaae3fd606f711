/*
 * Reads a server reply into a message and a numeric status. Extra JSON keys are ignored, so they
 * do not make deserialization fail.
 */
package com.solvezo.zhenlipai.chatreport.client;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportResponse {

    private String mMessage;
    /**
     * A primitive int, so it stays 0 when the reply has no status key.
     */
    private int mStatus;

    @JsonProperty("message")
    public String getMessage() {
        return mMessage;
    }

    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
