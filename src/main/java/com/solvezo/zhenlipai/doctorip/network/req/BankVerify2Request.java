/*
 * Request body for a bank-card check. It sends a user id, a bank URL and an int
 * doctor_enlist_type_id, along with the fixed client fields source, version, app_ver_code and
 * app_type. Some JSON key names are declared on fields and others on getters. The three-argument
 * constructor fills the three caller fields in one step. The no-argument constructor leaves the
 * strings null and the type id at 0 until the setters run.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankVerify2Request {
    private String mUserId;
    private String mBankUrl;
    @JsonProperty("doctor_enlist_type_id")
    private int menListTypeid;

    @JsonProperty("source")
    private final int mSource = 2;
    @JsonProperty("version")
    private final String mVersion = "13.6";
    @JsonProperty("app_ver_code")
    private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
    @JsonProperty("app_type")
    private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;


    public BankVerify2Request() {
    }

    public BankVerify2Request(String userId, String bankUrl, int typeid) {
        mUserId = userId;
        mBankUrl = bankUrl;
        menListTypeid = typeid;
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

    @JsonProperty("doctor_enlist_type_id")
    public int getMenListTypeid() {
        return menListTypeid;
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

    public void setMenListTypeid(int menListTypeid) {
        this.menListTypeid = menListTypeid;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
