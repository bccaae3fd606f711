/*
 * Holds the share data for one growth page as five plain string properties, with getters and
 * setters and no validation or other logic.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

/**
 * A page of the growth area to share: title, text, banner picture and its two links.
 */
public class WallMapBean {
    /**
     * Every field starts as an empty string, so the getters return non-null until a setter is
     * passed null.
     */
    private String title = "";
    private String content = "";
    private String bannerpic = "";
    private String url = "";
    private String url2 = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBannerpic() {
        return bannerpic;
    }

    public void setBannerpic(String bannerpic) {
        this.bannerpic = bannerpic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

}
