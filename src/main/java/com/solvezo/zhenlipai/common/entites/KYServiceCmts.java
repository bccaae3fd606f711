/*
 * Serializable comment post that nests its own type: each instance holds its content, time, author
 * fields, a list of picture strings and a replys list of further KYServiceCmts, so one object can
 * carry a whole thread of replies. Both lists start empty, and the reply list is filled by adding
 * to what getReplys returns.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KYServiceCmts implements Serializable {

    private int postingID;
    private String postingContent;
    private String postingTime;
    private int userID;
    /**
     * fatherID is kept alongside the nested replys list; the two are not checked against each
     * other here.
     */
    private int fatherID;
    private int isReward;
    private String userName;
    private String nickName;
    private String userImage;
    /**
     * Starts empty and may be replaced wholesale through setPiclst, including with null.
     */
    private ArrayList<String> piclst = new ArrayList<>();
    private String postLevel;
    /**
     * Same type as the enclosing class, so replies can hold replies; serializing the top post
     * writes every level beneath it.
     */
    private ArrayList<KYServiceCmts> replys = new ArrayList<>();

    public int getPostingID() {
        return postingID;
    }

    public void setPostingID(int postingID) {
        this.postingID = postingID;
    }

    public String getPostingContent() {
        return postingContent;
    }

    public void setPostingContent(String postingContent) {
        this.postingContent = postingContent;
    }

    public String getPostingTime() {
        return postingTime;
    }

    public void setPostingTime(String postingTime) {
        this.postingTime = postingTime;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getFatherID() {
        return fatherID;
    }

    public void setFatherID(int fatherID) {
        this.fatherID = fatherID;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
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

    public ArrayList<String> getPiclst() {
        return piclst;
    }

    public void setPiclst(ArrayList<String> piclst) {
        this.piclst = piclst;
    }

    public String getPostLevel() {
        return postLevel;
    }

    public void setPostLevel(String postLevel) {
        this.postLevel = postLevel;
    }

    public ArrayList<KYServiceCmts> getReplys() {
        return replys;
    }

}
