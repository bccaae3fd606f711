/*
 * Carries two strings and an int flag and is Serializable with only String and int fields. Strings
 * start empty and ispopup starts at -1, unlike the ispopup in AddResult, which starts at 0.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import java.io.Serializable;

public class JoinAc implements Serializable {
    private String data;
    private String caseguid;
    private int ispopup;

    public JoinAc() {
        this.data = "";
        this.caseguid = "";
        this.ispopup = -1;
    }

    public String getCaseguid() {
        return caseguid;
    }

    public String getData() {
        return data;
    }

    public int getIspopup() {
        return ispopup;
    }

    public void setCaseguid(String caseguid) {
        this.caseguid = caseguid;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIspopup(int ispopup) {
        this.ispopup = ispopup;
    }
}
