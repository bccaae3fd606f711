/*
 * Groups three CaseAcActivityDataInfo values, for activity time, activity message and activity
 * rules, with plain getters and setters and no parsing of its own.
 */
package com.solvezo.zhenlipai.common.entites;

/**
 * 活动页面的数据
 *
 */
public class CaseAcActivityData {


    /**
     * All three start null until their setters run.
     */
    private CaseAcActivityDataInfo activitytime;//活动时间
    private CaseAcActivityDataInfo activitymsg;//活动信息
    private CaseAcActivityDataInfo activityrole;//活动规则

    public CaseAcActivityData() {

    }


    @Override
    public String toString() {
        // Builds the text from each part's own toString; a part that was never set prints as null.
        return "CaseAcActivityData{" +
                "activitytime=" + activitytime +
                ", activitymsg=" + activitymsg +
                ", activityrole=" + activityrole +
                '}';
    }

    public CaseAcActivityDataInfo getActivitymsg() {
        return activitymsg;
    }

    public CaseAcActivityDataInfo getActivityrole() {
        return activityrole;
    }

    public CaseAcActivityDataInfo getActivitytime() {
        return activitytime;
    }

    public void setActivitymsg(CaseAcActivityDataInfo activitymsg) {
        this.activitymsg = activitymsg;
    }

    public void setActivityrole(CaseAcActivityDataInfo activityrole) {
        this.activityrole = activityrole;
    }

    public void setActivitytime(CaseAcActivityDataInfo activitytime) {
        this.activitytime = activitytime;
    }
}
