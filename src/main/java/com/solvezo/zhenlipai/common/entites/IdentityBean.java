/*
 * Serializable result carrying an int status and a message together with a full name, user name
 * and birthday, each held exactly as set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class IdentityBean implements Serializable {

    /**
     * 0 until set, since it is a primitive int.
     */
    private int status;
    private String msg;
    private String fullName;
    private String username;
    /**
     * A string, not a date type, so callers parse or show it as text.
     */
    private String birthday;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

}
