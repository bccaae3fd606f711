package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean;

/**
 * Reply of the informed-consent call: status 0 is success; data is the consent page url, data2 the personal-information consent page url.
 */
public class ConsentBean {

    private int status;
    private String msg = "";
    private String data = "";
    private String data2 = "";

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

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }
}
