/*
 * Request body for a bank-card check that carries only a user id and a bank URL. It has the same
 * fixed source, version, app_ver_code and app_type fields as BankVerify2Request but no
 * doctor_enlist_type_id. The caller fields can be set through the constructor or the setters,
 * while the fixed fields have no setters.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankVerifyRequest {
    private String mUserId;
    private String mBankUrl;

    @JsonProperty("source")
    private final int mSource = 2;
    @JsonProperty("version")
    private final String mVersion = "13.6";
    @JsonProperty("app_ver_code")
    private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
    @JsonProperty("app_type")
    private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;


    public BankVerifyRequest() {
    }

    public BankVerifyRequest(String userId, String bankUrl) {
        mUserId = userId;
        mBankUrl = bankUrl;
    }

    public String getAppType() {
        return mAppType;
    }

    public String getAppVerName() {
        return mAppVerName;
    }

    @JsonProperty("bank_url")
    public String getBankUrl() {
        return mBankUrl;
    }

    public int getSource() {
        return mSource;
    }

    @JsonProperty("user_id")
    public String getUserId() {
        return mUserId;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setBankUrl(String bankUrl) {
        mBankUrl = bankUrl;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
