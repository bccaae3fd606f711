/*
 * Carries an int status, a msg string and a nickname, each with a getter and a setter; status
 * reads 0 and the strings null until set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class RegistInfo implements Serializable {

    private int status;
    private String msg;
    private String nickname;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
