package com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean;

/**
 * Reply of the verification code request: status 0 when the code was sent, msg the server's text.
 */
public class CodeBean {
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
