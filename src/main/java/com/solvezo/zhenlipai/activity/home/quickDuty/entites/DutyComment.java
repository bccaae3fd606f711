/*
 * Models one posted comment: the poster's NickName, UserImage and userID, the PostingID, time and
 * content, plus a PraiseCount and an Ispraise value stored as an int. Each field is set and read
 * on its own through accessors, and nothing links the fields or checks their values.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.entites;

import java.io.Serializable;

/**
 * 值班的每条评论实体类
 */

public class DutyComment implements Serializable{

    private String NickName;
    private String UserImage;
    /**
     * Held as a string, so this class does no time parsing or ordering.
     */
    private String PostingTime;
    private String PostingContent;
    private int PostingID;
    private int userID;
    /**
     * Nothing here keeps PraiseCount in step with Ispraise; a caller that changes one must update
     * the other itself.
     */
    private int PraiseCount;//点赞量
    private int Ispraise;    //自己是否点赞


    @Override
    public String toString() {
        return "DutyComment{" +
                "NickName='" + NickName + '\'' +
                ", UserImage='" + UserImage + '\'' +
                ", PostingTime='" + PostingTime + '\'' +
                ", PostingContent='" + PostingContent + '\'' +
                ", PostingID=" + PostingID +
                ", userID=" + userID +
                ", PraiseCount=" + PraiseCount +
                ", Ispraise=" + Ispraise +
                '}';
    }

    public int getIspraise() {
        return Ispraise;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPostingContent() {
        return PostingContent;
    }

    public int getPostingID() {
        return PostingID;
    }

    public String getPostingTime() {
        return PostingTime;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserImage() {
        return UserImage;
    }

    public void setIspraise(int ispraise) {
        Ispraise = ispraise;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPostingContent(String postingContent) {
        PostingContent = postingContent;
    }

    public void setPostingID(int postingID) {
        PostingID = postingID;
    }

    public void setPostingTime(String postingTime) {
        PostingTime = postingTime;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    /**
     * The parameter has exactly the same name as the field userID, so this. is required here,
     * unlike the other setters, whose capitalised field names differ from their parameters.
     */
    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }
}
