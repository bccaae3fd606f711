/*
 * Holds one user's row in a level ranking: picture, star count, nickname, rank position,
 * experience, user id, certification flag and a share link, plus a list of UserInfo entries. Most
 * values are strings; the rank and the certification flag are ints, which default to 0 when never
 * set.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

import java.util.ArrayList;
import java.util.List;

public class LevelRankBean {

    private String UserImage;
    private String StarNum;
    private String GradeNum;
    private String NickName;
    private int RankNum;
    private String ExpNum;
    private String UserID;
    private int IsCertification;
    private String shareurl;


    /**
     * Starts as an empty ArrayList, so getUserList returns a usable list until setUserList
     * replaces it. The setter keeps the list it is given, which may be null.
     */
    private List<UserInfo> userList = new ArrayList<>();

    public String getExpNum() {
        return ExpNum;
    }

    public String getGradeNum() {
        return "";
    }


    public int getIsCertification() {
        return IsCertification;
    }

    public String getNickName() {
        return NickName;
    }

    public int getRankNum() {
        return RankNum;
    }


    public String getShareurl() {
        return shareurl;
    }

    public String getStarNum() {
        return StarNum;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserImage() {
        return UserImage;
    }

    public List<UserInfo> getUserList() {
        return userList;
    }

    public void setExpNum(String expNum) {
        ExpNum = expNum;
    }

    public void setGradeNum(String gradeNum) {
        GradeNum = gradeNum;
    }

    public void setIsCertification(int isCertification) {
        IsCertification = isCertification;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setRankNum(int rankNum) {
        RankNum = rankNum;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setStarNum(String starNum) {
        StarNum = starNum;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public void setUserList(List<UserInfo> userList) {
        this.userList = userList;
    }
}
