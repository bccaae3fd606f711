/*
 * Holds two integers, isrepeat and patnum, each 0 until set; its getters and setters read and
 * write them directly.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean;

public class IsRepeatBean {
    private int isrepeat;
    private int patnum;

    public int getIsrepeat() {
        return isrepeat;
    }

    public int getPatnum() {
        return patnum;
    }

    public void setIsrepeat(int isrepeat) {
        this.isrepeat = isrepeat;
    }

    public void setPatnum(int patnum) {
        this.patnum = patnum;
    }
}
