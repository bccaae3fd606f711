package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Token for uploading images to object storage (api/video/qiniu_token): the token itself, the key
 * prefix objects go under, the public address they are served from and when the token expires
 * (epoch milliseconds).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadToken {

    @JsonProperty("token")
    @SerializedName("token")
    private String mUploadToken;

    @JsonProperty("prefix")
    @SerializedName("prefix")
    private String mObjectPrefix;

    @JsonProperty("url")
    @SerializedName("url")
    private String mUploadUrl;

    @JsonProperty("expires")
    @SerializedName("expires")
    private long mExpires;

    public String getUploadToken() {
        return mUploadToken;
    }

    public void setUploadToken(String uploadToken) {
        mUploadToken = uploadToken;
    }

    public String getObjectPrefix() {
        return mObjectPrefix;
    }

    public void setObjectPrefix(String objectPrefix) {
        mObjectPrefix = objectPrefix;
    }

    public String getUploadUrl() {
        return mUploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        mUploadUrl = uploadUrl;
    }

    public long getExpires() {
        return mExpires;
    }

    public void setExpires(long expires) {
        mExpires = expires;
    }
}
