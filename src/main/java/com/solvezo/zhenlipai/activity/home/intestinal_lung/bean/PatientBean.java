/*
 * Holds one patient case row as PatientCaseListAdapter shows it: ids, name, avatar, gender, age,
 * tumour kind, date, status and step strings, plus a list of PicBean images. Every String starts
 * empty and picList starts as an ArrayList. This matters because the adapter calls equals, length
 * and a switch directly on several of these fields. It is Serializable, so a record with its
 * pictures can be serialized when picList holds a serializable list.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 病患实体类
 */
public class PatientBean implements Serializable {

    /**
     * The adapter sends this value as the Message obj for both button actions.
     */
    private String ID = "";                 //病例id
    private String patid = "";              //病患id
    /**
     * The adapter takes the acid it parses from its own constructor, not from this field.
     */
    private String acid = "";               //病例id
    private String IsShow = "";            //申请阶段
    private String advise = "";            //申请阶段建议
    private String PatientName = "";        //病患姓名
    private String PatImg = "";             //头像
    /**
     * The adapter switches on this value, so it must not be null; any value other than 男 or 女
     * hides the gender icon.
     */
    private String Gender = "";             //性别
    private String PatAge = "";             //年龄
    private String TumourKind = "";         //瘤种
    private String GetItTime = "";          //日期
    /**
     * A value of exactly 提现 or 提现详情 turns the adapter's status label into a button that posts a
     * message; any other value is shown as text.
     */
    private String StatusName = "";         //提现状态
    private String PatType = "";            //病患状态
    private String TreatmentPlan = "";      //治疗计划
    /**
     * Stored as text, but parsed with Integer.parseInt when the 提现详情 button is clicked, so it must
     * hold a decimal integer for those rows.
     */
    private String CaseStep = "";           //病例状态
    private String PayStatus = "";          //支付状态
    private List<PicBean> picList = new ArrayList<>();              // 图片组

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

    public String getPayStatus() {
        return PayStatus;
    }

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

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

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
