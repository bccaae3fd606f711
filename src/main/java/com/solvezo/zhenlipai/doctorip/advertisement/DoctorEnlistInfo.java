/*
 * Holds one doctor's enrolment record (identity, hospital, department, title, army-hospital flag,
 * certificate images, audit result and location) so it can be filled from server JSON and passed
 * between Android components as a Parcelable. Gson fills the private fields by their snake_case
 * keys, while Jackson reads and writes the same keys through the annotated getters. The two image
 * fields arrive as JSON array text, and their setters also split that text into string lists. The
 * Parcel constructor and writeToParcel must keep the same field order. Four getters turn null or
 * the literal text "null" into an empty string.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Jackson skips JSON keys that have no matching property instead of throwing, so new server fields
 * do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DoctorEnlistInfo implements Parcelable {

    /**
     * The three audit codes are plain ints meant for mAuditStatus; setAuditStatus and the parsers
     * store any int without checking it against them.
     */
    public static final int AUDIT_STATUS_REVIEWING = 0;
    public static final int AUDIT_STATUS_APPROVED = 1;
    public static final int AUDIT_STATUS_REJECTED = 2;
    /**
     * ARM_NO and ARM_YES are the two values meant for mArmyHospital, but setArmyHospital accepts
     * any int.
     */
    public static final int ARM_NO = 0; // 非军队医院
    public static final int ARM_YES = 1; // 军队医院

    /**
     * Android calls createFromParcel to rebuild an instance, which hands the parcel to the
     * protected constructor below.
     */
    public static final Creator<DoctorEnlistInfo> CREATOR = new
            Creator<DoctorEnlistInfo>() {
                @Override
                public DoctorEnlistInfo createFromParcel(Parcel in) {
                    return new DoctorEnlistInfo(in);
                }

                @Override
                public DoctorEnlistInfo[] newArray(int size) {
                    return new DoctorEnlistInfo[size];
                }
            };

    @SerializedName("doctor_enlist_id")
    private int mId;
    @SerializedName("user_id")
    private int mUserId;
    @SerializedName("user_real_name")
    private String mUserName;
    @SerializedName("doctor_type")
    private String mDoctorType;
    @SerializedName("hospital_name")
    private String mHospital;
    @SerializedName("department_name")
    private String mDepart;
    @SerializedName("title_name")
    private String mLevel;
    @SerializedName("army_hospital")
    private int mArmyHospital; // 医院是否为军队医院，0 非军队医院 1 军队医院
    /**
     * Holds the raw JSON array text as received; the parsed entries live separately in nArmsImage.
     */
    @SerializedName("physician_qualification_imgs")
    private String mPhysicianQualificationImgs;
    @SerializedName("worked_imgs")
    private String mWorkedImgs;
    @SerializedName("audit_status")
    private int mAuditStatus;
    @SerializedName("audit_reason")
    private String mAuditReason;
    @SerializedName("status")
    private int mStatus;
    @SerializedName("create_time")
    private String mCreateTime;
    @SerializedName("real_name")
    private String mRealName;
    @SerializedName("user_mobile")
    private String mUserMobile;
    @SerializedName("p_from")
    private String mPfrom;
    @SerializedName("province_name")
    private String mProvince;
    @SerializedName("city_name")
    private String mCity;

    /**
     * Neither list has a serialized key; they are filled by the image setters, by their own
     * setters or from a parcel, and start empty so a fresh object never returns null from their
     * getters.
     */
    private List<String> yArmsImage = new ArrayList<>();
    private List<String> nArmsImage = new ArrayList<>();

    @SerializedName("doctor_enlist_type_id")
    private int mEnlistTypeId;
    @SerializedName("specialization_field")
    private String mField;

    public DoctorEnlistInfo() {

    }

    /**
     * Reads must follow writeToParcel exactly, since a Parcel has no field names; reading one
     * value out of order shifts every later field, for example mUserName would receive the next
     * string written.
     */
    protected DoctorEnlistInfo(Parcel in) {
        mId = in.readInt();
        mUserId = in.readInt();
        mUserName = in.readString();
        mDoctorType = in.readString();
        mHospital = in.readString();
        mDepart = in.readString();
        mLevel = in.readString();
        mArmyHospital = in.readInt();
        mPhysicianQualificationImgs = in.readString();
        mWorkedImgs = in.readString();
        // A list written as null by writeStringList comes back null here rather than empty, so the
        // getters can return null after a parcel round trip.
        yArmsImage = in.createStringArrayList();
        nArmsImage = in.createStringArrayList();
        mAuditStatus = in.readInt();
        mAuditReason = in.readString();
        mStatus = in.readInt();
        mCreateTime = in.readString();
        mRealName = in.readString();
        mUserMobile = in.readString();
        mPfrom = in.readString();
        mProvince = in.readString();
        mCity = in.readString();
        mEnlistTypeId = in.readInt();
        mField = in.readString();
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them; any added field must go
     * into both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mId);
        parcel.writeInt(mUserId);
        parcel.writeString(mUserName);
        parcel.writeString(mDoctorType);
        parcel.writeString(mHospital);
        parcel.writeString(mDepart);
        parcel.writeString(mLevel);
        parcel.writeInt(mArmyHospital);
        parcel.writeString(mPhysicianQualificationImgs);
        parcel.writeString(mWorkedImgs);
        parcel.writeStringList(yArmsImage);
        parcel.writeStringList(nArmsImage);
        parcel.writeInt(mAuditStatus);
        parcel.writeString(mAuditReason);
        parcel.writeInt(mStatus);
        parcel.writeString(mCreateTime);
        parcel.writeString(mRealName);
        parcel.writeString(mUserMobile);
        parcel.writeString(mPfrom);
        parcel.writeString(mProvince);
        parcel.writeString(mCity);
        parcel.writeInt(mEnlistTypeId);
        parcel.writeString(mField);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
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

    @JsonProperty("city_name")
    public String getCity() {
        // A missing city and the literal text "null" both come back as "", so callers never
        // receive null from this getter.
        if (null == mCity || "null".equals(mCity)) {
            return "";
        }
        return mCity;
    }

    @JsonProperty("create_time")
    public String getCreateTime() {
        return mCreateTime;
    }

    @JsonProperty("doctor_type")
    public String getDoctorType() {
        return mDoctorType;
    }

    @JsonProperty("doctor_enlist_type_id")
    public int getEnlistTypeId() {
        return mEnlistTypeId;
    }

    @JsonProperty("department_name")
    public String getDepart() {
        // Same null and "null" to empty-string mapping as getCity; getHospital, getLevel and
        // getProvince do the same.
        if (null == mDepart || "null".equals(mDepart)) {
            return "";
        }
        return mDepart;
    }

    @JsonProperty("specialization_field")
    public String getField() {
        return mField;
    }

    @JsonProperty("doctor_enlist_id")
    public int getId() {
        return mId;
    }

    @JsonProperty("hospital_name")
    public String getHospital() {

        if (null == mHospital || "null".equals(mHospital))
            return "";
        return mHospital;
    }

    @JsonProperty("title_name")
    public String getLevel() {

        if (null == mLevel || "null".equals(mLevel)) {
            return "";
        }
        return mLevel;
    }

    @JsonProperty("p_from")
    public String getPfrom() {
        return mPfrom;
    }

    @JsonProperty("physician_qualification_imgs")
    public String getPhysicianQualificationImgs() {
        return mPhysicianQualificationImgs;
    }

    @JsonProperty("province_name")
    public String getProvince() {

        if (null == mProvince || "null".equals(mProvince)) {
            return "";
        }
        return mProvince;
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

    @JsonProperty("user_mobile")
    public String getUserMobile() {
        return mUserMobile;
    }

    @JsonProperty("user_real_name")
    public String getUserName() {
        return mUserName;
    }

    @JsonProperty("worked_imgs")
    public String getWorkedImgs() {
        return mWorkedImgs;
    }

    /**
     * Returns the list object itself, not a copy, so a caller's changes show up in this record and
     * in what writeToParcel writes.
     */
    public List<String> getnArmsImage() {
        return nArmsImage;
    }

    public List<String> getyArmsImage() {
        return yArmsImage;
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

    public void setCity(String city) {
        mCity = city;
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

    public void setEnlistTypeId(int enlistTypeId) {
        mEnlistTypeId = enlistTypeId;
    }

    public void setField(String field) {
        mField = field;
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

    public void setPfrom(String pfrom) {
        mPfrom = pfrom;
    }

    /**
     * Parses the text as a JSON array and stores its entries in nArmsImage; for example
     * "[\"a.jpg\",\"b.jpg\"]" gives a two-item list, and non-string entries are converted to text
     * by getString.
     */
    public void setPhysicianQualificationImgs(String physicianQualificationImgs) {
        JSONArray array = null;
        try {
            // Null becomes "[]" and yields an empty list, while an empty or malformed string
            // throws JSONException.
            array = new JSONArray(physicianQualificationImgs == null ? "[]" : physicianQualificationImgs);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            nArmsImage = list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPhysicianQualificationImgs = physicianQualificationImgs;
    }

    public void setProvince(String province) {
        mProvince = province;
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

    /**
     * Works like setPhysicianQualificationImgs but fills yArmsImage: null gives an empty list, and
     * malformed text leaves the old list in place while the raw string is still saved.
     */
    public void setWorkedImgs(String workedImgs) {
        JSONArray array = null;
        try {
            array = new JSONArray(workedImgs == null ? "[]" : workedImgs);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            yArmsImage = list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWorkedImgs = workedImgs;
    }

    /**
     * Replacing the list here does not rewrite mPhysicianQualificationImgs, so the raw text keeps
     * its old value.
     */
    public void setnArmsImage(List<String> nArmsImage) {
        this.nArmsImage = nArmsImage;
    }

    /**
     * Likewise leaves mWorkedImgs unchanged.
     */
    public void setyArmsImage(List<String> yArmsImage) {
        this.yArmsImage = yArmsImage;
    }
}
