/*
 * Wraps a status, a message and two lists of TreatmentBean, one in treatmentList and one in
 * visitList, with getters that return the stored lists themselves.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean;

import java.util.ArrayList;
import java.util.List;

public class OptionBean {
    /**
     * Defaults to -5 until setStatus runs; msg starts empty, and both lists start empty rather
     * than null.
     */
    private int status = -5;
    private String msg = "";
    private List<TreatmentBean> treatmentList = new ArrayList<>();
    private List<TreatmentBean> visitList = new ArrayList<>();

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public List<TreatmentBean> getTreatmentList() {
        return treatmentList;
    }

    public List<TreatmentBean> getVisitList() {
        return visitList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTreatmentList(List<TreatmentBean> treatmentList) {
        this.treatmentList = treatmentList;
    }

    public void setVisitList(List<TreatmentBean> visitList) {
        this.visitList = visitList;
    }
}
