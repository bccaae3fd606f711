/*
 * Holds one entry of a user's Pb schedule: a name, a date, start and end times, an update time and
 * a remark, along with its own id, the owning user's id and a schedulePbMbId link. All dates and
 * times are kept as raw strings and every accessor touches exactly one field, so any ordering or
 * format rule lives outside this class.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class SchedulePb implements Serializable {

    private int userId;
    private String name;
    /**
     * Nothing checks that startTime comes before endTime; code comparing them must parse the
     * strings first, since text order only matches time order for fixed-width formats.
     */
    private String startTime;
    private String endTime;
    private String updateTime;
    private String remark;
    private int id;
    private String date;
    /**
     * A primitive int, so an unset link reads as 0 rather than null.
     */
    private int schedulePbMbId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSchedulePbMbId() {
        return schedulePbMbId;
    }

    public void setSchedulePbMbId(int schedulePbMbId) {
        this.schedulePbMbId = schedulePbMbId;
    }

}
