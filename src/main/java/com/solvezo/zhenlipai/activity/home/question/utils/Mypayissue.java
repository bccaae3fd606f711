/*
 * Carries one paid question between the list and detail screens as a Serializable bean with plain
 * getters and setters. Question fields, author fields (true_name, headimg, role_id) and payment
 * fields (trade_score, trade_id) are all kept as strings, whatever the value. The list getters
 * hand back the live list, so a caller that adds to getPics() or getReplys() changes this bean.
 */
package com.solvezo.zhenlipai.activity.home.question.utils;

import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureExtInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.replyBean;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A paid question of the user: the question, its author, the payment (trade) and, for the detail
 * screen, the replies and picture notes (those two are not serialised with the rest).
 */
public class Mypayissue implements Serializable {
    /**
     * Each string field from here through trade_id starts as "", so an unset value reads as empty
     * rather than null.
     */
    private String id = "";
    private String status = "";
    private String question_id = "";
    /**
     * GradeNum is a string like the others, so any number in it has to be parsed by the caller.
     */
    private String GradeNum = "";
    private String question = "";
    private String description = "";
    private String create_time = "";
    private String true_name = "";
    private String headimg = "";
    private String role_id = "";
    private String trade_score = "";
    private String trade_id = "";
    /**
     * Has no default and stays null until a setter fills it, unlike status above.
     */
    private String pay_issue_status;
    /**
     * Both lists start empty, but the setters accept null, and after that the getters return null.
     */
    private List<String> pics = new ArrayList<>();
    private List<YituTagBean> tags = new ArrayList<>();
    /**
     * Being transient, these two fields are skipped by Java serialisation. Field initializers do
     * not run when a Serializable object is read back, so both are null in a copy rebuilt from a
     * stream and must be checked or set again.
     */
    private transient List<pictureExtInfo> pictureExts = new ArrayList<>();
    private transient List<replyBean> replys = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getGradeNum() {
        return GradeNum;
    }

    public void setGradeNum(String GradeNum) {
        this.GradeNum = GradeNum;
    }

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getTrade_score() {
        return trade_score;
    }

    public void setTrade_score(String trade_score) {
        this.trade_score = trade_score;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getPay_issue_status() {
        return pay_issue_status;
    }

    public void setPay_issue_status(String pay_issue_status) {
        this.pay_issue_status = pay_issue_status;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<YituTagBean> getTags() {
        return tags;
    }

    public void setTags(List<YituTagBean> tags) {
        this.tags = tags;
    }

    public List<pictureExtInfo> getPictureExts() {
        return pictureExts;
    }

    public void setPictureExts(List<pictureExtInfo> pictureExts) {
        this.pictureExts = pictureExts;
    }

    public List<replyBean> getReplys() {
        return replys;
    }

    public void setReplys(List<replyBean> replys) {
        this.replys = replys;
    }

}
