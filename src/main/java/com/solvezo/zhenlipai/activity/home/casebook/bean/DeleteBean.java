package com.solvezo.zhenlipai.activity.home.casebook.bean;

/**
 * Reply of a delete call: status 0 is success, msg is the server's message.
 */
public class DeleteBean {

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
