/*
 * Holds one menu entry (type, title, URL, logo, message and an expired-allow flag) that Jackson
 * maps by the getter keys and Android passes around as a Parcelable.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectMenu implements Parcelable {

    public static final Creator<ProjectMenu> CREATOR = new
            Creator<ProjectMenu>() {
                @Override
                public ProjectMenu createFromParcel(Parcel in) {
                    return new ProjectMenu(in);
                }

                @Override
                public ProjectMenu[] newArray(int size) {
                    return new ProjectMenu[size];
                }
            };

    private String mType;
    private String mTitle;
    private String mUrl;
    private String mLogo;
    private String mMessage;
    /**
     * Stays true unless the JSON or a setter sets it false; ProjectInfo sets false on the article
     * entry it builds.
     */
    private boolean mExpiredAllow = true;

    public ProjectMenu() {
    }

    /**
     * Reads in the same order writeToParcel writes: five strings, then one byte.
     */
    protected ProjectMenu(Parcel in) {
        mType = in.readString();
        mTitle = in.readString();
        mUrl = in.readString();
        mLogo = in.readString();
        mMessage = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        mExpiredAllow = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mTitle);
        dest.writeString(mUrl);
        dest.writeString(mLogo);
        dest.writeString(mMessage);
        dest.writeByte((byte) (mExpiredAllow ? 1 : 0));
    }

    @JsonProperty("logo")
    public String getLogo() {
        return mLogo;
    }

    @JsonProperty("message")
    public String getMessage() {
        return mMessage;
    }

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("type")
    public String getType() {
        return mType;
    }

    @JsonProperty("url")
    public String getUrl() {
        return mUrl;
    }

    @JsonProperty("expired_allow")
    public boolean isExpiredAllow() {
        return mExpiredAllow;
    }

    public void setExpiredAllow(boolean expiredAllow) {
        mExpiredAllow = expiredAllow;
    }

    public void setLogo(String logo) {
        mLogo = logo;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
