/*
 * Holds a content string and a video address string, both starting empty so neither getter returns
 * null until a setter is given null.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

public class GuideBean {
    private String content;
    private String videourl;

    public GuideBean() {
        this.videourl = "";
        this.content = "";
    }

    public String getContent() {
        return content;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

}
