/*
 * Request body that adds sign_url, plan_id and a service time range to the fields it inherits from
 * CommonRequest. The sign URL can be passed to the constructor. The plan id and both times are set
 * afterwards through setters and stay null otherwise.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.CommonRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContractSuccessRequest extends CommonRequest{
    private String mSignUrl;
    private String mServiceStartTime;
    private String mServiceEndTime;
    private String mPlanId;

    public ContractSuccessRequest() {
    }

    public ContractSuccessRequest(String signUrl) {
        mSignUrl = signUrl;
    }

    @JsonProperty("plan_id")
    public String getPlanId() {
        return mPlanId;
    }

    /**
     * Service times are plain strings sent unparsed under service_time_end and service_time_start.
     * MultiSign2SubmitRequest uses the keys service_start_time and service_end_time instead.
     */
    @JsonProperty("service_time_end")
    public String getServiceEndTime() {
        return mServiceEndTime;
    }

    @JsonProperty("service_time_start")
    public String getServiceStartTime() {
        return mServiceStartTime;
    }

    @JsonProperty("sign_url")
    public String getSignUrl() {
        return mSignUrl;
    }

    public void setPlanId(String planId) {
        mPlanId = planId;
    }

    public void setServiceEndTime(String serviceEndTime) {
        mServiceEndTime = serviceEndTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        mServiceStartTime = serviceStartTime;
    }

    public void setSignUrl(String signUrl) {
        mSignUrl = signUrl;
    }
}
