/*
 * Holds the fields a confirm-verification request sends as JSON, with each private field mapped by
 * Jackson to a snake_case key and unknown incoming keys ignored. Callers fill the identity, bank,
 * contact, company and sign details through the setters. The constructor fixes the source,
 * version, app version code and app type, and none of these four has a setter.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

/**
 * JSON keys that match no field here are skipped instead of failing deserialization, so extra
 * fields in a response do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmVerify2Request {
    @JsonProperty("plan_id")
    private String mPlanId;
    @JsonProperty("user_id")
    private String mUserId;
    @JsonProperty("idcard_name")
    private String mIdName;
    @JsonProperty("idcard")
    private String mIdCard;
    @JsonProperty("bank")
    private String bank;
    @JsonProperty("mobile")
    private String mMobile;
    @JsonProperty("company")
    private String company;

    @JsonProperty("idcard_front_url")
    private String mIdCardFrontUrl;
    @JsonProperty("idcard_back_url")
    private String mIdCardBackUrl;
    @JsonProperty("bank_url")
    private String mBankUrl;
    @JsonProperty("bank_name")
    private String mBankName;

    @JsonProperty("sign_id")
    private String mSignId;

    /**
     * Set to 2 in the constructor and assigned nowhere else in this class.
     */
    @JsonProperty("source")
    private final int mSource;

    @JsonProperty("version")
    private final String mVersion;

    /**
     * Serialized under the app_ver_code key despite the field's name; its value comes from the
     * interceptor's static sAppVerCode.
     */
    @JsonProperty("app_ver_code")
    private final String mAppVerName;

    @JsonProperty("app_type")
    private final String mAppType;

    /**
     * Fills the four final fields. The app version code and app type are copied from static fields
     * of VideoServiceUserInfoInterceptor at this moment, so a request built before those statics
     * are assigned carries whatever they held then, possibly null. Later changes to them do not
     * reach a request that already exists.
     */
    public ConfirmVerify2Request() {
        mSource = 2;
        // A fixed literal, so every instance built through this constructor reports the same
        // version.
        mVersion = "13.6";
        mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
        mAppType = VideoServiceUserInfoInterceptor.sAppType;
    }
    public String getAppType() {
        return mAppType;
    }

    public String getAppVerName() {
        return mAppVerName;
    }

    public String getBank() {
        return bank;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getBankUrl() {
        return mBankUrl;
    }

    public String getCompany() {
        return company;
    }

    public String getIdCard() {
        return mIdCard;
    }

    public String getIdCardBackUrl() {
        return mIdCardBackUrl;
    }

    public String getIdCardFrontUrl() {
        return mIdCardFrontUrl;
    }

    public String getIdName() {
        return mIdName;
    }

    public String getMobile() {
        return mMobile;
    }

    public String getPlanId() {
        return mPlanId;
    }

    public String getSignId() {
        return mSignId;
    }

    public int getSource() {
        return mSource;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankName(String bankName) {
        mBankName = bankName;
    }

    public void setBankUrl(String bankUrl) {
        mBankUrl = bankUrl;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setIdCard(String idCard) {
        mIdCard = idCard;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        mIdCardBackUrl = idCardBackUrl;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        mIdCardFrontUrl = idCardFrontUrl;
    }

    public void setIdName(String idName) {
        mIdName = idName;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public void setPlanId(String planId) {
        mPlanId = planId;
    }

    public void setSignId(String signId) {
        mSignId = signId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
