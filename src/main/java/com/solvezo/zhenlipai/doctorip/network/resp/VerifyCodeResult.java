/*
 * Parsed result of a verification-code request: a status code and a valid time, read from "status"
 * and "validtime".
 */
package com.solvezo.zhenlipai.doctorip.network.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifyCodeResult {

    /**
     * Values for comparing with getStatus; 2 has no named constant here.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_FAST = 3;
    public static final int STATUS_OTHER = 4;

    private int mStatus;

    /**
     * Stays 0 when the reply has no "validtime" key.
     */
    private long mValidTime;


    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("validtime")
    public long getValidTime() {
        return mValidTime;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setValidTime(long validTime) {
        mValidTime = validTime;
    }
}
