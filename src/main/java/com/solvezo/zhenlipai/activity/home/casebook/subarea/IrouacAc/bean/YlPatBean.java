/*
 * Holds one entry's seventeen string fields and a PicBean list, each exposed through a getter and
 * setter that read or assign the field directly. Every string starts as "" and the list starts
 * empty, so reads before any setter return empty values rather than null. YlCaseListBean keeps
 * these entries in its list. Being Serializable, the bean serializes its picList too, which
 * requires PicBean to be Serializable.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YlPatBean implements Serializable {
    /**
     * Field names mix cases (ID, patid, PatientName), and accessor names follow that spelling,
     * e.g. getID and getPatid, so callers must match it exactly.
     */
    private String ID = "";
    private String patid = "";
    private String acid =  "";
    private String IsShow =  "";
    private String advise = "";
    private String PatientName =  "";
    private String PatImg =  "";
    private String patnum =  "";
    private String Gender = "";
    /**
     * PatAge is a String, not a number, so any arithmetic on it needs parsing and handling of the
     * "" starting value.
     */
    private String PatAge = "";
    private String TumourKind = "";
    private String GetItTime = "";
    private String StatusName = "";
    private String PatType =  "";
    private String TreatmentPlan = "";
    private String CaseStep = "";
    private String PayStatus = "";
    /**
     * Starts empty, so getPicList never returns null unless setPicList stores null.
     */
    private List<PicBean> picList = new ArrayList<>();

    public String getAcid() {
        return acid;
    }

    public String getAdvise() {
        return advise;
    }

    public String getCaseStep() {
        return CaseStep;
    }

    public String getGender() {
        return Gender;
    }

    public String getGetItTime() {
        return GetItTime;
    }

    public String getID() {
        return ID;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getPatAge() {
        return PatAge;
    }

    public String getPatImg() {
        return PatImg;
    }

    public String getPatType() {
        return PatType;
    }

    public String getPatid() {
        return patid;
    }

    public String getPatientName() {
        return PatientName;
    }

    public String getPatnum() {
        return patnum;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    /**
     * Returns the live list; adding or removing PicBean entries through it changes this bean.
     */
    public List<PicBean> getPicList() {
        return picList;
    }

    public String getStatusName() {
        return StatusName;
    }

    public String getTreatmentPlan() {
        return TreatmentPlan;
    }

    public String getTumourKind() {
        return TumourKind;
    }

    public void setAcid(String acid) {
        this.acid = acid;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
    }

    public void setCaseStep(String caseStep) {
        CaseStep = caseStep;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setGetItTime(String getItTime) {
        GetItTime = getItTime;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    public void setPatAge(String patAge) {
        PatAge = patAge;
    }

    public void setPatImg(String patImg) {
        PatImg = patImg;
    }

    public void setPatType(String patType) {
        PatType = patType;
    }

    public void setPatid(String patid) {
        this.patid = patid;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public void setPatnum(String patnum) {
        this.patnum = patnum;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    /**
     * Keeps the given reference rather than copying it, so the caller and this bean share one list
     * afterward.
     */
    public void setPicList(List<PicBean> picList) {
        this.picList = picList;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public void setTreatmentPlan(String treatmentPlan) {
        TreatmentPlan = treatmentPlan;
    }

    public void setTumourKind(String tumourKind) {
        TumourKind = tumourKind;
    }
}
