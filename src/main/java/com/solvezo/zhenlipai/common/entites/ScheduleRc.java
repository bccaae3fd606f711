/*
 * Holds one Rc schedule item for a user: a date, a time, content text, a remind value and an isOk
 * value, plus its own id. The fields are plain mutable state, read and written one at a time with
 * no validation.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ScheduleRc implements Serializable {

    private int userId;
    private String date;
    private String time;
    private String content;
    /**
     * remind and isOk are plain ints with no range enforced here, so any int is accepted and the
     * meaning of each value rests with the code that sets them.
     */
    private int remind;
    private int id;
    private int isOk;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsOk() {
        return isOk;
    }

    public void setIsOk(int isOk) {
        this.isOk = isOk;
    }

}
