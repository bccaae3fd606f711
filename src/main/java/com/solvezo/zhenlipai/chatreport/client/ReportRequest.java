/*
 * Holds the fields of one report submission and exposes each through a getter whose Jackson name
 * sets its key: linkphone, content, extracontent, tags, type, userid and usertoken. The setters
 * fill it in one field at a time.
 */
package com.solvezo.zhenlipai.chatreport.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.Set;

public class ReportRequest {

    /**
     * Starts as an empty string, so the linkphone key carries "" rather than null when setContact
     * is never called. Every other field stays null until it is set.
     */
    private String mContact = "";
    private String mContent;
    private Map<String, String> mExtraContent;
    private Set<String> mTagList;
    private String mType;
    private String mUserId;
    private String mUserToken;

    @JsonProperty("linkphone")
    public String getContact() {
        return mContact;
    }

    @JsonProperty("content")
    public String getContent() {
        return mContent;
    }

    @JsonProperty("extracontent")
    public Map<String, String> getExtraContent() {
        return mExtraContent;
    }

    @JsonProperty("tags")
    public Set<String> getTagList() {
        return mTagList;
    }

    @JsonProperty("type")
    public String getType() {
        return mType;
    }

    @JsonProperty("userid")
    public String getUserId() {
        return mUserId;
    }

    @JsonProperty("usertoken")
    public String getUserToken() {
        return mUserToken;
    }

    public void setContact(String contact) {
        mContact = contact;
    }

    public void setContent(String content) {
        mContent = content;
    }

    /**
     * Keeps the caller's map by reference, so later changes to that map show up in this request.
     */
    public void setExtraContent(Map<String, String> extraContent) {
        mExtraContent = extraContent;
    }

    /**
     * Keeps the caller's set by reference, as with the extra content map.
     */
    public void setTagList(Set<String> tagList) {
        mTagList = tagList;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }
}
