/*
 * Carries a user's growth summary: rank title, current and next experience as strings, a link for
 * rules, and three lists of level entries, recommended tasks and daily experience items. The level
 * list holds ExclusiveRightsBean, the same type that ExclusiveRightsBean.getRightList builds.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

import java.util.List;

public class MyAchieveInfo {

    private String RankTitle;
    private String GradeNum;
    /**
     * Stored as strings, so comparing current experience with nextExp, or with the int bounds of
     * ExclusiveRightsBean, needs a parse first.
     */
    private String currentExp;
    private String nextExp;
    private String rulemsgurl;
    /**
     * None of the three lists is initialised, so each getter returns null until its setter is
     * called.
     */
    private List<ExclusiveRightsBean> rankList;
    private List<RecommendedTaskBean> recommendedList;
    private List<DialyExperienceBean> dialyList;

    public String getCurrentExp() {
        return currentExp;
    }

    public List<DialyExperienceBean> getDialyList() {
        return dialyList;
    }

    public String getGradeNum() {
        return "";
    }

    public String getNextExp() {
        return nextExp;
    }

    public List<ExclusiveRightsBean> getRankList() {
        return rankList;
    }

    public String getRankTitle() {
        return RankTitle;
    }

    public List<RecommendedTaskBean> getRecommendedList() {
        return recommendedList;
    }

    public String getRulemsgurl() {
        return rulemsgurl;
    }

    public void setCurrentExp(String currentExp) {
        this.currentExp = currentExp;
    }

    public void setDialyList(List<DialyExperienceBean> dialyList) {
        this.dialyList = dialyList;
    }

    public void setGradeNum(String gradeNum) {
        GradeNum = gradeNum;
    }

    public void setNextExp(String nextExp) {
        this.nextExp = nextExp;
    }

    public void setRankList(List<ExclusiveRightsBean> rankList) {
        this.rankList = rankList;
    }

    public void setRankTitle(String rankTitle) {
        RankTitle = rankTitle;
    }

    public void setRecommendedList(List<RecommendedTaskBean> recommendedList) {
        this.recommendedList = recommendedList;
    }

    public void setRulemsgurl(String rulemsgurl) {
        this.rulemsgurl = rulemsgurl;
    }
}
