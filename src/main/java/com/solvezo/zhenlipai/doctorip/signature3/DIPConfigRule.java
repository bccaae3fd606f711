/*
 * Carries a set of signing configuration rules that Jackson reads from JSON and that Android
 * components pass between each other as a Parcelable. The JSON key names sit on the getters, and
 * Jackson links each unannotated setter to the getter with the same property name, so reading and
 * writing use the same snake_case keys. For parcels, writeToParcel writes the sixteen fields in a
 * fixed order, and the Parcel constructor reads them back in that same order. Android uses the
 * CREATOR field to rebuild instances from a parcel.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON keys that match no getter or setter here are ignored rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DIPConfigRule implements Parcelable {
    private String mPayType;

    private String mBankBranchName;

    private String mForceCertifyBank;

    private String mInformationEditable;

    private String mInformationEntry;

    /**
     * The only int field. It defaults to 0 when absent from JSON and is written with writeInt
     * rather than writeString, so its slot in the parcel layout must stay between the information
     * entry and bank province values.
     */
    private int mEmail;

    private String mBankProvinceName;

    private String mBankMobileReq;

    private String mBankMobileCode;

    private String mBankMobileSameRegMobile;

    private String mRegReviewingTip;

    private String mSignupUploadTip;

    private String mUniformAuthDomain;

    private String mUniformAuthMyInfo;

    private String mUniformAuthTransfer;
    private String signLogic;

    /**
     * Reads values by position, because the parcel holds no field names, so the order here must
     * mirror writeToParcel exactly. Adding, removing or reordering a field on one side only shifts
     * every later value into the wrong field or misreads the int.
     */
    protected DIPConfigRule(Parcel in) {
        mPayType = in.readString();
        mBankBranchName = in.readString();
        mForceCertifyBank = in.readString();
        mInformationEditable = in.readString();
        mInformationEntry = in.readString();
        mEmail = in.readInt();
        mBankProvinceName = in.readString();
        mBankMobileReq = in.readString();
        mBankMobileCode = in.readString();
        mBankMobileSameRegMobile = in.readString();
        mRegReviewingTip = in.readString();
        mSignupUploadTip = in.readString();
        mUniformAuthDomain = in.readString();
        mUniformAuthMyInfo = in.readString();
        mUniformAuthTransfer = in.readString();
        signLogic = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPayType);
        dest.writeString(mBankBranchName);
        dest.writeString(mForceCertifyBank);
        dest.writeString(mInformationEditable);
        dest.writeString(mInformationEntry);
        dest.writeInt(mEmail);
        dest.writeString(mBankProvinceName);
        dest.writeString(mBankMobileReq);
        dest.writeString(mBankMobileCode);
        dest.writeString(mBankMobileSameRegMobile);
        dest.writeString(mRegReviewingTip);
        dest.writeString(mSignupUploadTip);
        dest.writeString(mUniformAuthDomain);
        dest.writeString(mUniformAuthMyInfo);
        dest.writeString(mUniformAuthTransfer);
        dest.writeString(signLogic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR to unparcel instances; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<DIPConfigRule> CREATOR = new Creator<DIPConfigRule>() {
        @Override
        public DIPConfigRule createFromParcel(Parcel in) {
            return new DIPConfigRule(in);
        }

        @Override
        public DIPConfigRule[] newArray(int size) {
            return new DIPConfigRule[size];
        }
    };

    /**
     * No-argument constructor that Jackson needs to create an instance before it calls the
     * setters.
     */
    public DIPConfigRule() {
    }

    @JsonProperty("bank_branch_name")
    public String getBankBranchName() {
        return mBankBranchName;
    }

    @JsonProperty("bank_mobile_code")
    public String getBankMobileCode() {
        return mBankMobileCode;
    }

    @JsonProperty("bank_mobile_req")
    public String getBankMobileReq() {
        return mBankMobileReq;
    }

    @JsonProperty("bank_mobile_same_reg_mobile")
    public String getBankMobileSameRegMobile() {
        return mBankMobileSameRegMobile;
    }

    @JsonProperty("bank_province_name")
    public String getBankProvinceName() {
        return mBankProvinceName;
    }

    /**
     * Written to JSON as a number, while every other rule here is a string.
     */
    @JsonProperty("email")
    public int getEmail() {
        return mEmail;
    }

    @JsonProperty("force_certify_bank")
    public String getForceCertifyBank() {
        return mForceCertifyBank;
    }

    @JsonProperty("information_editable")
    public String getInformationEditable() {
        return mInformationEditable;
    }

    @JsonProperty("information_entry")
    public String getInformationEntry() {
        return mInformationEntry;
    }

    @JsonProperty("pay_type")
    public String getPayType() {
        return mPayType;
    }

    @JsonProperty("reg_reviewing_tip")
    public String getRegReviewingTip() {
        return mRegReviewingTip;
    }

    @JsonProperty("sign_logic")
    public String getSignLogic() {
        return signLogic;
    }

    @JsonProperty("signup_upload_tip")
    public String getSignupUploadTip() {
        return mSignupUploadTip;
    }

    @JsonProperty("uniform_auth_domain")
    public String getUniformAuthDomain() {
        return mUniformAuthDomain;
    }

    @JsonProperty("uniform_auth_my_info")
    public String getUniformAuthMyInfo() {
        return mUniformAuthMyInfo;
    }

    @JsonProperty("uniform_auth_transfer")
    public String getUniformAuthTransfer() {
        return mUniformAuthTransfer;
    }

    public void setBankBranchName(String bankBranchName) {
        mBankBranchName = bankBranchName;
    }

    public void setBankMobileCode(String bankMobileCode) {
        this.mBankMobileCode = bankMobileCode;
    }

    public void setBankMobileReq(String bankMobileReq) {
        mBankMobileReq = bankMobileReq;
    }

    public void setBankMobileSameRegMobile(String bankMobileSameRegMobile) {
        this.mBankMobileSameRegMobile = bankMobileSameRegMobile;
    }

    public void setBankProvinceName(String bankProvinceName) {
        mBankProvinceName = bankProvinceName;
    }

    /**
     * Accepts any int; no range is checked.
     */
    public void setEmail(int email) {
        mEmail = email;
    }

    public void setForceCertifyBank(String forceCertifyBank) {
        mForceCertifyBank = forceCertifyBank;
    }

    public void setInformationEditable(String informationEditable) {
        mInformationEditable = informationEditable;
    }

    public void setInformationEntry(String informationEntry) {
        mInformationEntry = informationEntry;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    public void setRegReviewingTip(String regReviewingTip) {
        mRegReviewingTip = regReviewingTip;
    }

    public void setSignLogic(String signLogic) {
        this.signLogic = signLogic;
    }

    public void setSignupUploadTip(String signupUploadTip) {
        this.mSignupUploadTip = signupUploadTip;
    }

    public void setUniformAuthDomain(String uniformAuthDomain) {
        mUniformAuthDomain = uniformAuthDomain;
    }

    public void setUniformAuthMyInfo(String uniformAuthMyInfo) {
        this.mUniformAuthMyInfo = uniformAuthMyInfo;
    }

    public void setUniformAuthTransfer(String uniformAuthTransfer) {
        mUniformAuthTransfer = uniformAuthTransfer;
    }
}
