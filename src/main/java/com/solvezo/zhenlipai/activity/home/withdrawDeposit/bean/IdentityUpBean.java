package com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean;

/**
 * Reply of the identity card upload: status 0 on success, msg the server's text.
 */
public class IdentityUpBean {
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
