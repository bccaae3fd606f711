/*
 * Holds the four share fields; each starts as a non-null empty string, so reads before any setter
 * never return null, while setters store whatever they are given, null included.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients.bean;

/**
 * What to share with a doctor's QR code: picture, title, text and link.
 */
public class QRShareBean {
    private String image = "";
    private String title = "";
    private String content = "";
    private String url = "";

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
