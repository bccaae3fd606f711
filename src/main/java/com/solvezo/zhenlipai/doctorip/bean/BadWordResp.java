/*
 * Carries one record read from JSON with the keys tutorial_id, created_at, tutorial_type and
 * tutorial_content. Each field carries both a Jackson name and a Gson name, so either library
 * binds the same keys, and Jackson drops any other key instead of failing.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BadWordResp {

    @JsonProperty("tutorial_id")
    @SerializedName("tutorial_id")
    private long mId;

    @JsonProperty("created_at")
    @SerializedName("created_at")
    private String mCreateTime;

    @JsonProperty("tutorial_type")
    @SerializedName("tutorial_type")
    private int mType;

    /**
     * Held as the raw string from tutorial_content; nothing here checks that it is a URL.
     */
    @JsonProperty("tutorial_content")
    @SerializedName("tutorial_content")
    private String mContentUrl;

    public String getContentUrl() {
        return mContentUrl;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public long getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public void setContentUrl(String contentUrl) {
        mContentUrl = contentUrl;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setType(int type) {
        mType = type;
    }
}
