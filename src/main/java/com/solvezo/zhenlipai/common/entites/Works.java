/*
 * Holds one work shift: a group number, the user's id and name, the work date and name, start and
 * end times and a remark. All dates and times are kept as strings and each accessor reads or
 * writes a single field, so format and ordering rules are left to callers.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class Works implements Serializable {

    /**
     * A primitive int defaulting to 0, so an entry whose group was never set looks the same as
     * group 0.
     */
    private int groupNum;
    private int userId;
    private String userName;
    private String workDate;
    private String workName;
    /**
     * Nothing here checks that startTime precedes endTime or that both fall on workDate;
     * comparisons need the strings parsed first.
     */
    private String startTime;
    private String endTime;
    private String remark;

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
