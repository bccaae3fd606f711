/*
 * Models one reply in a thread: the author's ids and names, portrait, time, text, praise and pay
 * figures, floor, pictures and a list of DashangUserBean entries. An instance is either built
 * empty and filled by setters, or built from one server JSON object. The JSON constructor fills
 * only the id, user id, nickname, image, time, text, parent id and pictures; every other field
 * keeps its default. The class is Serializable, so any list set on it must hold serializable
 * elements before the object can be written.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

public class Comment implements Serializable {

    private int isAdoption;
    private int isexcpt;
    /**
     * Starts as an empty string, so getMessage on an object made by the no-argument constructor
     * returns "" rather than null.
     */
    private String message = "";
    private int userId;
    private String time;
    private int id;
    private String userName;
    private String nickName;
    private String portrait;
    private String gradeNum;
    private int praiseCount;
    private int fatherId;
    /**
     * ispraise and isPraise (below) are two separate fields with their own accessors; setting one
     * leaves the other unchanged.
     */
    private int ispraise;
    private int paycount;
    private List<CommentPicBean> picBeans;
    private ArrayList<DashangUserBean> dashangUserBeans;
    private String nFloor;
    private int isPraise;
    private int excptcount;

    /**
     * Leaves message as "" and every other field null or 0.
     */
    public Comment() {
    }

    /**
     * One forum reply as the server sends it (PostingID, UserID, NickName, UserImage,
     * PostingTime, PostingContent, FatherID, picdata[].PicUrl).
     */
    public Comment(JSONObject json) {
        // When a key is absent, optInt yields 0 and optString yields an empty string. So a missing
        // PostingID gives id 0 and a missing PostingContent gives an empty message. The json
        // argument must be non-null.
        id = json.optInt("PostingID");
        userId = json.optInt("UserID");
        nickName = json.optString("NickName");
        portrait = json.optString("UserImage");
        time = json.optString("PostingTime");
        message = json.optString("PostingContent");
        fatherId = json.optInt("FatherID");
        // picBeans is created only when picdata is a non-empty array. When picdata is missing,
        // null or empty, picBeans stays null, so callers of getPicBeans must check for null.
        JSONArray pics = json.optJSONArray("picdata");
        if (pics != null && pics.length() > 0) {
            picBeans = new ArrayList<CommentPicBean>();
            for (int i = 0; i < pics.length(); i++) {
                JSONObject o = pics.optJSONObject(i);
                // Elements that are not objects are skipped, so the list can be shorter than the
                // array: a picdata holding one object and one number gives a single
                // CommentPicBean.
                if (o != null) {
                    CommentPicBean pic = new CommentPicBean();
                    pic.setPicUrl(o.optString("PicUrl"));
                    picBeans.add(pic);
                }
            }
        }
    }

    public int getIsAdoption() {
        return isAdoption;
    }

    public void setIsAdoption(int isAdoption) {
        this.isAdoption = isAdoption;
    }

    public int getIsexcpt() {
        return isexcpt;
    }

    public void setIsexcpt(int isexcpt) {
        this.isexcpt = isexcpt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(String gradeNum) {
        this.gradeNum = gradeNum;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public int getIspraise() {
        return ispraise;
    }

    public void setIspraise(int ispraise) {
        this.ispraise = ispraise;
    }

    public int getPaycount() {
        return paycount;
    }

    public void setPaycount(int paycount) {
        this.paycount = paycount;
    }

    public List<CommentPicBean> getPicBeans() {
        return picBeans;
    }

    public void setPicBeans(List<CommentPicBean> picBeans) {
        this.picBeans = picBeans;
    }

    public ArrayList<DashangUserBean> getDashangUserBeans() {
        return dashangUserBeans;
    }

    public void setDashangUserBeans(ArrayList<DashangUserBean> dashangUserBeans) {
        this.dashangUserBeans = dashangUserBeans;
    }

    public String getnFloor() {
        return nFloor;
    }

    public void setnFloor(String nFloor) {
        this.nFloor = nFloor;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getExcptcount() {
        return excptcount;
    }

    public void setExcptcount(int excptcount) {
        this.excptcount = excptcount;
    }
}
