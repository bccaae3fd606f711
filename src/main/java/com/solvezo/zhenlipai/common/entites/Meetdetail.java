/*
 * Pairs a meeting's id with its title.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class Meetdetail implements Serializable {

    /**
     * A boxed Integer, so the id is null until set, and unboxing a null result of getMeetId into
     * an int throws NullPointerException.
     */
    private Integer meetId;
    private String meetTitle;

    public Integer getMeetId() {
        return meetId;
    }

    public void setMeetId(Integer meetId) {
        this.meetId = meetId;
    }

    public String getMeetTitle() {
        return meetTitle;
    }

    public void setMeetTitle(String meetTitle) {
        this.meetTitle = meetTitle;
    }

}
