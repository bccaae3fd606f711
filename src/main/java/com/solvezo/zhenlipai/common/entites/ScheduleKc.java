/*
 * Holds one entry of a user's Kc schedule: period, week, time, course name, teacher and place as
 * text, plus its own id, the owning user's id and a scheduleKcMbId link. Every accessor reads or
 * writes a single field with no parsing or checks, so period, week and time keep whatever text
 * format the source supplied.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ScheduleKc implements Serializable {

    private String period;
    private String week;
    private String time;
    /**
     * An id left unset reads as 0, the int default, so 0 cannot be told apart from a missing user
     * here.
     */
    private int userId;
    private String name;
    private String teacher;
    /**
     * Like userId, this is a primitive int and defaults to 0 until setScheduleKcMbId is called.
     */
    private int scheduleKcMbId;
    private String place;
    private int id;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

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

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getScheduleKcMbId() {
        return scheduleKcMbId;
    }

    public void setScheduleKcMbId(int scheduleKcMbId) {
        this.scheduleKcMbId = scheduleKcMbId;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
