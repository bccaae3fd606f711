/*
 * Describes one download by item id, url, title, mail, device, platform and a language number,
 * each sent under a JSON key of the same name. It is filled only through setters after the
 * implicit no-argument constructor, so a field never set serializes as null, or 0 for language.
 */
package com.solvezo.literature.client.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DownloadReq {
    private String mId;
    private String mUrl;
    private String mTitle;
    private String mMail;
    private String mDevice;
    private int mLanguage;
    private String mPlatform;

    @JsonProperty("device")
    public String getDevice() {
        return mDevice;
    }

    @JsonProperty("id")
    public String getId() {
        return mId;
    }

    @JsonProperty("language")
    public int getLanguage() {
        return mLanguage;
    }

    @JsonProperty("mail")
    public String getMail() {
        return mMail;
    }

    @JsonProperty("platform")
    public String getPlatform() {
        return mPlatform;
    }

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("url")
    public String getUrl() {
        // A null url is sent as an empty string, so the JSON always holds a string for url; the
        // other string getters can return null.
        return mUrl != null ? mUrl : "";
    }

    public void setDevice(final String device) {
        mDevice = device;
    }

    public void setId(final String id) {
        mId = id;
    }

    public void setLanguage(final int language) {
        mLanguage = language;
    }

    public void setMail(final String mail) {
        mMail = mail;
    }

    public void setPlatform(String platform) {
        this.mPlatform = platform;
    }

    public void setTitle(final String title) {
        mTitle = title;
    }

    public void setUrl(final String url) {
        mUrl = url;
    }
}
