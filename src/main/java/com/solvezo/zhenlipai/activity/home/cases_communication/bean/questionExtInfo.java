/*
 * Holds one record as a Serializable bean of eight String fields. Each field is exposed through a
 * getter and setter that store and return values unchanged, and all of them start null.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

import java.io.Serializable;

public class questionExtInfo implements Serializable {

    private String id;
    private String question_id;
    private String description;
    private String create_date;
    private String pic_status;
    private String type;
    /**
     * desc and description are distinct fields with no code linking them, so setting one leaves
     * the other as it was. Readers must pick the one their data actually fills.
     */
    private String desc;
    private String reward_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * create_date stays the raw string it was given; no date parsing or ordering by date is done
     * here.
     */
    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getPic_status() {
        return pic_status;
    }

    public void setPic_status(String pic_status) {
        this.pic_status = pic_status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getReward_status() {
        return reward_status;
    }

    public void setReward_status(String reward_status) {
        this.reward_status = reward_status;
    }
}
