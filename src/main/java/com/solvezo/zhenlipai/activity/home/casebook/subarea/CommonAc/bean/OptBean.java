package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean;

/**
 * One choice of a multiple-choice form field; status 1 is chosen, 0 not chosen.
 */
public class OptBean {

    private String title = "";
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
