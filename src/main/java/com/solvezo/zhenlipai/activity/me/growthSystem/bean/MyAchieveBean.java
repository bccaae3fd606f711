/*
 * Bundles an achievement view: a share link, a star count kept as a string, and a list of
 * AchievementBean. The list has no initial value, so getAchievementBeanList returns null until
 * setAchievementBeanList is called.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

import java.util.List;

public class MyAchieveBean {

    private String shareurl;
    private List<AchievementBean> achievementBeanList;
    private String StarNum;

    public List<AchievementBean> getAchievementBeanList() {
        return achievementBeanList;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getStarNum() {
        return StarNum;
    }

    public void setAchievementBeanList(List<AchievementBean> achievementBeanList) {
        this.achievementBeanList = achievementBeanList;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setStarNum(String starNum) {
        StarNum = starNum;
    }


}
