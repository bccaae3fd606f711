/*
 * Serializable record of one comment: its own id, a fatherId value, the message text and date, and
 * the posting user's id, nickname, grade and picture fields, each read and written through plain
 * accessors with no checks.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ExcellentComment implements Serializable {

    private int id;
    /**
     * Held as an int, so a comment built without it reports 0 here.
     */
    private int fatherId;
    private String message;
    /**
     * Kept as the text it was given; nothing here parses it.
     */
    private String date;
    private int userId;
    private String nickName;
    private String portraits;
    private String gradeNum;
    /**
     * A separate field from portraits: getPortrait reads this one, while setPortraits writes the
     * other.
     */
    private String portrait;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortraits(String portraits) {
        this.portraits = portraits;
    }

    public String getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(String gradeNum) {
        this.gradeNum = gradeNum;
    }

    public String getPortrait() {
        return portrait;
    }

}
