/*
 * Each key is named twice, on the field and on its accessors, so renaming one without the other
 * makes the two parsers disagree. updateIds overwrites the ids after parsing, and the local bitmap
 * file travels only in the Parcel, as an absolute path written last. Absent numeric keys leave 0
 * and absent strings null, and Jackson skips unknown keys.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * One contract template to be signed: the page image (sign_template_url), where the signature and
 * fields go (point), and the plan and sign it belongs to. Gson reads the field annotations and
 * Jackson the getter annotations. The local bitmap file is set on the device and is not part of
 * the server data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignatureTemplate implements Parcelable {
    @SerializedName("type")
    private int mType;
    @SerializedName("sign_template_url")
    private String mSignTemplateUrl;
    @SerializedName("need_idcard")
    private int mNeedIdCard;
    /**
     * Raw point text as the server sends it; nothing here parses or validates it.
     */
    @SerializedName("point")
    private String mPointStr;
    @SerializedName("plan_id")
    private long mPlanId;
    @SerializedName("sign_id")
    private long mSignId;
    @SerializedName("file_name")
    private String mFileName;
    @SerializedName("protocol_object")
    private String mProtocolObject;
    /**
     * Kept as text; no version comparison is done here.
     */
    @SerializedName("version")
    private String mVersion;
    @SerializedName("doctor_enlist_type_id")
    private long mDoctorEnlistTypeId;

    /**
     * transient keeps Gson from reading or writing it, and the JsonIgnore accessors do the same
     * for Jackson, so only the Parcel carries it.
     */
    private transient File mLocalBitmapFile;

    public SignatureTemplate() {
    }

    /**
     * Reads in writeToParcel's order, ending with the local path, which may be null.
     */
    protected SignatureTemplate(Parcel in) {
        mType = in.readInt();
        mSignTemplateUrl = in.readString();
        mNeedIdCard = in.readInt();
        mPointStr = in.readString();
        mPlanId = in.readLong();
        mSignId = in.readLong();
        mFileName = in.readString();
        mProtocolObject = in.readString();
        mVersion = in.readString();
        mDoctorEnlistTypeId = in.readLong();
        String localPath = in.readString();
        // A null path gives a null file; otherwise it is a File for that path, whether or not the
        // file still exists.
        mLocalBitmapFile = localPath == null ? null : new File(localPath);
    }

    public static final Creator<SignatureTemplate> CREATOR = new Creator<SignatureTemplate>() {
        @Override
        public SignatureTemplate createFromParcel(Parcel in) {
            return new SignatureTemplate(in);
        }

        @Override
        public SignatureTemplate[] newArray(int size) {
            return new SignatureTemplate[size];
        }
    };

    /**
     * Stamps the template with the sign and plan of the contract that lists it.
     */
    public void updateIds(long signId, long planId) {
        // Replaces any sign_id and plan_id the parser set, so later getters, Jackson output and
        // the Parcel all carry these values.
        mSignId = signId;
        mPlanId = planId;
    }

    @JsonProperty("type")
    public int getType() {
        return mType;
    }

    @JsonProperty("type")
    public void setType(int type) {
        mType = type;
    }

    @JsonProperty("sign_template_url")
    public String getSignTemplateUrl() {
        return mSignTemplateUrl;
    }

    @JsonProperty("sign_template_url")
    public void setSignTemplateUrl(String signTemplateUrl) {
        mSignTemplateUrl = signTemplateUrl;
    }

    @JsonProperty("need_idcard")
    public int getNeedIdCard() {
        return mNeedIdCard;
    }

    @JsonProperty("need_idcard")
    public void setNeedIdCard(int needIdCard) {
        mNeedIdCard = needIdCard;
    }

    @JsonProperty("point")
    public String getPointStr() {
        return mPointStr;
    }

    @JsonProperty("point")
    public void setPointStr(String pointStr) {
        mPointStr = pointStr;
    }

    @JsonProperty("plan_id")
    public long getPlanId() {
        return mPlanId;
    }

    @JsonProperty("plan_id")
    public void setPlanId(long planId) {
        mPlanId = planId;
    }

    @JsonProperty("sign_id")
    public long getSignId() {
        return mSignId;
    }

    @JsonProperty("sign_id")
    public void setSignId(long signId) {
        mSignId = signId;
    }

    @JsonProperty("file_name")
    public String getFileName() {
        return mFileName;
    }

    @JsonProperty("file_name")
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    @JsonProperty("protocol_object")
    public String getProtocolObject() {
        return mProtocolObject;
    }

    @JsonProperty("protocol_object")
    public void setProtocolObject(String protocolObject) {
        mProtocolObject = protocolObject;
    }

    @JsonProperty("version")
    public String getVersion() {
        return mVersion;
    }

    @JsonProperty("version")
    public void setVersion(String version) {
        mVersion = version;
    }

    @JsonProperty("doctor_enlist_type_id")
    public long getDoctorEnlistTypeId() {
        return mDoctorEnlistTypeId;
    }

    @JsonProperty("doctor_enlist_type_id")
    public void setDoctorEnlistTypeId(long doctorEnlistTypeId) {
        mDoctorEnlistTypeId = doctorEnlistTypeId;
    }

    /**
     * Excluded from Jackson in both directions, together with the setter.
     */
    @JsonIgnore
    public File getLocalBitmapFile() {
        return mLocalBitmapFile;
    }

    @JsonIgnore
    public void setLocalBitmapFile(File localBitmapFile) {
        mLocalBitmapFile = localBitmapFile;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written; the bitmap travels by path only.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeString(mSignTemplateUrl);
        dest.writeInt(mNeedIdCard);
        dest.writeString(mPointStr);
        dest.writeLong(mPlanId);
        dest.writeLong(mSignId);
        dest.writeString(mFileName);
        dest.writeString(mProtocolObject);
        dest.writeString(mVersion);
        dest.writeLong(mDoctorEnlistTypeId);
        // getAbsolutePath resolves a relative file against the working directory, so new
        // File("t.png") is read back as an absolute path; null is written when no file is set.
        dest.writeString(mLocalBitmapFile == null ? null : mLocalBitmapFile.getAbsolutePath());
    }
}
