/*
 * Holds one invited person: id, name, picture, phone and a certification code. Strings start empty
 * and the code starts at 0; setters store values unchanged.
 */
package com.solvezo.zhenlipai.activity.chatnew.bean;

/**
 * Someone the user invited, and whether they are certified (2).
 */
public class InfluenceInvite {
    private String userID = "";
    private String nickName = "";
    private String userImage = "";
    private String linkPhone = "";
    /**
     * Integer code; the class comment names 2 as certified, and the default 0 is not that value.
     */
    private int isCertification;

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

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public int getIsCertification() {
        return isCertification;
    }

    public void setIsCertification(int isCertification) {
        this.isCertification = isCertification;
    }

}
