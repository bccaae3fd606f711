/*
 * Request body that submits a list of SignInfo entries under sign, together with a long user id
 * and a service time range. It also includes the fixed client fields source, version, app_ver_code
 * and app_type. Unlike MultiSign2SubmitRequest, it carries no type id, plan id, sign id or status.
 * Callers fill it through setters after the no-argument constructor, and the user id stays 0 until
 * set.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.bean.SignInfo;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiSignSubmitRequest {
    private long mUserId;
    private List<SignInfo> mSignInfoList;
    private String mStartDate;
    private String mEndDate;

    private final int mSource = 2;
    private final String mVersion = "13.6";
    /**
     * Taken from the interceptor's static at construction time.
     */
    private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
    private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;

    public MultiSignSubmitRequest() {
    }

    @JsonProperty("app_type")
    public String getAppType() {
        return mAppType;
    }

    @JsonProperty("app_ver_code")
    public String getAppVerName() {
        return mAppVerName;
    }

    @JsonProperty("service_time_end")
    public String getEndDate() {
        return mEndDate;
    }

    @JsonProperty("sign")
    public List<SignInfo> getSignInfoList() {
        return mSignInfoList;
    }

    @JsonProperty("source")
    public int getSource() {
        return mSource;
    }

    @JsonProperty("service_time_start")
    public String getStartDate() {
        return mStartDate;
    }

    @JsonProperty("user_id")
    public long getUserId() {
        return mUserId;
    }

    @JsonProperty("version")
    public String getVersion() {
        return mVersion;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    /**
     * The list reference is kept as given, so later edits to that list show up when the request is
     * serialized.
     */
    public void setSignInfoList(List<SignInfo> signInfoList) {
        mSignInfoList = signInfoList;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

}
