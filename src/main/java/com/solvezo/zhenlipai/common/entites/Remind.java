/*
 * Holds one remind entry: whether it is checked, its remindId, content text, time string, the
 * patientId it belongs to, the userId and its own id.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class Remind implements Serializable {

    /**
     * A primitive boolean, so it stays false until setChecked(true) runs.
     */
    private boolean checked;
    private int remindId;
    private String content;
    private String time;
    private String patientId;
    private int userId;
    /**
     * id has a getter but no setter, so it stays 0 unless Java deserialization restores it, which
     * writes non-transient fields directly.
     */
    private int id;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getRemindId() {
        return remindId;
    }

    public void setRemindId(int remindId) {
        this.remindId = remindId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

}
