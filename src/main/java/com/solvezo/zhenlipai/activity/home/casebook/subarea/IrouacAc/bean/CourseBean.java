/*
 * Holds one course entry's string fields and its PicBean list, each read and replaced through a
 * getter and setter pair. Every string field starts as the empty string, so getters return ""
 * rather than null until a setter stores null. DetailBean keeps these entries in its
 * courseBeanList. The class is Serializable, so PicBean must be Serializable too for a filled
 * piclist to serialize.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseBean implements Serializable {
    private String CourseID = "";
    private String CourseMsg = "";
    private String CourseType =  "";
    private String CaseGuid = "";
    private String CourseTime = "";
    private String CaseStep = "";
    private String CaseNum = "";
    private String PeriodNum =  "";
    private String StepID =  "";
    private String ispay =  "";
    private String isdel =  "";
    private String IsShow = "";
    private String StatusName = "";
    private String StepName = "";
    /**
     * Starts as an empty list, so callers can iterate or add without a null check; setPiclist
     * replaces it with the caller's own list reference, not a copy.
     */
    private List<PicBean> piclist = new ArrayList<>();

    public String getCaseGuid() {
        return CaseGuid;
    }

    public String getCaseNum() {
        return CaseNum;
    }

    public String getCaseStep() {
        return CaseStep;
    }

    public String getCourseID() {
        return CourseID;
    }

    public String getCourseMsg() {
        return CourseMsg;
    }

    public String getCourseTime() {
        return CourseTime;
    }

    public String getCourseType() {
        return CourseType;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getIsdel() {
        return isdel;
    }

    public String getIspay() {
        return ispay;
    }

    public String getPeriodNum() {
        return PeriodNum;
    }

    /**
     * Returns the live list, so adding or removing entries through it changes this bean.
     */
    public List<PicBean> getPiclist() {
        return piclist;
    }

    public String getStatusName() {
        return StatusName;
    }

    public String getStepID() {
        return StepID;
    }

    public String getStepName() {
        return StepName;
    }

    /**
     * Setters assign without checks, so null or any string is stored exactly as given.
     */
    public void setCaseGuid(String caseGuid) {
        CaseGuid = caseGuid;
    }

    public void setCaseNum(String caseNum) {
        CaseNum = caseNum;
    }

    public void setCaseStep(String caseStep) {
        CaseStep = caseStep;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public void setCourseMsg(String courseMsg) {
        CourseMsg = courseMsg;
    }

    public void setCourseTime(String courseTime) {
        CourseTime = courseTime;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public void setPeriodNum(String periodNum) {
        PeriodNum = periodNum;
    }

    /**
     * Stores the given reference as is; passing null makes getPiclist return null afterward.
     */
    public void setPiclist(List<PicBean> piclist) {
        this.piclist = piclist;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public void setStepID(String stepID) {
        StepID = stepID;
    }

    public void setStepName(String stepName) {
        StepName = stepName;
    }
}
