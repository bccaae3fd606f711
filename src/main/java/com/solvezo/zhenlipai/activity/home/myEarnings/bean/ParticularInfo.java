/*
 * Plain holder of one statement line's four text values, each with a getter and a setter and no
 * checks or conversion.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings.bean;

/**
 * A line of the earnings statement: what happened, when, the amount and the balance after it.
 */
public class ParticularInfo {
    /**
     * All fields start as empty strings, so unset ones read as "" rather than null, and amounts
     * stay as text.
     */
    private String operateType = "";
    private String operateTime = "";
    private String operateAcount = "";
    private String allAcount = "";

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getOperateAcount() {
        return operateAcount;
    }

    public void setOperateAcount(String operateAcount) {
        this.operateAcount = operateAcount;
    }

    public String getAllAcount() {
        return allAcount;
    }

    public void setAllAcount(String allAcount) {
        this.allAcount = allAcount;
    }

}
