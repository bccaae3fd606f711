/*
 * Holds one user's invitation summary together with the people they invited, each an
 * InfluenceInvite. Every string starts empty, the three counters start at 0 and the list starts as
 * an empty ArrayList, so a fresh object can be read without null checks. Setters store what they
 * are given unchanged, null included.
 */
package com.solvezo.zhenlipai.activity.chatnew.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's invitation record: code, successes, score, rank and the people invited.
 */
public class InfluenceInfo {
    private String userID = "";
    private String nickName = "";
    private String userType = "";
    private String userImage = "";
    private String inviteCode = "";
    private int successNum;
    private int inviteScore;
    private int userSort;
    /**
     * The getter returns this same list object, so changes made through it change this bean.
     */
    private List<InfluenceInvite> invitesList = new ArrayList<>();

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }

    public int getInviteScore() {
        return inviteScore;
    }

    public void setInviteScore(int inviteScore) {
        this.inviteScore = inviteScore;
    }

    public int getUserSort() {
        return userSort;
    }

    public void setUserSort(int userSort) {
        this.userSort = userSort;
    }

    public List<InfluenceInvite> getInvitesList() {
        return invitesList;
    }

    public void setInvitesList(List<InfluenceInvite> invitesList) {
        // Stores the reference as given; a null here makes later getInvitesList calls return null.
        this.invitesList = invitesList;
    }

}
