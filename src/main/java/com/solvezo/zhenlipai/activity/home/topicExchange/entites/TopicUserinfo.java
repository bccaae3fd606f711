/*
 * Holds an author's ten profile fields as strings, filled from a JSON object and carried between
 * components through Java serialization rather than Parcelable. Each field starts as an empty
 * string, so the no-argument constructor or a null JSON object never leaves a field null; a setter
 * can still store null if it is given one.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.entites;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * The author of a topic or reply.
 */
public class TopicUserinfo implements Serializable {
    private String id = "";
    private String yiku_id = "";
    private String name = "";
    private String nickname = "";
    private String true_name = "";
    private String headimg = "";
    private String isrenzheng = "";
    private String hospital = "";
    private String administrative = "";
    private String zhicheng = "";

    public TopicUserinfo() {
    }

    /** Reads the fields from the keys of the same name; missing keys give empty values. */
    public TopicUserinfo(JSONObject json) {
        // A null object keeps every field at its empty default instead of throwing.
        if (json == null) {
            return;
        }
        // optString also turns a non-string value into its text, so a numeric id such as 42 is
        // read as "42".
        id = json.optString("id");
        yiku_id = json.optString("yiku_id");
        name = json.optString("name");
        nickname = json.optString("nickname");
        true_name = json.optString("true_name");
        headimg = json.optString("headimg");
        isrenzheng = json.optString("isrenzheng");
        hospital = json.optString("hospital");
        administrative = json.optString("administrative");
        zhicheng = json.optString("zhicheng");
    }

    /**
     * The accessors below read and replace fields with no checks; nothing in the class derives one
     * field from another.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYiku_id() {
        return yiku_id;
    }

    public void setYiku_id(String yiku_id) {
        this.yiku_id = yiku_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getIsrenzheng() {
        return isrenzheng;
    }

    public void setIsrenzheng(String isrenzheng) {
        this.isrenzheng = isrenzheng;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getAdministrative() {
        return administrative;
    }

    public void setAdministrative(String administrative) {
        this.administrative = administrative;
    }

    public String getZhicheng() {
        return zhicheng;
    }

    public void setZhicheng(String zhicheng) {
        this.zhicheng = zhicheng;
    }

}
