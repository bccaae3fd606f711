/*
 * Request body that sends a user id plus optional company_id, doctor_enlist_type_id and sign_type
 * values, along with the fixed client fields source, version, app_ver_code and app_type. Every
 * JSON key is declared on a getter, so the fields themselves carry no annotations. The
 * one-argument constructor sets only the user id. The other three caller fields stay null until
 * their setters run.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CloudProtocolRequest  {
    private String mUserId;
    private final int mSource = 2;
    private final String mVersion = "13.6";
    /**
     * Taken from the interceptor's static when the object is built, so later changes to that
     * static are not seen by this instance.
     */
    private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
    private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;
    private String mCompanyId;
    private String mDoctorenlistTypeid;
    private String mSignType;

    public CloudProtocolRequest() {
    }

    public CloudProtocolRequest(String userId) {
        mUserId = userId;
    }

    @JsonProperty("app_type")
    public String getAppType() {
        return mAppType;
    }

    @JsonProperty("app_ver_code")
    public String getAppVerName() {
        return mAppVerName;
    }

    @JsonProperty("company_id")
    public String getCompanyId() {
        return mCompanyId;
    }

    /**
     * This doctor_enlist_type_id is sent as a string, unlike the int value of the same key in
     * BankVerify2Request and IdCardVerify2Request.
     */
    @JsonProperty("doctor_enlist_type_id")
    public String getDoctorenlistTypeid() {
        return mDoctorenlistTypeid;
    }

    @JsonProperty("sign_type")
    public String getSignType() {
        return mSignType;
    }

    @JsonProperty("source")
    public int getSource() {
        return mSource;
    }

    @JsonProperty("user_id")
    public String getUserId() {
        return mUserId;
    }

    @JsonProperty("version")
    public String getVersion() {
        return mVersion;
    }

    public void setCompanyId(String mCompanyId) {
        this.mCompanyId = mCompanyId;
    }

    public void setDoctorenlistTypeid(String mDoctorenlistTypeid) {
        this.mDoctorenlistTypeid = mDoctorenlistTypeid;
    }

    public void setSignType(String mSignType) {
        this.mSignType = mSignType;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
