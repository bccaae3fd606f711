/*
 * Carries one message posted under a meeting: the meeting's id, the message's own id, its text and
 * pictures, and the poster's id, nickname, portrait, date and gradeNum, all as plain getter and
 * setter pairs with no checks.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

public class MeetInterflow implements Serializable {

    /**
     * meetId links the message to its meeting while id identifies the message itself; both are
     * ints and read 0 until set.
     */
    private int meetId;
    private String message;
    private int id;
    private ArrayList<String> pictures;
    private int userId;
    private String nickname;
    private String portrait;
    private String date;
    private String gradeNum;

    public int getMeetId() {
        return meetId;
    }

    public void setMeetId(int meetId) {
        this.meetId = meetId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    /**
     * The list is stored as passed, not copied, so later changes the caller makes to it show
     * through getPictures.
     */
    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(String gradeNum) {
        this.gradeNum = gradeNum;
    }

}
