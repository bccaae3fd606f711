/*
 * Holds one doctor's identity-verification record, plus a few bank details, and carries it between
 * Android components as a Parcelable. Gson maps the fields through their @SerializedName keys.
 * Jackson takes its JSON names from the @JsonProperty annotations on the getters and skips unknown
 * keys. The Parcel constructor and writeToParcel must stay in step: they handle the fields in the
 * same sequence, which is not the declaration order, so any added field has to go into both at the
 * same position.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DoctorIdentify implements Parcelable {
    /**
     * Values for mArmyHospital; nothing in this class checks that a stored value is one of them,
     * so a setter call or a payload can put any int there.
     */
    public static final int ARM_NO = 0;
    public static final int ARM_YES = 1;

    @SerializedName("doctor_identify_id")
    private int mId;
    @SerializedName("user_id")
    private int mUserId;
    @SerializedName("username")
    private String mUserName;
    /**
     * Gson also fills this from a "mobile" key; getUserMobile carries the same alias for Jackson.
     */
    @SerializedName(value = "user_mobile", alternate = {"mobile"})
    private String mUserMobile;
    @SerializedName("real_name")
    private String mRealName;
    @SerializedName("doctor_type")
    private String mDoctorType;
    @SerializedName("address")
    private List<String> mAddress;
    @SerializedName("hospital")
    private String mHospital;
    @SerializedName("depart")
    private String mDepart;
    @SerializedName("level")
    private String mLevel;
    //1、部队医院：是，0：不是
    @SerializedName("army_hospital")
    private int mArmyHospital;
    @SerializedName("physician_qualification_imgs")
    private List<String> mPhysicianQualificationImgs;
    @SerializedName("worked_imgs")
    private List<String> mWorkedImgs;

    @SerializedName("audit_status")
    private int mAuditStatus;
    @SerializedName("audit_reason")
    private String mAuditReason;

    @SerializedName("status")
    private int mStatus;
    @SerializedName("create_time")
    private String mCreateTime;

    private String mBankMobile;
    private String mBankBranchName;
    private String mBankProvinceName;


    public DoctorIdentify() {
    }

    /**
     * Rebuilds an instance written by writeToParcel; only CREATOR calls it here. Each read must
     * match the type and position of the corresponding write, or every later field is read from
     * the wrong bytes.
     */
    protected DoctorIdentify(Parcel in) {
        mId = in.readInt();
        mUserId = in.readInt();
        mUserName = in.readString();
        mDoctorType = in.readString();
        mAddress = in.createStringArrayList();
        mHospital = in.readString();
        mDepart = in.readString();
        mLevel = in.readString();
        mArmyHospital = in.readInt();
        mPhysicianQualificationImgs = in.createStringArrayList();
        mWorkedImgs = in.createStringArrayList();
        mAuditStatus = in.readInt();
        mAuditReason = in.readString();
        mStatus = in.readInt();
        mCreateTime = in.readString();
        // mRealName and mUserMobile are read after mCreateTime, mirroring writeToParcel rather
        // than the field order.
        mRealName = in.readString();
        mUserMobile = in.readString();
        mBankMobile = in.readString();
        mBankBranchName = in.readString();
        mBankProvinceName = in.readString();
    }

    /**
     * Writes every field in the sequence the Parcel constructor reads them back; flags goes unused
     * because no field is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mUserId);
        dest.writeString(mUserName);
        dest.writeString(mDoctorType);
        // writeStringList records a null list with a marker that createStringArrayList turns back
        // into null, so null and empty lists stay distinct after a round trip.
        dest.writeStringList(mAddress);
        dest.writeString(mHospital);
        dest.writeString(mDepart);
        dest.writeString(mLevel);
        dest.writeInt(mArmyHospital);
        dest.writeStringList(mPhysicianQualificationImgs);
        dest.writeStringList(mWorkedImgs);
        dest.writeInt(mAuditStatus);
        dest.writeString(mAuditReason);
        dest.writeInt(mStatus);
        dest.writeString(mCreateTime);
        dest.writeString(mRealName);
        dest.writeString(mUserMobile);
        dest.writeString(mBankMobile);
        dest.writeString(mBankBranchName);
        dest.writeString(mBankProvinceName);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable for unmarshalling; createFromParcel delegates to the protected
     * constructor, and newArray only allocates an empty array.
     */
    public static final Creator<DoctorIdentify> CREATOR = new Creator<DoctorIdentify>() {
        @Override
        public DoctorIdentify createFromParcel(Parcel in) {
            return new DoctorIdentify(in);
        }

        @Override
        public DoctorIdentify[] newArray(int size) {
            return new DoctorIdentify[size];
        }
    };

    /**
     * List getters return the stored list itself, not a copy, so a caller that edits it changes
     * this record too.
     */
    @JsonProperty("address")
    public List<String> getAddress() {
        return mAddress;
    }

    @JsonProperty("army_hospital")
    public int getArmyHospital() {
        return mArmyHospital;
    }

    @JsonProperty("audit_reason")
    public String getAuditReason() {
        return mAuditReason;
    }

    @JsonProperty("audit_status")
    public int getAuditStatus() {
        return mAuditStatus;
    }

    @JsonProperty("bank_branch_name")
    public String getBankBranchName() {
        return mBankBranchName;
    }

    @JsonProperty("bank_mobile")
    public String getBankMobile() {
        return mBankMobile;
    }

    @JsonProperty("bank_province_name")
    public String getBankProvinceName() {
        return mBankProvinceName;
    }

    @JsonProperty("create_time")
    public String getCreateTime() {
        return mCreateTime;
    }

    @JsonProperty("depart")
    public String getDepart() {
        return mDepart;
    }

    @JsonProperty("doctor_type")
    public String getDoctorType() {
        return mDoctorType;
    }

    @JsonProperty("hospital")
    public String getHospital() {
        return mHospital;
    }

    @JsonProperty("doctor_identify_id")
    public int getId() {
        return mId;
    }

    @JsonProperty("level")
    public String getLevel() {
        return mLevel;
    }

    @JsonProperty("physician_qualification_imgs")
    public List<String> getPhysicianQualificationImgs() {
        return mPhysicianQualificationImgs;
    }

    @JsonProperty("real_name")
    public String getRealName() {
        return mRealName;
    }

    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("user_id")
    public int getUserId() {
        return mUserId;
    }

    /**
     * The alias lets Jackson read a "mobile" key into this property as well, matching the
     * alternate name on the Gson field.
     */
    @JsonProperty("user_mobile")
    @JsonAlias({"mobile"})
    public String getUserMobile() {
        return mUserMobile;
    }

    @JsonProperty("username")
    public String getUserName() {
        return mUserName;
    }

    @JsonProperty("worked_imgs")
    public List<String> getWorkedImgs() {
        return mWorkedImgs;
    }

    /**
     * Setters have no Jackson annotations; Jackson pairs each one with the annotated getter of the
     * same property, so reading uses the same snake_case keys. Lists are stored as given, without
     * copying.
     */
    public void setAddress(List<String> address) {
        mAddress = address;
    }

    public void setArmyHospital(int armyHospital) {
        mArmyHospital = armyHospital;
    }

    public void setAuditReason(String auditReason) {
        mAuditReason = auditReason;
    }

    public void setAuditStatus(int auditStatus) {
        mAuditStatus = auditStatus;
    }

    public void setBankBranchName(String bankBranchName) {
        mBankBranchName = bankBranchName;
    }

    public void setBankMobile(String bankMobile) {
        mBankMobile = bankMobile;
    }

    public void setBankProvinceName(String bankProvinceName) {
        mBankProvinceName = bankProvinceName;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setDepart(String depart) {
        mDepart = depart;
    }

    public void setDoctorType(String doctorType) {
        mDoctorType = doctorType;
    }

    public void setHospital(String hospital) {
        mHospital = hospital;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setLevel(String level) {
        mLevel = level;
    }

    public void setPhysicianQualificationImgs(List<String> physicianQualificationImgs) {
        mPhysicianQualificationImgs = physicianQualificationImgs;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setUserMobile(String userMobile) {
        mUserMobile = userMobile;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setWorkedImgs(List<String> workedImgs) {
        mWorkedImgs = workedImgs;
    }
}
