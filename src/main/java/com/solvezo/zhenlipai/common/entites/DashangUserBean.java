/*
 * Holds one user record with an int read from "PayNum", a message, a time and identity fields. It
 * can be filled from explicit values or from a server JSON object. The JSON constructor seeds the
 * string fields with "", then init runs one parse method per field. Each parse method catches its
 * own JSONException, so a missing key leaves that field at its default while the rest are still
 * read. The int fields default to 0.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DashangUserBean implements Serializable {
    /**
     * The serial version is fixed at 1, so serialized instances stay readable while the field
     * layout remains compatible.
     */
    private static final long serialVersionUID = 1;
    private int jifenNum;
    private String message;
    private String nickName;
    private String portrait;
    private String time;
    private int userId;
    private String userName;

    public DashangUserBean() {
        this.userName = "";
        this.nickName = "";
        this.portrait = "";
        this.message = "";
        this.time = "";
    }

    /**
     * The strings not passed in (userName, message and time) stay "", and jifenNum stays 0.
     */
    public DashangUserBean(int userId, String nickName, String portrait) {
        this.userName = "";
        this.nickName = "";
        this.portrait = "";
        this.message = "";
        this.time = "";
        this.userId = userId;
        this.nickName = nickName;
        this.portrait = portrait;
    }

    public DashangUserBean(JSONObject object) {
        this.userName = "";
        this.nickName = "";
        this.portrait = "";
        this.message = "";
        this.time = "";
        init(object);
    }

    private void init(JSONObject object) {
        parseuserId(object);
        parseuserName(object);
        parsenickName(object);
        parseportrait(object);
        parsemessage(object);
        parsetime(object);
        parsejifenNum(object);
    }

    /**
     * PayNum is converted without trimming, so "20" gives 20. As with UserID, only JSONException
     * is caught here.
     */
    private void parsejifenNum(JSONObject object) {
        try {
            this.jifenNum = Integer.valueOf(object.getString("PayNum")).intValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs first in init. Only JSONException is caught, so a UserID that Integer.valueOf cannot
     * parse, such as " 7" (this value is not trimmed), throws NumberFormatException out of the
     * constructor before any other field is read.
     */
    private void parseuserId(JSONObject object) {
        try {
            this.userId = Integer.valueOf(object.getString("UserID")).intValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseuserName(JSONObject object) {
        try {
            this.userName = object.getString("UserName").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsenickName(JSONObject object) {
        try {
            this.nickName = object.getString("NickName").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The portrait field is filled from the "UserImage" key.
     */
    private void parseportrait(JSONObject object) {
        try {
            this.portrait = object.getString("UserImage").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The message comes from the "PostCoutent" key and is stored trimmed.
     */
    private void parsemessage(JSONObject object) {
        try {
            this.message = object.getString("PostCoutent").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The time is kept as the raw trimmed "PayDate" string. No date parsing happens here.
     */
    private void parsetime(JSONObject object) {
        try {
            this.time = object.getString("PayDate").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getJifenNum() {
        return this.jifenNum;
    }

    public String getMessage() {
        return this.message;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPortrait() {
        return this.portrait;
    }

    public String getTime() {
        return this.time;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setJifenNum(int jifenNum) {
        this.jifenNum = jifenNum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
