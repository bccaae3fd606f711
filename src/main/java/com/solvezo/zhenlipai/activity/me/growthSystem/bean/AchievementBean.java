/*
 * Serializable description of one achievement: a name and url, a value and a message for each of
 * three star tiers, the list of AchieveReachBean records reached so far, two int status fields and
 * four int fields named as image resources. It has no logic, since every field is read and written
 * through plain getters and setters. Fields that are never set stay null or 0.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 成就表
 */

public class AchievementBean implements Serializable {
    private String ID;
    private String AchieveName;
    private String AchieveUrl;
    /**
     * Tier values are Strings while NowSpeed is an int, so comparing progress with a tier needs
     * the tier value parsed first.
     */
    private String OneStarValue;
    private String OneStarMsg;
    private String TwoStarValue;
    private String TwoStarMsg;
    private String ThreeStarValue;
    private String ThreeStarMsg;
    /**
     * For the whole bean to serialize, the list object stored here must itself be serializable,
     * e.g. an ArrayList; a null list serializes as null.
     */
    private List<AchieveReachBean> reachedList;
    /**
     * Both ints default to 0 when no setter has run.
     */
    private int IsGet;
    private int NowSpeed;
    /**
     * These stay 0 unless set, and 0 is never a valid Android resource id, so they must be set
     * before they are used as images.
     */
    private int bigRes;
    private int darkRes;
    private int lightRes;
    private int bigGray;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAchieveName() {
        return AchieveName;
    }

    public void setAchieveName(String achieveName) {
        AchieveName = achieveName;
    }

    public String getAchieveUrl() {
        return AchieveUrl;
    }

    public void setAchieveUrl(String achieveUrl) {
        AchieveUrl = achieveUrl;
    }

    public String getOneStarValue() {
        return OneStarValue;
    }

    public void setOneStarValue(String oneStarValue) {
        OneStarValue = oneStarValue;
    }

    public String getOneStarMsg() {
        return OneStarMsg;
    }

    public void setOneStarMsg(String oneStarMsg) {
        OneStarMsg = oneStarMsg;
    }

    public String getTwoStarValue() {
        return TwoStarValue;
    }

    public void setTwoStarValue(String twoStarValue) {
        TwoStarValue = twoStarValue;
    }

    public String getTwoStarMsg() {
        return TwoStarMsg;
    }

    public void setTwoStarMsg(String twoStarMsg) {
        TwoStarMsg = twoStarMsg;
    }

    public String getThreeStarValue() {
        return ThreeStarValue;
    }

    public void setThreeStarValue(String threeStarValue) {
        ThreeStarValue = threeStarValue;
    }

    public String getThreeStarMsg() {
        return ThreeStarMsg;
    }

    public void setThreeStarMsg(String threeStarMsg) {
        ThreeStarMsg = threeStarMsg;
    }

    public List<AchieveReachBean> getReachedList() {
        return reachedList;
    }

    public void setReachedList(List<AchieveReachBean> reachedList) {
        this.reachedList = reachedList;
    }

    public int getIsGet() {
        return IsGet;
    }

    public void setIsGet(int isGet) {
        IsGet = isGet;
    }

    public int getNowSpeed() {
        return NowSpeed;
    }

    public void setNowSpeed(int nowSpeed) {
        NowSpeed = nowSpeed;
    }

    public int getBigRes() {
        return bigRes;
    }

    public void setBigRes(int bigRes) {
        this.bigRes = bigRes;
    }

    public int getDarkRes() {
        return darkRes;
    }

    public void setDarkRes(int darkRes) {
        this.darkRes = darkRes;
    }

    public int getLightRes() {
        return lightRes;
    }

    public void setLightRes(int lightRes) {
        this.lightRes = lightRes;
    }

    public int getBigGray() {
        return bigGray;
    }

    public void setBigGray(int bigGray) {
        this.bigGray = bigGray;
    }
}
