/*
 * Serializable banner entry, built either empty and filled through setters or from one JSON
 * object. Only the picture, link and intro text come from the JSON.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONObject;

public class Banner implements Serializable {

    private String url;
    private String pic;
    private String intro;
    private String bannerID;
    private String jumpUrl;
    private String jumpType;

    /**
     * Builds an empty banner whose fields are all null until set.
     */
    public Banner() {
    }

    /**
     * One element of a "banner" array: picture "picpath", link "bannerurl", text "remark".
     */
    public Banner(JSONObject jo) {
        // optString returns an empty string rather than null for a missing key, so these three
        // fields are never null after this constructor, while the id, jump URL and jump type stay
        // null.
        this.pic = jo.optString("picpath");
        this.url = jo.optString("bannerurl");
        this.intro = jo.optString("remark");
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setBannerID(String bannerID) {
        this.bannerID = bannerID;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

}
