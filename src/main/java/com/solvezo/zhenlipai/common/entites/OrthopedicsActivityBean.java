/*
 * Holds one activity entry. The JSON constructor reads six keys through separate parsers, and each
 * parser catches its own JSONException, so a missing key leaves only that field null. Four more
 * fields, jumpUrl, actsummary, acttitle and acturl, are never read from JSON and change only
 * through their setters. The class implements Serializable, so all ten String fields go into the
 * serialized form. No serialVersionUID is declared, so the JVM derives one from the class shape,
 * and adding or removing fields changes it.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 骨科活动bean
 */

public class OrthopedicsActivityBean implements Serializable{
    /**
     * 活动ID
     */
    private String Activity_ID;
    /**
     * 活动题目
     */
    private String Activity_Title;
    /**
     * 活动图片
     */
    private String Activity_img;
    /**
     * 是否开启活动
     */
    private String Activity_isopen;
    /**
     * 活动地址
     */
    private String Activity_url;
    /**
     * 内容
     */
    private String Activity_text;

    /**
     * The JSON constructor does not set these fields; they stay null unless a setter is called.
     */
    private String jumpUrl;
    private String actsummary;
    private String acttitle;
    private String acturl;


    /**
     * Leaves all fields null for callers that fill the bean through setters.
     */
    public OrthopedicsActivityBean(){}
    /**
     * The six parsers touch separate fields, so their order does not affect the result.
     */
    public OrthopedicsActivityBean(JSONObject mJResults){

        parseId(mJResults);
        parseTitle(mJResults);
        parseImag(mJResults);
        parseIsopen(mJResults);
        parseurl(mJResults);
        parseText(mJResults);
    }

    private void parseId(JSONObject json) {
        try {
            setActivity_ID(json.getString("Activity_ID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void parseTitle(JSONObject json) {
        try {
            setActivity_Title(json.getString("Activity_Title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void parseImag(JSONObject json) {
        try {
            setActivity_img(json.getString("Activity_img"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Keeps the open flag as the raw text of Activity_isopen; getString turns a JSON boolean or
     * number into text, so true becomes "true".
     */
    private void parseIsopen(JSONObject json) {
        try {
            setActivity_isopen(json.getString("Activity_isopen"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void parseurl(JSONObject json) {
        try {
            setActivity_url(json.getString("Activity_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The JSON key here is Activity_Text with a capital T, while the field is Activity_text; keys
     * are case-sensitive, so a key spelled Activity_text is not picked up.
     */
    private void parseText(JSONObject json) {
        try {
            setActivity_text(json.getString("Activity_Text"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getActivity_ID() {
        return Activity_ID;
    }

    public String getActivity_Title() {
        return Activity_Title;
    }

    public String getActivity_img() {
        return Activity_img;
    }

    public String getActivity_isopen() {
        return Activity_isopen;
    }

    public String getActivity_text() {
        return Activity_text;
    }

    public String getActivity_url() {
        return Activity_url;
    }

    public String getActsummary() {
        return actsummary;
    }

    public String getActtitle() {
        return acttitle;
    }

    public String getActurl() {
        return acturl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setActivity_ID(String activity_ID) {
        Activity_ID = activity_ID;
    }

    public void setActivity_Title(String activity_Title) {
        Activity_Title = activity_Title;
    }

    public void setActivity_img(String activity_img) {
        Activity_img = activity_img;
    }

    public void setActivity_isopen(String activity_isopen) {
        Activity_isopen = activity_isopen;
    }

    public void setActivity_text(String activity_text) {
        Activity_text = activity_text;
    }

    public void setActivity_url(String activity_url) {
        Activity_url = activity_url;
    }

    public void setActsummary(String actsummary) {
        this.actsummary = actsummary;
    }

    public void setActtitle(String acttitle) {
        this.acttitle = acttitle;
    }

    public void setActurl(String acturl) {
        this.acturl = acturl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
