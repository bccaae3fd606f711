/*
 * Holds one user's analysis of a question, all as strings: the author's details, the text and
 * time, the like and reply counts, and the ids that link it to its parent and its discussion. The
 * first replies are kept as UserReply objects. Each field starts as an empty string, as "0" for
 * zanNum, like and replynum, or as an empty list, so a getter returns null only after a setter has
 * stored null.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's analysis of an exam question, with its likes and the first replies under it.
 */
public class UserAnalysis {
    private String aid = "";
    private String userid = "";
    private String userName = "";
    private String userImage = "";
    private String userGrand = "";
    private String content = "";
    private String time = "";
    /**
     * Counts are kept as text, so a caller doing arithmetic has to parse them. The default "0"
     * parses as zero.
     */
    private String zanNum = "0";
    private String like = "0";
    private String replynum = "0";
    private String fatherid = "";
    private String discussid = "";
    private String touser = "";
    /**
     * Starts empty, not null, so callers can loop over it without a check until setUserReplyList
     * stores something else.
     */
    private List<UserReply> userReplyList = new ArrayList<>();

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserGrand() {
        return userGrand;
    }

    public void setUserGrand(String userGrand) {
        this.userGrand = userGrand;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getReplynum() {
        return replynum;
    }

    public void setReplynum(String replynum) {
        this.replynum = replynum;
    }

    public String getFatherid() {
        return fatherid;
    }

    public void setFatherid(String fatherid) {
        this.fatherid = fatherid;
    }

    public String getDiscussid() {
        return discussid;
    }

    public void setDiscussid(String discussid) {
        this.discussid = discussid;
    }

    public String getTouser() {
        return touser;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public List<UserReply> getUserReplyList() {
        return userReplyList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setUserReplyList(List<UserReply> userReplyList) {
        this.userReplyList = userReplyList;
    }

}
