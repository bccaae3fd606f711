/*
 * Holds three strings, an image value, a content text and a content_h5 value, mapped from JSON by
 * Jackson or Gson and passed between Android components as a Parcelable.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Jackson ignores unknown JSON keys, so the server can send more fields than the three mapped
 * here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoListHeader implements Serializable, Parcelable {
    @JsonProperty("imgage")
    @SerializedName("imgage")
    private String mImage;

    @JsonProperty("content")
    @SerializedName("content")
    private String mContent;
    @JsonProperty("content_h5")
    @SerializedName("content_h5")
    private String mContentH5;

    public VideoListHeader() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them: image, content, then
     * content_h5. A string written as null is read back as null.
     */
    protected VideoListHeader(Parcel in) {
        mImage = in.readString();
        mContent = in.readString();
        mContentH5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImage);
        dest.writeString(mContent);
        dest.writeString(mContentH5);
    }

    /**
     * Returns zero because no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoListHeader> CREATOR = new Creator<VideoListHeader>() {
        @Override
        public VideoListHeader createFromParcel(Parcel in) {
            return new VideoListHeader(in);
        }

        @Override
        public VideoListHeader[] newArray(int size) {
            return new VideoListHeader[size];
        }
    };

    public String getContent() {
        return mContent;
    }

    public String getContentH5() {
        return mContentH5;
    }

    public String getImage() {
        return mImage;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setContentH5(String contentH5) {
        mContentH5 = contentH5;
    }

    public void setImage(String image) {
        mImage = image;
    }
}
