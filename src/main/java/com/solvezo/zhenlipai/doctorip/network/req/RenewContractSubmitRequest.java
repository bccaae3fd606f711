/*
 * Carries a contract-renewal submission (plan and sign ids, sign URL, service start and end dates,
 * user id) and lets Jackson write it as JSON through annotated getters. Setters hold the caller's
 * values, and the four app and version fields are fixed when the object is created.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RenewContractSubmitRequest {
    public RenewContractSubmitRequest(){}
    /**
     * Dates are plain strings, sent unchanged as service_time_end and service_time_start. No
     * parsing or formatting happens here, so the caller must supply the exact text to be sent.
     */
    private String mEndDate;
    private long mPlanId;
    private long mSignId;
    private String mSignUrl;
    private String mStartDate;
    /**
     * Unlike most requests in this package, the user id is a long, so it serializes as a JSON
     * number. Plan id, sign id and user id all go out as 0 if never set.
     */
    private long mUserId;
    private final int mSource = 2;
    private final String mVersion = "13.6";
    /**
     * A snapshot of the interceptor's statics taken at construction, exposed below as app_ver_code
     * and app_type.
     */
    private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
    private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;
    @JsonProperty("app_type")
    public String getAppType(){
        return mAppType;
    }
	
	
    @JsonProperty("app_ver_code")
    public String getAppVerName(){
        return mAppVerName;
    }
	
	
    @JsonProperty("service_time_end")
    public String getEndDate(){
        return mEndDate;
    }
    @JsonProperty("plan_id")
    public long getPlanId(){
        return mPlanId;
    }
    @JsonProperty("sign_id")
    public long getSignId(){
        return mSignId;
    }
    @JsonProperty("sign_url")
    public String getSignUrl(){
        return mSignUrl;
    }
    @JsonProperty("source")
    public int getSource(){
        return mSource;
    }
    @JsonProperty("service_time_start")
    public String getStartDate(){
        return mStartDate;
    }
    @JsonProperty("user_id")
    public long getUserId(){
        return mUserId;
    }
    @JsonProperty("version")
    public String getVersion(){
        return mVersion;
    }
    public void setEndDate(String endDate){
        mEndDate = endDate;
    }
    public void setPlanId(long planId){
        mPlanId = planId;
    }
    public void setSignId(long signId){
        mSignId = signId;
    }
    public void setSignUrl(String signUrl){
        mSignUrl = signUrl;
    }
    public void setStartDate(String startDate){
        mStartDate = startDate;
    }
    public void setUserId(long userId){
        mUserId = userId;
    }
}
