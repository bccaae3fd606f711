/*
 * Request body that submits a list of Sign2Info entries under sign. It also carries a long user
 * id, an int doctor_enlist_type_id, a plan id, a sign id, a status, and a service start and end,
 * plus the fixed client fields source, version, app_ver_code and app_type. There is only a
 * no-argument constructor, so callers build the request through setters. Numeric fields stay 0 and
 * the others null until set, and all JSON keys sit on the getters.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.bean.Sign2Info;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiSign2SubmitRequest {
    /**
     * Held as a long here, unlike the string user ids of the bank-card and id-card requests.
     */
    private long mUserId;
    private int menListTypeid;
    private List<Sign2Info> mSignInfoList;
    private String mStartDate;
    private String mEndDate;
    private String mPlanId;
    private String mStatus;
    private String mSignId;

    private final int mSource = 2;
    private final String mVersion = "13.6";
    /**
     * Copied from the interceptor's static when the object is built.
     */
    private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
    private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;


    public MultiSign2SubmitRequest() {
    }

    @JsonProperty("app_type")
    public String getAppType() {
        return mAppType;
    }

    @JsonProperty("app_ver_code")
    public String getAppVerName() {
        return mAppVerName;
    }

    /**
     * The date keys here are service_start_time and service_end_time, which differ from the
     * service_time_start and service_time_end keys used by MultiSignSubmitRequest.
     */
    @JsonProperty("service_end_time")
    public String getEndDate() {
        return mEndDate;
    }

    @JsonProperty("doctor_enlist_type_id")
    public int getMenListTypeid() {
        return menListTypeid;
    }

    @JsonProperty("plan_id")
    public String getPlanId() {
        return mPlanId;
    }

    @JsonProperty("sign_id")
    public String getSignId() {
        return mSignId;
    }

    @JsonProperty("sign")
    public List<Sign2Info> getSignInfoList() {
        return mSignInfoList;
    }

    @JsonProperty("source")
    public int getSource() {
        return mSource;
    }

    @JsonProperty("service_start_time")
    public String getStartDate() {
        return mStartDate;
    }

    @JsonProperty("status")
    public String getStatus() {
        return mStatus;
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

    public void setMenListTypeid(int menListTypeid) {
        this.menListTypeid = menListTypeid;
    }

    public void setPlanId(String mPlanId) {
        this.mPlanId = mPlanId;
    }

    public void setSignId(String mSignId) {
        this.mSignId = mSignId;
    }

    /**
     * Stores the caller's list reference rather than a copy, so changes made to that list before
     * serialization appear in the request.
     */
    public void setSignInfoList(List<Sign2Info> signInfoList) {
        mSignInfoList = signInfoList;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }
}
