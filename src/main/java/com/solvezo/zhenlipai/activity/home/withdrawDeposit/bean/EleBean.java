package com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean;

/**
 * Reply of the signature time request; data is the raw text of the reply's data.
 */
public class EleBean {
    private int status;
    private String data = "";

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
