/*
 * Request body that submits, in one call, the id-card number and name, a mobile number, and the
 * bank name, branch and province. It also carries separate bank and company values, the image URLs
 * for the bank card and both sides of the id card, an app project type and a pay type. The fixed
 * client fields source, version, app_ver_code and app_type are included on every instance. There
 * is only a no-argument constructor, so every caller field is filled through setters and stays
 * null if never set.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmVerifyRequest {
    private String mAppProjectType;
    private String mBankBranchName;
    private String mBankProvinceName;
    private String mIdCard;
    private String mIdName;
    private String mBankName;
    private String mMobile;

    private String mUserId;
    private final int mSource = 2;
    private final String mVersion = "13.6";
    /**
     * Read from the interceptor's static during construction, so the value stays fixed for this
     * instance even if that static changes later.
     */
    private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
    private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;
    /**
     * Starts at 1 and is sent under pay_type unless setPayType replaces it. Unlike the fixed
     * fields above, this one can be changed.
     */
    private int mPayType = 1;
    private String company;//公司
    private String bank;//银行

    private String mIdCardFrontUrl;
    private String mIdCardBackUrl;

    private String mBankUrl;

    public ConfirmVerifyRequest() {
    }

    @JsonProperty("app_project_type")
    public String getAppProjectType() {
        return mAppProjectType;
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
     * The bank key is separate from bank_name, so setBank and setBankName fill two different JSON
     * fields.
     */
    @JsonProperty("bank")
    public String getBank() {
        return bank;
    }

    @JsonProperty("bank_branch_name")
    public String getBankBranchName() {
        return mBankBranchName;
    }

    @JsonProperty("bank_name")
    public String getBankName() {
        return mBankName;
    }

    @JsonProperty("bank_province_name")
    public String getBankProvinceName() {
        return mBankProvinceName;
    }

    @JsonProperty("bank_url")
    public String getBankUrl() {
        return mBankUrl;
    }

    @JsonProperty("company")
    public String getCompany() {
        return company;
    }

    /**
     * Id-card keys use idcard with no underscore, both here and in idcard_name, idcard_front_url
     * and idcard_back_url.
     */
    @JsonProperty("idcard")
    public String getIdCard() {
        return mIdCard;
    }

    @JsonProperty("idcard_back_url")
    public String getIdCardBackUrl() {
        return mIdCardBackUrl;
    }

    @JsonProperty("idcard_front_url")
    public String getIdCardFrontUrl() {
        return mIdCardFrontUrl;
    }

    @JsonProperty("idcard_name")
    public String getIdName() {
        return mIdName;
    }

    @JsonProperty("mobile")
    public String getMobile() {
        return mMobile;
    }

    @JsonProperty("pay_type")
    public int getPayType() {
        return mPayType;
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

    public void setAppProjectType(String appProjectType) {
        mAppProjectType = appProjectType;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankBranchName(String bankBranchName) {
        mBankBranchName = bankBranchName;
    }

    /**
     * The parameter name differs in style from the other setters, but the value still lands in
     * mBankName and is sent as bank_name.
     */
    public void setBankName(String bank_name) {
        mBankName = bank_name;
    }

    public void setBankProvinceName(String bankProvinceName) {
        mBankProvinceName = bankProvinceName;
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

    public void setPayType(int payType) {
        mPayType = payType;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
