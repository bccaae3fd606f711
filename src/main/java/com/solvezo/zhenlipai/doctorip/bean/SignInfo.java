/*
 * Instances are built three ways: by the JSON constructor from a cached step, by the Parcel
 * constructor, and by the no-argument constructor plus setters. Jackson sees the snake_case names
 * only through the annotated getters and ignores unknown keys when reading. The Parcel read and
 * write must keep the same field order, and the signed-file address is read under a different key
 * from the one it is written under.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

/**
 * One signed contract page: the template it was signed on, the uploaded signed page (sign_url)
 * and the uploaded signature image. Built on the device from a signing step's cached JSON, sent
 * in the submit request, and read back in a contract's sign_list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignInfo implements Parcelable {

    /**
     * Ids start at 0 and strings at null until set; the JSON constructor keeps those defaults for
     * missing keys.
     */
    private long mPlanId;
    private long mSignId;
    private int mType;
    private int mNeedIdCard;
    private String mFileName;
    private String mProtocolObject;
    private String mSignTemplateUrl;
    private String mSignUrl;
    private String mSignFileUrl;

    public SignInfo() {
    }

    /**
     * Reads a signing step as cached on the device (keys plan_id, sign_id, type, need_idcard,
     * file_name, protocol_object, sign_template_url, sign_url and sf-url).
     */
    public SignInfo(JSONObject json) {
        // optLong and optInt give 0 for a missing or non-numeric value, so an absent plan_id
        // becomes 0 rather than an error.
        mPlanId = json.optLong("plan_id");
        mSignId = json.optLong("sign_id");
        mType = json.optInt("type");
        mNeedIdCard = json.optInt("need_idcard");
        mFileName = optString(json, "file_name");
        mProtocolObject = optString(json, "protocol_object");
        mSignTemplateUrl = optString(json, "sign_template_url");
        mSignUrl = optString(json, "sign_url");
        // The cached key is sf-url, while getSignFileUrl() writes the same value out as
        // sign_file_url.
        mSignFileUrl = optString(json, "sf-url");
    }

    private static String optString(JSONObject json, String key) {
        // isNull is true both for a missing key and for a JSON null, so either case maps to Java
        // null whatever optString would make of it.
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one must go
     * into the other at the same position.
     */
    protected SignInfo(Parcel in) {
        mPlanId = in.readLong();
        mSignId = in.readLong();
        mType = in.readInt();
        mNeedIdCard = in.readInt();
        mFileName = in.readString();
        mProtocolObject = in.readString();
        mSignTemplateUrl = in.readString();
        mSignUrl = in.readString();
        mSignFileUrl = in.readString();
    }

    public static final Creator<SignInfo> CREATOR = new Creator<SignInfo>() {
        @Override
        public SignInfo createFromParcel(Parcel in) {
            return new SignInfo(in);
        }

        @Override
        public SignInfo[] newArray(int size) {
            return new SignInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout the Parcel constructor reads back.
        dest.writeLong(mPlanId);
        dest.writeLong(mSignId);
        dest.writeInt(mType);
        dest.writeInt(mNeedIdCard);
        dest.writeString(mFileName);
        dest.writeString(mProtocolObject);
        dest.writeString(mSignTemplateUrl);
        dest.writeString(mSignUrl);
        dest.writeString(mSignFileUrl);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    /**
     * Jackson takes the snake_case name from this getter; the matching setter carries no
     * annotation.
     */
    @JsonProperty("plan_id")
    public long getPlanId() {
        return mPlanId;
    }

    public void setPlanId(long planId) {
        mPlanId = planId;
    }

    @JsonProperty("sign_id")
    public long getSignId() {
        return mSignId;
    }

    public void setSignId(long signId) {
        mSignId = signId;
    }

    @JsonProperty("type")
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    @JsonProperty("need_idcard")
    public int getNeedIdCard() {
        return mNeedIdCard;
    }

    public void setNeedIdCard(int needIdCard) {
        mNeedIdCard = needIdCard;
    }

    @JsonProperty("file_name")
    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    @JsonProperty("protocol_object")
    public String getProtocolObject() {
        return mProtocolObject;
    }

    public void setProtocolObject(String protocolObject) {
        mProtocolObject = protocolObject;
    }

    @JsonProperty("sign_template_url")
    public String getSignTemplateUrl() {
        return mSignTemplateUrl;
    }

    public void setSignTemplateUrl(String signTemplateUrl) {
        mSignTemplateUrl = signTemplateUrl;
    }

    @JsonProperty("sign_url")
    public String getSignUrl() {
        return mSignUrl;
    }

    public void setSignUrl(String signUrl) {
        mSignUrl = signUrl;
    }

    @JsonProperty("sign_file_url")
    public String getSignFileUrl() {
        return mSignFileUrl;
    }

    public void setSignFileUrl(String signFileUrl) {
        mSignFileUrl = signFileUrl;
    }
}
