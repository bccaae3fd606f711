/*
 * Describes one mission: an icon given as an int, a title, a content text, a score, a daily total
 * and an operation label. The class only stores values; it does not check that the score or the
 * daily total fit together.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

public class MissionBean {

    private int iconRes;
    private String MissionTitle;
    private int MissionScore;
    private int MissionDailyTotal;
    private String MissionOperate;


    /**
     * This getter sits above the field it reads. Java allows a field to be declared after methods
     * that use it, so the order has no effect.
     */
    public String getMissionContent() {
        return MissionContent;
    }

    private String MissionContent;

    public int getMissionDailyTotal() {
        return MissionDailyTotal;
    }

    public String getMissionOperate() {
        return MissionOperate;
    }


    public int getIconRes() {
        return iconRes;
    }

    public int getMissionScore() {
        return MissionScore;
    }

    public String getMissionTitle() {
        return MissionTitle;
    }


    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setMissionContent(String missionContent) {
        MissionContent = missionContent;
    }

    public void setMissionDailyTotal(int missionDailyTotal) {
        MissionDailyTotal = missionDailyTotal;
    }

    public void setMissionOperate(String missionOperate) {
        MissionOperate = missionOperate;
    }

    public void setMissionScore(int missionScore) {
        MissionScore = missionScore;
    }

    public void setMissionTitle(String missionTitle) {
        MissionTitle = missionTitle;
    }

}
