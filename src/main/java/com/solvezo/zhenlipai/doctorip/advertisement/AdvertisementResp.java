/*
 * Holds one advertisement entry from a JSON response. Each field maps to the same snake_case key
 * for Gson, through @SerializedName on the field, and for Jackson, through @JsonProperty on the
 * getter. Except for setAiToolUrlType, which replaces a null or empty value with "pc", every
 * accessor stores and returns its value without change.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Jackson skips JSON keys that have no matching property instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvertisementResp implements Serializable {

    @SerializedName("ai_tool_url")
    private String mAitoolUrl;

    /**
     * The initializer gives "pc" when the object is built through its constructor and the key
     * never arrives. Gson writes fields by reflection and does not call setAiToolUrlType, so the
     * empty-string rule in that setter does not apply to values Gson parses.
     */
    @SerializedName("ai_tool_url_type")
    private String mAiToolUrlType = "pc";

    /**
     * Values have whatever types the parser picks for untyped JSON; with Gson, nested objects
     * become maps, arrays become lists and numbers become Double.
     */
    @SerializedName("config_rule")
    private Map<String, Object> mConfigRuleMap;

    @SerializedName("created_time")
    private String mCreatedTime;


    @SerializedName("deleted_time")
    private String mDeletedTime;

    /**
     * The int fields stay 0 when their key is missing, so a 0 cannot be told apart from an absent
     * value.
     */
    @SerializedName("doctor_enlist_type_id")
    private int mDoctorEnlistTypeId;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("file_name")
    private String mFileName;

    @SerializedName("image")
    private String image;

    @SerializedName("is_display")
    private int mIsDisplay;

    @SerializedName("jump_url")
    private String mJumpUrl;

    /**
     * The point value is kept as a String, so any number in it stays as text.
     */
    @SerializedName("point")
    private String mPointStr;

    @SerializedName("real_name")
    private String mRealName;

    @SerializedName("is_register")
    private int mRegister;

    @SerializedName("sign_invite_status")
    private int mSignInviteStatus;

    @SerializedName("sign_template_url")
    private String mSignTemplateUrl;

    @SerializedName("sort_number")
    private int mSortNumber;

    @SerializedName("tip_msg")
    private String mTipmsg;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("updated_time")
    private String mUpdatedTime;


    /**
     * Null and "" both become "pc"; any other text, for example "mobile", is stored as given.
     */
    public void setAiToolUrlType(String mAiToolUrlType) {
        this.mAiToolUrlType = TextUtils.isEmpty(mAiToolUrlType) ? "pc" : mAiToolUrlType;
    }

    /**
     * The annotation on this getter names the property for Jackson, which links the unannotated
     * setter with the same base name to it, so a Jackson parse of ai_tool_url_type also goes
     * through the "pc" fallback.
     */
    @JsonProperty("ai_tool_url_type")
    public String getAiToolUrlType() {
        return mAiToolUrlType;
    }


    @JsonProperty("ai_tool_url")
    public String getAitoolUrl() {
        return mAitoolUrl;
    }

    /**
     * Returns the stored map itself, so changes a caller makes to it show in this object.
     */
    @JsonProperty("config_rule")
    public Map<String, Object> getConfigRuleMap() {
        return mConfigRuleMap;
    }

    @JsonProperty("created_time")
    public String getCreatedTime() {
        return mCreatedTime;
    }

    @JsonProperty("deleted_time")
    public String getDeletedTime() {
        return mDeletedTime;
    }

    @JsonProperty("doctor_enlist_type_id")
    public int getDoctorEnlistTypeId() {
        return mDoctorEnlistTypeId;
    }


    @JsonProperty("email")
    public String getEmail() {
        return mEmail;
    }

    @JsonProperty("file_name")
    public String getFileName() {
        return mFileName;
    }

    @JsonProperty("image")
    public String getImage() {
        return image;
    }

    @JsonProperty("is_display")
    public int getIsDisplay() {
        return mIsDisplay;
    }

    @JsonProperty("jump_url")
    public String getJumpUrl() {
        return mJumpUrl;
    }

    @JsonProperty("point")
    public String getPointStr() {
        return mPointStr;
    }

    @JsonProperty("real_name")
    public String getRealName() {
        return mRealName;
    }

    @JsonProperty("is_register")
    public int getRegister() {
        return mRegister;
    }

    @JsonProperty("sign_invite_status")
    public int getSignInviteStatus() {
        return mSignInviteStatus;
    }

    @JsonProperty("sign_template_url")
    public String getSignTemplateUrl() {
        return mSignTemplateUrl;
    }

    @JsonProperty("sort_number")
    public int getSortNumber() {
        return mSortNumber;
    }

    @JsonProperty("tip_msg")
    public String getTipmsg() {
        return mTipmsg;
    }

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("updated_time")
    public String getUpdatedTime() {
        return mUpdatedTime;
    }


    public void setAitoolUrl(String mAitoolUrl) {
        this.mAitoolUrl = mAitoolUrl;
    }

    public void setConfigRuleMap(Map<String, Object> configRuleMap) {
        this.mConfigRuleMap = configRuleMap;
    }

    public void setCreatedTime(String mCreatedTime) {
        this.mCreatedTime = mCreatedTime;
    }

    public void setDeletedTime(String mDeletedTime) {
        this.mDeletedTime = mDeletedTime;
    }

    public void setDoctorEnlistTypeId(int mDoctorEnlistTypeId) {
        this.mDoctorEnlistTypeId = mDoctorEnlistTypeId;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsDisplay(int mIsDisplay) {
        this.mIsDisplay = mIsDisplay;
    }

    public void setJumpUrl(String mJumpUrl) {
        this.mJumpUrl = mJumpUrl;
    }

    public void setPointStr(String mPointStr) {
        this.mPointStr = mPointStr;
    }

    public void setRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public void setRegister(int mRegister) {
        this.mRegister = mRegister;
    }

    public void setSignInviteStatus(int mSignInviteStatus) {
        this.mSignInviteStatus = mSignInviteStatus;
    }

    public void setSignTemplateUrl(String mSignTemplateUrl) {
        this.mSignTemplateUrl = mSignTemplateUrl;
    }

    public void setSortNumber(int mSortNumber) {
        this.mSortNumber = mSortNumber;
    }

    public void setTipmsg(String mTipmsg) {
        this.mTipmsg = mTipmsg;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setUpdatedTime(String mUpdatedTime) {
        this.mUpdatedTime = mUpdatedTime;
    }
}
