package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

/**
 * Reply of the notice call: status 0 is success, data is the notice text shown above the form.
 */
public class NoticeBean {

    private int status;
    private String msg = "";
    private String data = "";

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
