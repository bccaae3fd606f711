/*
 * Holds one row of an invitation ranking. The two counts are kept as text, each defaulting to "0",
 * so a caller must parse them before doing arithmetic, while rankNum is a plain int defaulting to
 * 0. All other strings start empty, and setters store values as given.
 */
package com.solvezo.zhenlipai.activity.chatnew.bean;

/**
 * A user in the invitation ranking: how many they invited and how many of those are certified.
 */
public class InfluencePerson {
    private String userID = "";
    private String userName = "";
    private String nickName = "";
    private String userImage = "";
    private String userType = "";
    private String webInviter = "";
    /**
     * Text rather than a number; Integer.parseInt on the default gives 0.
     */
    private String inviteNum = "0";
    /**
     * Same text form as inviteNum, defaulting to "0".
     */
    private String certNum = "0";
    /**
     * Unlike the two counts, the rank is numeric and needs no parsing.
     */
    private int rankNum;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWebInviter() {
        return webInviter;
    }

    public void setWebInviter(String webInviter) {
        this.webInviter = webInviter;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getCertNum() {
        return certNum;
    }

    public void setCertNum(String certNum) {
        this.certNum = certNum;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

}
