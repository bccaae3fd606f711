package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

/**
 * Reply of a save call: status 0 is success, msg is the server's message.
 */
public class ComResultBean {

    private int status;
    private String msg = "";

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
}
