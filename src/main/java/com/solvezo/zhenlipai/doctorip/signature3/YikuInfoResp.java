/*
 * Data holder for a response carrying bank account details, ID card front and back images, an
 * images string, a mobile number, a user authentication code and an int status. Gson maps the
 * fields through @SerializedName, and Jackson maps them through the @JsonProperty names on the
 * getters. It implements Serializable, so whole instances can be put into an Intent or Bundle. No
 * field is validated or derived; the getters and setters pass values through unchanged.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YikuInfoResp implements Serializable {
    /**
     * Named values for the status code. Nothing in this class compares mStatus against them.
     */
    public static final int STATUS_ALL_UPLOAD = 1;
    public static final int STATUS_NOT_UPLOAD = 2; // 未上传医库图片

    /**
     * For the fields annotated here, the Gson names match the Jackson names on the getters, so
     * either parser reads the same keys into them.
     */
    @SerializedName(value = "bank_account")
    private String mBankAccount;
    @SerializedName(value = "bank_name")
    private String mBankName;
    @SerializedName(value = "bank_username")
    private String mBankUsername;

    @SerializedName(value = "id_card_back_img")
    private String mIdCardBackImg;
    @SerializedName(value = "id_card_front_img")
    private String mIdCardFrontImg;
    /**
     * Held as a single string and not parsed into a list here.
     */
    @SerializedName(value = "images")
    private String mImages;
    @SerializedName(value = "mobile")
    private String mMobile;
    /**
     * A primitive int, so a missing status key leaves 0, which matches neither named constant.
     */
    @SerializedName(value = "status")
    private int mStatus;
    @SerializedName(value = "user_authentication_code")
    private String mUserAuthenticationCode;

    /**
     * These two fields carry only the Jackson names bank_branch_name and bank_province_name, set
     * on their getters. Under Gson, they match their own field names.
     */
    private String mBankBranchName;
    private String mBankProvinceName;

    public YikuInfoResp() {
    }

    @JsonProperty("bank_account")
    public String getBankAccount() {
        return mBankAccount;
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

    @JsonProperty("bank_username")
    public String getBankUsername() {
        return mBankUsername;
    }

    @JsonProperty("id_card_back_img")
    public String getIdCardBackImg() {
        return mIdCardBackImg;
    }

    @JsonProperty("id_card_front_img")
    public String getIdCardFrontImg() {
        return mIdCardFrontImg;
    }

    @JsonProperty("images")
    public String getImages() {
        return mImages;
    }

    @JsonProperty("mobile")
    public String getMobile() {
        return mMobile;
    }

    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("user_authentication_code")
    public String getUserAuthenticationCode() {
        return mUserAuthenticationCode;
    }

    public void setBankAccount(String bankAccount) {
        mBankAccount = bankAccount;
    }

    public void setBankBranchName(String bankBranchName) {
        mBankBranchName = bankBranchName;
    }

    public void setBankName(String bankName) {
        mBankName = bankName;
    }

    public void setBankProvinceName(String bankProvinceName) {
        mBankProvinceName = bankProvinceName;
    }

    public void setBankUsername(String bankUsername) {
        mBankUsername = bankUsername;
    }

    public void setIdCardBackImg(String idCardBackImg) {
        mIdCardBackImg = idCardBackImg;
    }

    public void setIdCardFrontImg(String idCardFrontImg) {
        mIdCardFrontImg = idCardFrontImg;
    }

    public void setImages(String images) {
        mImages = images;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setUserAuthenticationCode(String userAuthenticationCode) {
        mUserAuthenticationCode = userAuthenticationCode;
    }
}
