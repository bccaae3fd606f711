/*
 * Holds the server's answer to a sign-status check: registration and signing flags, license and
 * package details, identity and contact fields, signature templates, service period, audit state
 * and a nested doctor identity. Gson reads the keys through field annotations while Jackson uses
 * annotations on the getters, so a key change must be made in both places. The object also travels
 * as a Parcel. There, writeToParcel and the protected constructor share one field order that
 * differs from the declaration order and ends with the nested DoctorIdentify.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Jackson drops keys that match no getter or setter rather than failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignCheckResult implements Parcelable{
    /**
     * These are public 0 and 1 constants. The class stores its flags as plain ints and never
     * checks them against these constants, so any int the server sends is kept as is.
     */
    public static final int SIGN_NO = 0;
    public static final int SIGN_APPROVED = 1;
    public static final int REG_NONE = 0;
    public static final int REG_OK = 1;
    @SerializedName("doctor_type")
    private String mDoctorType;
    @SerializedName("doctor_identify")
    private DoctorIdentify mDoctorIdentify;
    /**
     * These flag ints default to 0 when their key is absent.
     */
    @SerializedName("is_reg")
    private int mRegFlag;
    @SerializedName("is_signed")
    private int mSignFlag;
    @SerializedName("need_signed_again")
    private int mNeedSignAgain;
    /**
     * Both Gson and Jackson match this key literally as pakage_name.
     */
    @SerializedName("pakage_name")
    private String mPackageName;
    @SerializedName("url")
    private String mLicenseUrl;
    @SerializedName("key")
    private String mLicenseKey;
    @SerializedName("adv_url")
    private String mAdv_url;
    /**
     * Gson fills this from either errorMessage or message, and if both keys appear, the one parsed
     * last wins; Jackson's getter names only message.
     */
    @SerializedName(value = "errorMessage", alternate = {"message"})
    private String mMessage;
    @SerializedName("identify_check_pass")
    private int mIdentifyCheckStatus;
    /**
     * The card number is held as a plain string and goes into and out of the Parcel like every
     * other string field.
     */
    @SerializedName("card_no_plaintext")
    private String mIdCardNo;
    @SerializedName("real_name")
    private String mRealName;
    @SerializedName("user_mobile")
    private String mPhone;
    @SerializedName("sign_url")
    private String mSignedContractUrl;

    /**
     * Nested objects are built with SignatureTemplate's own mapping. The single template and the
     * list come from separate keys and are kept independently.
     */
    @SerializedName("sign_template")
    private SignatureTemplate mSignatureTemplate;

    @SerializedName("sign_list")
    private List<SignatureTemplate> mSignatureTemplateList;

    /**
     * Service dates stay as the raw strings from the server; nothing here parses or validates
     * them.
     */
    @SerializedName("service_time_start")
    private String mServiceStartDate;
    @SerializedName("service_time_end")
    private String mServiceEndDate;
    /**
     * The ids are longs and stay 0 when their key is absent.
     */
    @SerializedName("sign_id")
    private long mSignId;
    @SerializedName("plan_id")
    private long mPlanId;
    @SerializedName("audit_status")
    private int mAuditStatus;
    @SerializedName("audit_reason")
    private String mAuditReason;

    public SignCheckResult() {
    }

    /**
     * Reads in the order writeToParcel wrote: three ints, six strings, an int, four strings, the
     * template, the template list, two strings, two longs, an int, a string, then the
     * DoctorIdentify. Any added field must go at the same position on both sides.
     */
    protected SignCheckResult(Parcel in) {
        mRegFlag = in.readInt();
        mSignFlag = in.readInt();
        mNeedSignAgain = in.readInt();
        mDoctorType = in.readString();
        mPackageName = in.readString();
        mLicenseUrl = in.readString();
        mLicenseKey = in.readString();
        mAdv_url = in.readString();
        mMessage = in.readString();
        mIdentifyCheckStatus = in.readInt();
        mIdCardNo = in.readString();
        mRealName = in.readString();
        mPhone = in.readString();
        mSignedContractUrl = in.readString();
        // Uses SignatureTemplate's class loader so the class name stored in the parcel can be
        // resolved; a null written by writeParcelable comes back as null.
        mSignatureTemplate = in.readParcelable(SignatureTemplate.class.getClassLoader());
        // Reads the elements with SignatureTemplate.CREATOR directly; a null list written by
        // writeTypedList comes back null, and an empty list comes back empty.
        mSignatureTemplateList = in.createTypedArrayList(SignatureTemplate.CREATOR);
        mServiceStartDate = in.readString();
        mServiceEndDate = in.readString();
        mSignId = in.readLong();
        mPlanId = in.readLong();
        mAuditStatus = in.readInt();
        mAuditReason = in.readString();
        // Read last because it is written last.
        mDoctorIdentify = in.readParcelable(DoctorIdentify.class.getClassLoader());
    }

    public static final Creator<SignCheckResult> CREATOR = new Creator<SignCheckResult>() {
        @Override
        public SignCheckResult createFromParcel(Parcel in) {
            return new SignCheckResult(in);
        }

        @Override
        public SignCheckResult[] newArray(int size) {
            return new SignCheckResult[size];
        }
    };

    @JsonProperty("adv_url")
    public String getAdv_url() {
        return mAdv_url;
    }

    @JsonProperty("audit_reason")
    public String getAuditReason() {
        return mAuditReason;
    }

    @JsonProperty("audit_status")
    public int getAuditStatus() {
        return mAuditStatus;
    }

    @JsonProperty("doctor_identify")
    public DoctorIdentify getDoctorIdentify() {
        return mDoctorIdentify;
    }

    @JsonProperty("doctor_type")
    public String getDoctorType() {
        return mDoctorType;
    }

    @JsonProperty("card_no_plaintext")
    public String getIdCardNo() {
        return mIdCardNo;
    }

    @JsonProperty("identify_check_pass")
    public int getIdentifyCheckStatus() {
        return mIdentifyCheckStatus;
    }

    @JsonProperty("key")
    public String getLicenseKey() {
        return mLicenseKey;
    }

    @JsonProperty("url")
    public String getLicenseUrl() {
        return mLicenseUrl;
    }

    /**
     * For Jackson only the message key maps here; errorMessage is read only by Gson.
     */
    @JsonProperty("message")
    public String getMessage() {
        return mMessage;
    }

    @JsonProperty("need_signed_again")
    public int getNeedSignAgain() {
        return mNeedSignAgain;
    }

    @JsonProperty("pakage_name")
    public String getPackageName() {
        return mPackageName;
    }

    @JsonProperty("user_mobile")
    public String getPhone() {
        return mPhone;
    }

    @JsonProperty("plan_id")
    public long getPlanId() {
        return mPlanId;
    }

    @JsonProperty("real_name")
    public String getRealName() {
        return mRealName;
    }

    @JsonProperty("is_reg")
    public int getRegFlag() {
        return mRegFlag;
    }

    @JsonProperty("service_time_end")
    public String getServiceEndDate() {
        return mServiceEndDate;
    }

    @JsonProperty("service_time_start")
    public String getServiceStartDate() {
        return mServiceStartDate;
    }

    @JsonProperty("is_signed")
    public int getSignFlag() {
        return mSignFlag;
    }

    @JsonProperty("sign_id")
    public long getSignId() {
        return mSignId;
    }

    @JsonProperty("sign_template")
    public SignatureTemplate getSignatureTemplate() {
        return mSignatureTemplate;
    }

    @JsonProperty("sign_list")
    public List<SignatureTemplate> getSignatureTemplateList() {
        return mSignatureTemplateList;
    }

    @JsonProperty("sign_url")
    public String getSignedContractUrl() {
        return mSignedContractUrl;
    }

    /**
     * The setters carry no Jackson annotations. Jackson links each one to the getter with the same
     * base name, so the getter's key covers reading as well.
     */
    public void setAdv_url(String mAdv_url) {
        this.mAdv_url = mAdv_url;
    }

    public void setAuditReason(String mAuditReason) {
        this.mAuditReason = mAuditReason;
    }

    public void setAuditStatus(int mAuditStatus) {
        this.mAuditStatus = mAuditStatus;
    }

    public void setDoctorIdentify(DoctorIdentify mDoctorIdentify) {
        this.mDoctorIdentify = mDoctorIdentify;
    }

    public void setDoctorType(String doctorType) {
        this.mDoctorType = doctorType;
    }

    public void setIdCardNo(String idCardNo) {
        this.mIdCardNo = idCardNo;
    }

    public void setIdentifyCheckStatus(int identifyCheckStatus) {
        this.mIdentifyCheckStatus = identifyCheckStatus;
    }

    public void setLicenseKey(String licenseKey) {
        this.mLicenseKey = licenseKey;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.mLicenseUrl = licenseUrl;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setNeedSignAgain(int needSignAgain) {
        this.mNeedSignAgain = needSignAgain;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public void setPlanId(long mPlanId) {
        this.mPlanId = mPlanId;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public void setRegFlag(int regFlag) {
        this.mRegFlag = regFlag;
    }

    public void setServiceEndDate(String serviceEndDate) {
        this.mServiceEndDate = serviceEndDate;
    }

    public void setServiceStartDate(String serviceStartDate) {
        this.mServiceStartDate = serviceStartDate;
    }

    public void setSignFlag(int signFlag) {
        this.mSignFlag = signFlag;
    }

    public void setSignId(long signId) {
        this.mSignId = signId;
    }

    public void setSignatureTemplate(SignatureTemplate signatureTemplate) {
        this.mSignatureTemplate = signatureTemplate;
    }

    public void setSignatureTemplateList(List<SignatureTemplate> signatureTemplateList) {
        this.mSignatureTemplateList = signatureTemplateList;
    }

    public void setSignedContractUrl(String signedContractUrl) {
        this.mSignedContractUrl = signedContractUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags value is passed on to the two nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mRegFlag);
        parcel.writeInt(mSignFlag);
        parcel.writeInt(mNeedSignAgain);
        parcel.writeString(mDoctorType);
        parcel.writeString(mPackageName);
        parcel.writeString(mLicenseUrl);
        parcel.writeString(mLicenseKey);
        parcel.writeString(mAdv_url);
        parcel.writeString(mMessage);
        parcel.writeInt(mIdentifyCheckStatus);
        parcel.writeString(mIdCardNo);
        parcel.writeString(mRealName);
        parcel.writeString(mPhone);
        parcel.writeString(mSignedContractUrl);
        // writeParcelable stores the class name together with the contents, or a null marker when
        // the template is null.
        parcel.writeParcelable(mSignatureTemplate, i);
        // The typed list is written without class names, so reading it back relies on
        // SignatureTemplate.CREATOR.
        parcel.writeTypedList(mSignatureTemplateList);
        parcel.writeString(mServiceStartDate);
        parcel.writeString(mServiceEndDate);
        parcel.writeLong(mSignId);
        parcel.writeLong(mPlanId);
        parcel.writeInt(mAuditStatus);
        parcel.writeString(mAuditReason);
        parcel.writeParcelable(mDoctorIdentify, i);
    }
}
