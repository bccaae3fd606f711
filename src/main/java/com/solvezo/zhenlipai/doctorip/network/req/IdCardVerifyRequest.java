/*
 * Request body for an id-card check that carries a user id and the front and back image URLs,
 * along with the fixed client fields source, version, app_ver_code and app_type. JSON keys live on
 * the getters. The fixed fields have no setters, so only the three caller fields can vary between
 * requests.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IdCardVerifyRequest {
    private String mUserId;
    private String mIdCardFrontUrl;
    private String mIdCardBackUrl;

    private final int mSource = 2;
    private final String mVersion = "13.6";
    /**
     * Evaluated from the interceptor's static at construction, so a later change to that static
     * does not update requests already created.
     */
    private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
    private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;


    public IdCardVerifyRequest() {
    }

    /**
     * Arguments are stored without checks, so a null URL stays null in the request.
     */
    public IdCardVerifyRequest(String userId, String idCardFrontUrl, String idCardBackUrl) {
        mUserId = userId;
        mIdCardFrontUrl = idCardFrontUrl;
        mIdCardBackUrl = idCardBackUrl;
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

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
