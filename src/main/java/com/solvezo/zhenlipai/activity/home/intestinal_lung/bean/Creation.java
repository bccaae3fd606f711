package com.solvezo.zhenlipai.activity.home.intestinal_lung.bean;

/**
 * Reply of a create or apply call: status 0 is success, msg is the server's message.
 */
public class Creation {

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
