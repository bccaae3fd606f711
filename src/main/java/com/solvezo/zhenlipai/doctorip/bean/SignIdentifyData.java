/*
 * Holds one identity and bank-account record: five integer ids and codes, plus nineteen strings
 * covering the name, contacts, bank details, ID card data and image URLs, timestamps, email and
 * three extra text fields. Gson maps the keys through field annotations and Jackson through the
 * matching getter annotations, and each pair names the same key. Parcelling writes the five ints
 * first and then the nineteen strings in declaration order; the protected constructor reads them
 * back in that same order.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Jackson ignores keys that match no property instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignIdentifyData implements Parcelable {
    /**
     * The ids are ints, not longs, so a JSON value outside the int range makes Gson or Jackson
     * parsing fail rather than wrap around.
     */
    @SerializedName("sign_identify_id")
    private int mSignIdentifyId;
    @SerializedName("user_id")
    private int mUserId;
    /**
     * Status, type and pay_type are stored as raw ints with no checks; an absent key leaves 0.
     */
    @SerializedName("status")
    private int mStatus;
    @SerializedName("type")
    private int mType;
    @SerializedName("pay_type")
    private int mPayType;
    /**
     * Each string field stays null when its key is absent, and that null is carried through the
     * Parcel unchanged.
     */
    @SerializedName("name")
    private String mName;
    @SerializedName("mobile")
    private String mMobile;
    /**
     * The bank fields are kept exactly as received; nothing here checks or formats them.
     */
    @SerializedName("bank_mobile")
    private String mBankMobile;
    @SerializedName("bank_name")
    private String mBankName;
    @SerializedName("bank_branch_name")
    private String mBankBranchName;
    @SerializedName("bank_province_name")
    private String mBankProvinceName;
    @SerializedName("bank")
    private String mBank;
    @SerializedName("bank_url")
    private String mBankUrl;
    @SerializedName("company")
    private String mCompany;
    /**
     * The ID card number is held as text, so leading zeros and any trailing letter survive both
     * parsing and parcelling.
     */
    @SerializedName("idcard")
    private String mIdCard;
    @SerializedName("idcard_name")
    private String mIdCardName;
    @SerializedName("idcard_front_url")
    private String mIdCardFrontUrl;
    @SerializedName("idcard_back_url")
    private String mIdCardBackUrl;
    /**
     * The create and update times are raw strings; this class does no date parsing.
     */
    @SerializedName("create_time")
    private String mCreateTime;
    @SerializedName("update_time")
    private String mUpdateTime;
    @SerializedName("user_email")
    private String mUserEmail;
    /**
     * The user_text1 to user_text3 keys land in the AdditionText fields. Because the Java names
     * differ from the keys, renaming either side means changing the matching annotation too.
     */
    @SerializedName("user_text1")
    private String mAdditionText1;
    @SerializedName("user_text2")
    private String mAdditionText2;
    @SerializedName("user_text3")
    private String mAdditionText3;

    /**
     * This no-argument constructor lets Jackson create the object before filling it through the
     * setters.
     */
    public SignIdentifyData() {
    }

    /**
     * Reads back the five ints and then the nineteen strings exactly as writeToParcel wrote them;
     * adding a field on only one side shifts every later value into the wrong field.
     */
    protected SignIdentifyData(Parcel in) {
        mSignIdentifyId = in.readInt();
        mUserId = in.readInt();
        mStatus = in.readInt();
        mType = in.readInt();
        mPayType = in.readInt();
        mName = in.readString();
        mMobile = in.readString();
        mBankMobile = in.readString();
        mBankName = in.readString();
        mBankBranchName = in.readString();
        mBankProvinceName = in.readString();
        mBank = in.readString();
        mBankUrl = in.readString();
        mCompany = in.readString();
        mIdCard = in.readString();
        mIdCardName = in.readString();
        mIdCardFrontUrl = in.readString();
        mIdCardBackUrl = in.readString();
        mCreateTime = in.readString();
        mUpdateTime = in.readString();
        mUserEmail = in.readString();
        mAdditionText1 = in.readString();
        mAdditionText2 = in.readString();
        mAdditionText3 = in.readString();
    }

    /**
     * The framework finds this by the field name CREATOR; newArray only sizes an array of nulls.
     */
    public static final Creator<SignIdentifyData> CREATOR = new Creator<SignIdentifyData>() {
        @Override
        public SignIdentifyData createFromParcel(Parcel in) {
            return new SignIdentifyData(in);
        }

        @Override
        public SignIdentifyData[] newArray(int size) {
            return new SignIdentifyData[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints go first, then the strings in declaration order; the constructor above depends on this
     * exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSignIdentifyId);
        dest.writeInt(mUserId);
        dest.writeInt(mStatus);
        dest.writeInt(mType);
        dest.writeInt(mPayType);
        dest.writeString(mName);
        dest.writeString(mMobile);
        dest.writeString(mBankMobile);
        dest.writeString(mBankName);
        dest.writeString(mBankBranchName);
        dest.writeString(mBankProvinceName);
        dest.writeString(mBank);
        dest.writeString(mBankUrl);
        dest.writeString(mCompany);
        dest.writeString(mIdCard);
        dest.writeString(mIdCardName);
        dest.writeString(mIdCardFrontUrl);
        dest.writeString(mIdCardBackUrl);
        dest.writeString(mCreateTime);
        dest.writeString(mUpdateTime);
        dest.writeString(mUserEmail);
        dest.writeString(mAdditionText1);
        dest.writeString(mAdditionText2);
        dest.writeString(mAdditionText3);
    }

    /**
     * The getter annotations give Jackson the same keys Gson takes from the fields, for both
     * writing and reading.
     */
    @JsonProperty("user_text1")
    public String getAdditionText1() {
        return mAdditionText1;
    }

    @JsonProperty("user_text2")
    public String getAdditionText2() {
        return mAdditionText2;
    }

    @JsonProperty("user_text3")
    public String getAdditionText3() {
        return mAdditionText3;
    }

    @JsonProperty("bank")
    public String getBank() {
        return mBank;
    }

    @JsonProperty("bank_branch_name")
    public String getBankBranchName() {
        return mBankBranchName;
    }

    @JsonProperty("bank_mobile")
    public String getBankMobile() {
        return mBankMobile;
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
        return mCompany;
    }

    @JsonProperty("create_time")
    public String getCreateTime() {
        return mCreateTime;
    }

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
    public String getIdCardName() {
        return mIdCardName;
    }

    @JsonProperty("mobile")
    public String getMobile() {
        return mMobile;
    }

    @JsonProperty("name")
    public String getName() {
        return mName;
    }

    @JsonProperty("pay_type")
    public int getPayType() {
        return mPayType;
    }

    /**
     * Returned as an int to match the parcelled type. Widening it to long means changing the
     * field, the Parcel read and write, and this getter together.
     */
    @JsonProperty("sign_identify_id")
    public int getSignIdentifyId() {
        return mSignIdentifyId;
    }

    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("type")
    public int getType() {
        return mType;
    }

    @JsonProperty("update_time")
    public String getUpdateTime() {
        return mUpdateTime;
    }

    @JsonProperty("user_email")
    public String getUserEmail() {
        return mUserEmail;
    }

    @JsonProperty("user_id")
    public int getUserId() {
        return mUserId;
    }

    /**
     * The setters carry no annotations. Jackson links each one to the getter with the same base
     * name, so it reads the getter's key, even where the parameter shadows the field name.
     */
    public void setAdditionText1(String additionText1) {
        this.mAdditionText1 = additionText1;
    }

    public void setAdditionText2(String additionText2) {
        this.mAdditionText2 = additionText2;
    }

    public void setAdditionText3(String additionText3) {
        this.mAdditionText3 = additionText3;
    }

    public void setBank(String mBank) {
        this.mBank = mBank;
    }

    public void setBankBranchName(String bankBranchName) {
        this.mBankBranchName = bankBranchName;
    }

    public void setBankMobile(String mBankMobile) {
        this.mBankMobile = mBankMobile;
    }

    public void setBankName(String mBankName) {
        this.mBankName = mBankName;
    }

    public void setBankProvinceName(String bankProvinceName) {
        this.mBankProvinceName = bankProvinceName;
    }

    public void setBankUrl(String mBankUrl) {
        this.mBankUrl = mBankUrl;
    }

    public void setCompany(String mCompany) {
        this.mCompany = mCompany;
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public void setIdCard(String mIdCard) {
        this.mIdCard = mIdCard;
    }

    public void setIdCardBackUrl(String mIdCardBackUrl) {
        this.mIdCardBackUrl = mIdCardBackUrl;
    }

    public void setIdCardFrontUrl(String mIdCardFrontUrl) {
        this.mIdCardFrontUrl = mIdCardFrontUrl;
    }

    public void setIdCardName(String mIdCardName) {
        this.mIdCardName = mIdCardName;
    }

    public void setMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setPayType(int mPayType) {
        this.mPayType = mPayType;
    }

    /**
     * Accepts any int; no range or sign check is made.
     */
    public void setSignIdentifyId(int mSignIdentifyId) {
        this.mSignIdentifyId = mSignIdentifyId;
    }

    /**
     * The status is stored without checks, so any int is accepted.
     */
    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public void setUpdateTime(String updateTime) {
        this.mUpdateTime = updateTime;
    }

    public void setUserEmail(String userEmail) {
        this.mUserEmail = userEmail;
    }

    public void setUserId(int mUserId) {
        this.mUserId = mUserId;
    }
}
