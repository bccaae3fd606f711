/*
 * Holds an int status starting at -1 and four strings starting at "", each read and written
 * through its own accessor with no checks on the stored value.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;

public class SubmitBean implements Serializable {
    /**
     * -1 is the value seen before setStatus runs; a stored -1 reads the same, so the two cases
     * cannot be told apart.
     */
    private int status =  -1;
    private String msg =  "";
    private String patid =  "";
    private String caseid =  "";
    private String courseid =  "";

    public String getCaseid() {
        return caseid;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getMsg() {
        return msg;
    }

    public String getPatid() {
        return patid;
    }

    public int getStatus() {
        return status;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPatid(String patid) {
        this.patid = patid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
