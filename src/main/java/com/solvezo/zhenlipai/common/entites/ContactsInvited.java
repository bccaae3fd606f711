/*
 * Holds a userId string, an int isAgree, four im-prefixed strings and an imReason string, each
 * with a plain getter and setter and no defaults or checks.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

/**
 * Java serialization needs no extra handling here, because every field is either a String or an
 * int.
 */
public class ContactsInvited implements Serializable {

    private String userId;
    /**
     * A primitive int, so a value never set reads 0 and cannot be told apart from an explicit 0;
     * nothing here checks the range.
     */
    private int isAgree;
    private String imUserId;
    private String imUserName;
    private String imNickName;
    private String imUserImage;
    private String imReason;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getImNickName() {
        return imNickName;
    }

    public void setImNickName(String imNickName) {
        this.imNickName = imNickName;
    }

    public String getImUserImage() {
        return imUserImage;
    }

    public void setImUserImage(String imUserImage) {
        this.imUserImage = imUserImage;
    }

    public String getImReason() {
        return imReason;
    }

    public void setImReason(String imReason) {
        this.imReason = imReason;
    }

}
