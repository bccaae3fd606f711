/*
 * Holds the single wechatid value that is read from a one-key JSON object.
 */
package com.solvezo.zhenlipai.zhy.bean;

/**
 * {"wechatid":"isno"}
 */

public class WxBean {

    private String wechatid;//开关关闭

    public String getWechatid() {
        return wechatid;
    }

    public void setWechatid(String wechatid) {
        this.wechatid = wechatid;
    }
}
