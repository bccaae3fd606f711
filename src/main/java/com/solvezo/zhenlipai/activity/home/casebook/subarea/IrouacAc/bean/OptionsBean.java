/*
 * Combines a status code, four strings, a PicMsgBean list and a list of OptionStepBean steps. Each
 * step holds StepOptions, which hold OptionBean entries, giving a three-level path from this bean
 * down to individual options. status starts at -1, the strings at "" and both lists empty.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionsBean implements Serializable {
    private int status = -1;
    private String msg =  "";
    private String hospitalid =  "";
    private String patnum =  "";
    private String tips =  "";
    private List<PicMsgBean> picMsgBeanList = new ArrayList<>();
    /**
     * Unlike OptionStepBean and StepOptions, whose lists start null, this list starts empty, so
     * only the inner levels need null checks.
     */
    private List<OptionStepBean> optionslist = new ArrayList<>();

    public String getHospitalid() {
        return hospitalid;
    }

    public String getMsg() {
        return msg;
    }

    public List<OptionStepBean> getOptionslist() {
        return optionslist;
    }

    public String getPatnum() {
        return patnum;
    }

    public List<PicMsgBean> getPicMsgBeanList() {
        return picMsgBeanList;
    }

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public void setHospitalid(String hospitalid) {
        this.hospitalid = hospitalid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOptionslist(List<OptionStepBean> optionslist) {
        this.optionslist = optionslist;
    }

    public void setPatnum(String patnum) {
        this.patnum = patnum;
    }

    public void setPicMsgBeanList(List<PicMsgBean> picMsgBeanList) {
        this.picMsgBeanList = picMsgBeanList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
