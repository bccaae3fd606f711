/*
 * Request body for an id-card check that sends a user id, the front and back image URLs and an int
 * doctor_enlist_type_id. It also includes the fixed client fields source, version, app_ver_code
 * and app_type, and otherwise matches IdCardVerifyRequest. All JSON keys are declared on getters.
 * The four-argument constructor fills every caller field, while the no-argument one leaves the
 * strings null and the type id at 0.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IdCardVerify2Request {
    private String mUserId;
    private String mIdCardFrontUrl;
    private String mIdCardBackUrl;
    private int menListTypeid;

    private final int mSource = 2;
    private final String mVersion = "13.6";
    /**
     * Captured from the interceptor's static when this object is constructed, so a request built
     * before that static changes keeps the earlier value.
     */
    private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
    private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;


    public IdCardVerify2Request() {
    }

    public IdCardVerify2Request(String userId, String idCardFrontUrl, String idCardBackUrl, int typeid) {
        mUserId = userId;
        mIdCardFrontUrl = idCardFrontUrl;
        mIdCardBackUrl = idCardBackUrl;
        // The typeid argument is stored as given, with no range check.
        menListTypeid = typeid;
    }

    @JsonProperty("app_type")
    public String getAppType() {
        return mAppType;
    }

    @JsonProperty("app_ver_code")
    public String getAppVerName() {
        return mAppVerName;
    }

    @JsonProperty("idcard_back_url")
    public String getIdCardBackUrl() {
        return mIdCardBackUrl;
    }

    @JsonProperty("idcard_front_url")
    public String getIdCardFrontUrl() {
        return mIdCardFrontUrl;
    }

    @JsonProperty("doctor_enlist_type_id")
    public int getMenListTypeid() {
        return menListTypeid;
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

    public void setIdCardBackUrl(String idCardBackUrl) {
        mIdCardBackUrl = idCardBackUrl;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        mIdCardFrontUrl = idCardFrontUrl;
    }

    public void setMenListTypeid(int menListTypeid) {
        this.menListTypeid = menListTypeid;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
