/*
 * Holds one ranked user's entry, read from an element of the ranking reply's "data" array: user
 * id, accuracy, score, user name, nickname and image link, all kept as strings. It implements
 * Serializable, so an instance can be put into an Android Intent or Bundle as an extra.
 */
package com.solvezo.zhenlipai.activity.home.daily.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Mediranking implements Serializable{

    /**
     * Each field starts as "", so a getter returns "" rather than null for a key absent from the
     * reply.
     */
    private String UserID = "";
    private String accuracy = "";
    private String datascore = "";
    private String UserName = "";
    private String NickName = "";
    private String UserImage = "";

    public Mediranking() {

    }

    /**
     * Each key is read in its own try block, so one missing key leaves only that field at "" while
     * the rest still load. getString also turns a numeric value into text, so an accuracy of 0.85
     * is stored as "0.85".
     */
    public Mediranking(JSONObject jsonObject) {
        try {
            UserID = jsonObject.getString("UserID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            accuracy = jsonObject.getString("accuracy");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            datascore = jsonObject.getString("datascore");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            UserName = jsonObject.getString("UserName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            NickName = jsonObject.getString("NickName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            UserImage = jsonObject.getString("UserImage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getDatascore() {
        return datascore;
    }

    public void setDatascore(String datascore) {
        this.datascore = datascore;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }
}
