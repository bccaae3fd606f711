/*
 * Describes one post: its author's names, image and hospital, the posting time and content, the
 * user, posting and parent ids, and the praise and comment counts, all in a Serializable holder.
 * Accessors store and return fields unchanged. Ints default to 0 and Strings to null, except the
 * reply nickname.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class CaseAcPllst implements Serializable {

    /**
     * ispraise and praisecount are independent ints and no setter keeps them in step, so code that
     * toggles ispraise must update praisecount itself.
     */
    private int ispraise;
    private int praisecount;
    private String nickName;
    private String userImage;
    private String postingTime;
    private String postingContent;
    /**
     * userID and postingID default to 0 when never set, so a 0 can't be told apart from an id that
     * was never given.
     */
    private int userID;
    private int postingID;
    private int fatherID;
    /**
     * Starts as an empty string, so getReplyNickName returns "" instead of null when nothing was
     * set; setReplyNickName can still store null.
     */
    private String replyNickName = "";
    private int commentcount;
    private String hospitalName;
    private String userName;

    public int getIspraise() {
        return ispraise;
    }

    public void setIspraise(int ispraise) {
        this.ispraise = ispraise;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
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

    public String getPostingTime() {
        return postingTime;
    }

    public void setPostingTime(String postingTime) {
        this.postingTime = postingTime;
    }

    public String getPostingContent() {
        return postingContent;
    }

    public void setPostingContent(String postingContent) {
        this.postingContent = postingContent;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getPostingID() {
        return postingID;
    }

    public void setPostingID(int postingID) {
        this.postingID = postingID;
    }

    public void setFatherID(int fatherID) {
        this.fatherID = fatherID;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
