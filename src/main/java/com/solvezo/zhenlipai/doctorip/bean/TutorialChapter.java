/*
 * Carries one tutorial chapter as received from the server. It can be read by Jackson or by Gson
 * because every field names the same JSON key under both annotations. Jackson skips keys the class
 * does not declare, and the getters and setters only move values in and out, with no checks or
 * conversion.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One chapter of the manual (api/tutorial/tutorial_detail): its id, type and the content blocks
 * shown on the page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TutorialChapter {

    @JsonProperty("tutorial_id")
    @SerializedName("tutorial_id")
    private long mId;

    @JsonProperty("tutorial_type")
    @SerializedName("tutorial_type")
    private int mType;

    /**
     * Kept as the raw server string; nothing here parses it into a date.
     */
    @JsonProperty("created_at")
    @SerializedName("created_at")
    private String mCreateTime;

    /**
     * Stays null when the key is absent. getContentItems hands back this same list, so changes
     * made through it show in the chapter.
     */
    @JsonProperty("tutorial_content")
    @SerializedName("tutorial_content")
    private List<CommonContentShow> mContentItems;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public List<CommonContentShow> getContentItems() {
        return mContentItems;
    }

    public void setContentItems(List<CommonContentShow> contentItems) {
        mContentItems = contentItems;
    }
}
