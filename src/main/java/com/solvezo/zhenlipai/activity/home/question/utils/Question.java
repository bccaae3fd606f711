/*
 * Describes one doctor who accepts paid questions, filled either through setters or straight from
 * a JSON object of the question list. The JSON constructor reads each key with org.json's opt
 * methods. A missing key therefore leaves "" for text, "0" for the two counts and 0 for the price,
 * instead of throwing.
 */
package com.solvezo.zhenlipai.activity.home.question.utils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A doctor who takes paid questions: who they are, how much a question costs (points) and how
 * many questions they answered and had adopted. answer_role_id is the doctor's id in the
 * question service.
 */
public class Question implements Serializable {
    /**
     * These defaults stay in place when the JSON constructor returns early on null or when a key
     * is absent. The counts are strings, "0" when unknown.
     */
    private String answer_role_id = "";
    private String name = "";
    private String headimg = "";
    private String hospital = "";
    private String depname = "";
    private String zhicheng = "";
    private String answer_num = "0";
    private String adopt_count = "0";
    /**
     * The price of a question in points; 0 when not given.
     */
    private int question_kprice;

    public Question() {
    }

    /** Reads a doctor of the question list. */
    public Question(JSONObject json) {
        if (json == null) {
            return;
        }
        // The doctor's id is read from the key "id".
        answer_role_id = json.optString("id");
        name = json.optString("name");
        // Falls back to true_name only when name is absent or empty; if both are missing, the name
        // stays "".
        if (name.length() == 0) {
            name = json.optString("true_name");
        }
        headimg = json.optString("headimg");
        hospital = json.optString("hospital");
        // The department comes from the key "administrative".
        depname = json.optString("administrative");
        zhicheng = json.optString("zhicheng");
        answer_num = json.optString("answer_num", "0");
        adopt_count = json.optString("adopt_count", "0");
        // optInt gives 0 when the key is missing or cannot be read as a number.
        question_kprice = json.optInt("question_kprice");
    }

    public String getAnswer_role_id() {
        return answer_role_id;
    }

    public void setAnswer_role_id(String answer_role_id) {
        this.answer_role_id = answer_role_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public String getZhicheng() {
        return zhicheng;
    }

    public void setZhicheng(String zhicheng) {
        this.zhicheng = zhicheng;
    }

    public String getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    public String getAdopt_count() {
        return adopt_count;
    }

    public void setAdopt_count(String adopt_count) {
        this.adopt_count = adopt_count;
    }

    public int getQuestion_kprice() {
        return question_kprice;
    }

    public void setQuestion_kprice(int question_kprice) {
        this.question_kprice = question_kprice;
    }
}
