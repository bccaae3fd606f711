/*
 * Holds one case-detail record as a mutable Serializable bean: a numeric status with a message, a
 * set of string fields about the patient and the record, and five lists of nested beans for the
 * patient's option entries, cancer entries and two picture groups. Every field starts as an empty
 * string, an empty ArrayList or zero, so a bean that is only partly filled still returns non-null
 * values from its getters unless a setter was handed null. Getters and setters pass values
 * straight through, with no checks and no copies.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean;

import com.solvezo.zhenlipai.activity.home.casebook.bean.CancerBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance needs every object it reaches to be Serializable, including
 * the elements placed in the five lists, not just the ArrayList containers.
 */
public class CsDetailBean implements Serializable {
    /**
     * status is a plain int, so it reads as 0 until setStatus is called.
     */
    private int status;
    private String msg = "";
    private String ID = "";
    private String Guid = "";
    private String IsShow = "";
    private String advise = "";
    private String PayStatus = "";
    private String patid = "";
    private String PatientName = "";
    private String PatImg = "";
    private String Gender = "";
    private String PatAge = "";
    private String GetItTime = "";
    private String showmsg = "";
    /**
     * Each list field is created empty at construction so callers can iterate or add without a
     * null check; a setter replaces the list instance rather than filling it.
     */
    private List<PatBean> patBeanList = new ArrayList<>();
    private List<SingleOptionBean> patientOption = new ArrayList<>();
    private List<CancerBean> cancerList = new ArrayList<>();
    private List<PicBean> patPics = new ArrayList<>();
    private List<PicBean> cancerPics = new ArrayList<>();

    public String getAdvise() {
        return advise;
    }

    public List<CancerBean> getCancerList() {
        return cancerList;
    }

    public List<PicBean> getCancerPics() {
        return cancerPics;
    }

    public String getGender() {
        return Gender;
    }

    public String getGetItTime() {
        return GetItTime;
    }

    public String getGuid() {
        return Guid;
    }

    public String getID() {
        return ID;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getMsg() {
        return msg;
    }

    public String getPatAge() {
        return PatAge;
    }

    /**
     * Returns the live list, so adding to or removing from the result changes this bean's
     * contents.
     */
    public List<PatBean> getPatBeanList() {
        return patBeanList;
    }

    public String getPatImg() {
        return PatImg;
    }

    public List<PicBean> getPatPics() {
        return patPics;
    }

    public String getPatid() {
        return patid;
    }

    public String getPatientName() {
        return PatientName;
    }

    public List<SingleOptionBean> getPatientOption() {
        return patientOption;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public String getShowmsg() {
        return showmsg;
    }

    public int getStatus() {
        return status;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
    }

    /**
     * Stores the caller's list reference as it is; later changes the caller makes to that list
     * show up here, and passing null makes getCancerList return null.
     */
    public void setCancerList(List<CancerBean> cancerList) {
        this.cancerList = cancerList;
    }

    public void setCancerPics(List<PicBean> cancerPics) {
        this.cancerPics = cancerPics;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setGetItTime(String getItTime) {
        GetItTime = getItTime;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPatAge(String patAge) {
        PatAge = patAge;
    }

    public void setPatBeanList(List<PatBean> patBeanList) {
        this.patBeanList = patBeanList;
    }

    public void setPatImg(String patImg) {
        PatImg = patImg;
    }

    public void setPatPics(List<PicBean> patPics) {
        this.patPics = patPics;
    }

    public void setPatid(String patid) {
        this.patid = patid;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public void setPatientOption(List<SingleOptionBean> patientOption) {
        this.patientOption = patientOption;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public void setShowmsg(String showmsg) {
        this.showmsg = showmsg;
    }
    public void setStatus(int status) {
        this.status = status;
    }
}
