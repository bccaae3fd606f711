/*
 * Collects a question the user is about to send to a doctor; it is filled by setters and read back
 * when the request is built. Text fields start as "" and lists start empty, so an untouched bean
 * yields empty values rather than null.
 */
package com.solvezo.zhenlipai.activity.home.question.utils;

import com.solvezo.zhenlipai.activity.home.yitunew.bean.TagBean;
import java.util.ArrayList;
import java.util.List;

/**
 * A question about to be sent to a doctor: text, tags, pictures, whether others may pay to read it, the price and the doctor (to_uid).
 */
public class SendBean {
    private String question = "";
    private String description = "";
    /**
     * Despite its name, tag_id holds whole TagBean objects, and the getter returns the live list.
     */
    private List<TagBean> tag_id = new ArrayList<>();
    /**
     * Stays 0 until it is set, and so does k_price.
     */
    private int pay_issue_isopen;
    private List<String> pics = new ArrayList<>();
    private int k_price;
    /**
     * An empty to_uid means no doctor has been set yet.
     */
    private String to_uid = "";

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<TagBean> getTag_id() {
        return tag_id;
    }

    public void setTag_id(List<TagBean> tag_id) {
        this.tag_id = tag_id;
    }

    public int getPay_issue_isopen() {
        return pay_issue_isopen;
    }

    public void setPay_issue_isopen(int pay_issue_isopen) {
        this.pay_issue_isopen = pay_issue_isopen;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public int getK_price() {
        return k_price;
    }

    public void setK_price(int k_price) {
        this.k_price = k_price;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

}
