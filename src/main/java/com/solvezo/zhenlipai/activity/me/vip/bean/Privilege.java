package com.solvezo.zhenlipai.activity.me.vip.bean;

import org.json.JSONObject;

/**
 * A VIP privilege: picture, title, text and the section a tap opens (jumpsection).
 */
public class Privilege {
    private String imgurl = "";
    private String title = "";
    private String msg = "";
    private String jumpsection = "";

    public Privilege() {
    }

    /** Reads the fields from the keys of the same name; missing keys give empty values. */
    public Privilege(JSONObject json) {
        if (json == null) {
            return;
        }
        imgurl = json.optString("imgurl");
        title = json.optString("title");
        msg = json.optString("msg");
        jumpsection = json.optString("jumpsection");
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getJumpsection() {
        return jumpsection;
    }

    public void setJumpsection(String jumpsection) {
        this.jumpsection = jumpsection;
    }

}
