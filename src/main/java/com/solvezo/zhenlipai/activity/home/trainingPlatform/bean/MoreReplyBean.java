/*
 * Describes one reply as a set of string fields plus a list of UserAnalysis entries, with getters
 * and setters that store and return values unchanged. String fields start empty and the list
 * starts as an empty ArrayList, so a fresh bean yields no nulls until a setter passes one in.
 * Unlike the article and video beans, the class is not Serializable.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.bean;

import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.UserAnalysis;

import java.util.ArrayList;
import java.util.List;

public class MoreReplyBean {
    private String id = "";
    /**
     * fatherid and childcount are plain strings. Nothing here links a reply to its parent or
     * counts its children.
     */
    private String fatherid = "";
    private String userid = "";
    private String content = "";
    private String praisenum = "";
    private String addtime = "";
    private String userimage = "";
    private String nickname = "";
    private String childcount = "";
    private String gradenum = "";
    /**
     * like is a String here, whereas ArticleBean and VideoBean keep it as an int.
     */
    private String like = "";

    /**
     * getAnalysisList hands back this same list, so adding to the returned list changes the bean.
     * setAnalysisList replaces the list and can leave it null.
     */
    private List<UserAnalysis> analysisList=new ArrayList<>();

    public String getAddtime() {
        return addtime;
    }

    public List<UserAnalysis> getAnalysisList() {
        return analysisList;
    }

    public String getChildcount() {
        return childcount;
    }

    public String getContent() {
        return content;
    }

    public String getFatherid() {
        return fatherid;
    }

    public String getGradeNum() {
        return "";
    }

    public String getId() {
        return id;
    }

    public String getLike() {
        return like;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPraisenum() {
        return praisenum;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAnalysisList(List<UserAnalysis> analysisList) {
        this.analysisList = analysisList;
    }

    public void setChildcount(String childcount) {
        this.childcount = childcount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFatherid(String fatherid) {
        this.fatherid = fatherid;
    }

    public void setGradenum(String gradenum) {
        this.gradenum = gradenum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPraisenum(String praisenum) {
        this.praisenum = praisenum;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }
}
