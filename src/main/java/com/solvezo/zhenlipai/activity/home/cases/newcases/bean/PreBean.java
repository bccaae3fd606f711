/*
 * Pairs a permission flag with a message; the flag is not set in the constructor and so starts
 * false, while msg starts empty.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

public class PreBean {
    private boolean isPerMission;
    private String msg;

    public PreBean() {
        this.msg = "";
    }

    public String getMsg() {
        return msg;
    }

    public boolean isPerMission() {
        return isPerMission;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPerMission(boolean perMission) {
        isPerMission = perMission;
    }
}
