/*
 * Models one piece of displayable content that Jackson or Gson parses from JSON, tagged with a
 * type string and carrying text, image and video fields side by side. No code here ties the filled
 * fields to the type, so a reader should branch on getContentType and treat any field as possibly
 * null, since an absent key leaves its field null.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonContentShow {

    /**
     * Values meant to be compared with getContentType; the setter and the parsers accept any
     * string, so a type outside these three can arrive.
     */
    public static final String CONTENT_TYPE_TEXT = "text";
    public static final String CONTENT_TYPE_IMAGE = "image";
    public static final String CONTENT_TYPE_VIDEO = "video";

    @JsonProperty("videoPath")
    @SerializedName("videoPath")
    private String mVideoPath;

    @JsonProperty("imagePath")
    @SerializedName("imagePath")
    private String mImagePath;

    @JsonProperty("imageShowPath")
    @SerializedName("imageShowPath")
    private String mImageShowPath;
    @JsonProperty("content")
    @SerializedName("content")
    private String mTextContent;

    @JsonProperty("type")
    @SerializedName("type")
    private String mContentType;

    /**
     * Bound to the snake-case key video_images, unlike the camelCase keys above, and kept as a
     * single string.
     */
    @JsonProperty("video_images")
    @SerializedName("video_images")
    private String mVideoCover;

    public String getContentType() {
        return mContentType;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getImageShowPath() {
        return mImageShowPath;
    }

    public String getTextContent() {
        return mTextContent;
    }

    public String getVideoCover() {
        return mVideoCover;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void setImageShowPath(String imageShowPath) {
        mImageShowPath = imageShowPath;
    }

    public void setTextContent(String textContent) {
        mTextContent = textContent;
    }

    public void setVideoCover(String videoCover) {
        mVideoCover = videoCover;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }
}
