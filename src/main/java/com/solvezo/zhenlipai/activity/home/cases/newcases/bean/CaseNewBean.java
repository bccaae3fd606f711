/*
 * Groups five string fields with two lists of NewCase under one object. The constructor fills the
 * strings with empty text and gives each instance its own empty lists, so a fresh bean can be read
 * and iterated without null checks.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import java.util.ArrayList;
import java.util.List;

public class CaseNewBean {

    private String GetItTime;
    private String GroupID;
    private String IsShow;
    private String PatAge;
    private String PatientName;
    /**
     * These two lists have no access modifier, so code in this package can read or replace them
     * directly, bypassing the setters.
     */
    List<NewCase> caseAList;
    List<NewCase> caseBList;

    public CaseNewBean() {
        this.IsShow = "";
        this.GroupID = "";
        this.PatientName = "";
        this.PatAge = "";
        this.GetItTime = "";
        caseAList = new ArrayList<>();
        caseBList = new ArrayList<>();
    }

    /**
     * Returns the stored list itself, not a copy; changes made through it show up in this bean.
     */
    public List<NewCase> getCaseAList() {
        return caseAList;
    }

    public List<NewCase> getCaseBList() {
        return caseBList;
    }

    public String getGetItTime() {
        return GetItTime;
    }

    public String getGroupID() {
        return GroupID;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getPatAge() {
        return PatAge;
    }

    public String getPatientName() {
        return PatientName;
    }

    /**
     * Keeps the given reference without copying; passing null makes the getter return null instead
     * of the empty default.
     */
    public void setCaseAList(List<NewCase> caseAList) {
        this.caseAList = caseAList;
    }

    public void setCaseBList(List<NewCase> caseBList) {
        this.caseBList = caseBList;
    }

    public void setGetItTime(String getItTime) {
        GetItTime = getItTime;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    public void setPatAge(String patAge) {
        PatAge = patAge;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }
}
