/*
 * Holds four integer fields filled through setters and read through getters; there is no
 * constructor, so each value is 0 until a setter runs.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

public class AddResult {
    /**
     * No field is range-checked; any int a caller passes, including a negative one, is stored as
     * is.
     */
    private int status;
    private int ispopup;
    private int patid;
    private int resultStatus;

    public int getIspopup() {
        return ispopup;
    }

    public int getPatid() {
        return patid;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setIspopup(int ispopup) {
        this.ispopup = ispopup;
    }

    public void setPatid(int patid) {
        this.patid = patid;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
