package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean;

/**
 * A doctor's phone consultation hours on one weekday: idx is the weekday index, worktype 1
 * means from startTime to endTime, 2 a rest day, 0 not set.
 */
public class PhoneTimeBean {

    private int idx;
    private String weekday = "";
    private String startTime = "";
    private String endTime = "";
    private int worktype;

    public PhoneTimeBean() {
    }

    public PhoneTimeBean(int idx, String weekday, String startTime, String endTime, int worktype) {
        this.idx = idx;
        this.weekday = weekday;
        this.startTime = startTime;
        this.endTime = endTime;
        this.worktype = worktype;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getWorktype() {
        return worktype;
    }

    public void setWorktype(int worktype) {
        this.worktype = worktype;
    }
}
