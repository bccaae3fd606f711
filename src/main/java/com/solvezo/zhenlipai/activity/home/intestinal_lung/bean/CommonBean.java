/*
 * Carries an operation result: an int status, a message, and the patient and case ids it refers
 * to. Until it is set, getStatus returns -1 and the strings are empty, so an unwritten status
 * stays distinct from 0.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.bean;

/**
 * 公共数据字段
 */
public class CommonBean {

    private int status = -1;            //执行操作结果返回值
    private String msg = "";            //提示语或错误结果
    private String patid = "";          //病患id
    private String caseid = "";         //病例id

    public String getCaseid() {
        return caseid;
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
