/*
 * Holds one showcase entry that arrives as JSON and is passed between Android components as a
 * Parcel. Jackson and Gson each map the same ip_case_list_* keys onto the eight private fields
 * through field annotations. The getters and setters expose those fields unchanged. On the Parcel
 * path, writeToParcel runs on the sender and CREATOR.createFromParcel calls the protected
 * constructor on the receiver, so the two must list the fields in one shared order.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Jackson skips any key that has no matching property instead of throwing, so extra server keys do
 * not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowcaseItem implements Parcelable {
    @JsonProperty("ip_case_list_account_name")
    @SerializedName("ip_case_list_account_name")
    private String mAccountName;
    @JsonProperty("ip_case_list_avatar")
    @SerializedName("ip_case_list_avatar")
    private String mAvatar;
    @JsonProperty("ip_case_list_cooperation_time")
    @SerializedName("ip_case_list_cooperation_time")
    private String mCooperationTime;
    /**
     * Fans, thumbs-up and view counts are kept as text and nothing here parses them as numbers;
     * both libraries store a JSON number sent for these fields as its string form.
     */
    @JsonProperty("ip_case_list_fans")
    @SerializedName("ip_case_list_fans")
    private String mFans;
    /**
     * This is the only numeric field, and it stays 0 when its key is absent.
     */
    @JsonProperty("ip_case_list_id")
    @SerializedName("ip_case_list_id")
    private long mId;
    @JsonProperty("ip_case_list_platform")
    @SerializedName("ip_case_list_platform")
    private String mPlatform;
    @JsonProperty("ip_case_list_thumbs_up")
    @SerializedName("ip_case_list_thumbs_up")
    private String mThumbsUp;
    @JsonProperty("ip_case_list_vv")
    @SerializedName("ip_case_list_vv")
    private String mViewCount;

    /**
     * Jackson creates the object through this no-argument constructor and then fills the annotated
     * fields.
     */
    public ShowcaseItem(){}

    /**
     * Reads the id first, then the seven strings, in the exact order writeToParcel wrote them;
     * changing only one of the two orders shifts every later value into the wrong field.
     */
    protected ShowcaseItem(Parcel in) {
        mId = in.readLong();
        mAvatar = in.readString();
        mAccountName = in.readString();
        mCooperationTime = in.readString();
        mPlatform = in.readString();
        mViewCount = in.readString();
        mThumbsUp = in.readString();
        mFans = in.readString();
    }

    /**
     * The framework finds this static field by its name CREATOR when it rebuilds the object, so it
     * must stay public, static and final.
     */
    public static final Creator<ShowcaseItem> CREATOR = new Creator<ShowcaseItem>() {
        @Override
        public ShowcaseItem createFromParcel(Parcel in) {
            return new ShowcaseItem(in);
        }

        @Override
        public ShowcaseItem[] newArray(int size) {
            return new ShowcaseItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mAvatar);
        dest.writeString(mAccountName);
        dest.writeString(mCooperationTime);
        dest.writeString(mPlatform);
        dest.writeString(mViewCount);
        dest.writeString(mThumbsUp);
        dest.writeString(mFans);
    }

    public String getAccountName() {
        return mAccountName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getCooperationTime() {
        return mCooperationTime;
    }

    public String getFans() {
        return mFans;
    }

    public long getId() {
        return mId;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getThumbsUp() {
        return mThumbsUp;
    }

    public String getViewCount() {
        return mViewCount;
    }

    public void setAccountName(String accountName) {
        this.mAccountName = accountName;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public void setCooperationTime(String cooperationTime) {
        this.mCooperationTime = cooperationTime;
    }

    public void setFans(String fans) {
        this.mFans = fans;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setPlatform(String platform) {
        this.mPlatform = platform;
    }

    public void setThumbsUp(String thumbsUp) {
        this.mThumbsUp = thumbsUp;
    }

    public void setViewCount(String viewCount) {
        this.mViewCount = viewCount;
    }

}
