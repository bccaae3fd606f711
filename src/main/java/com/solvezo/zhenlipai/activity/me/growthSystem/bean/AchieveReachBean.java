/*
 * Serializable record of one reached achievement: which user, which achievement, how many stars
 * and when, all held as strings. AchievementBean holds a list of these as its reachedList.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

import java.io.Serializable;

public class AchieveReachBean implements Serializable {
    private String ID;
    private String UserID;//用户id
    /**
     * The star count is a String, so it must be parsed before any arithmetic or comparison.
     */
    private String StarNum;
    private String AchieveID;
    private String CreateTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getStarNum() {
        return StarNum;
    }

    public void setStarNum(String starNum) {
        StarNum = starNum;
    }

    public String getAchieveID() {
        return AchieveID;
    }

    public void setAchieveID(String achieveID) {
        AchieveID = achieveID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
