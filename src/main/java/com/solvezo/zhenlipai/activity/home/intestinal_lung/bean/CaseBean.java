/*
 * Holds one case record: id strings, status and display strings, a selecton int, an isold int, the
 * case's StageBean list and a PatientBean. Every String and stageList start non-null, so their
 * getters return empty values until they are set, while patientBean stays null until
 * setPatientBean is called. Unlike StageBean and PatientBean, this class does not implement
 * Serializable.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例实体类
 */
public class CaseBean {

    private String id = "";                 //病例id
    /**
     * Kept separate from id; its note says it identifies the case during the application stage.
     */
    private String Guid = "";               //病例id(申请阶段病例id)
    private String patid = "";              //病患id
    /**
     * IsShow and IsShow2 are strings, not booleans, so callers have to compare text.
     */
    private String IsShow = "";             //是否显示按钮
    private String IsShow2 = "";           //是否显示按钮
    private String PayStatus = "";          //支付状态
    private String advise = "";             //建议
    private String CaseStep = "";           //病例状态
    private String StatusName = "";         //提现状态
    /**
     * selecton and isold start at 0, and neither setter limits the range.
     */
    private int selecton = 0;               //选中状态
    private List<StageBean> stageList = new ArrayList<>();  //阶段集合
    private PatientBean patientBean;        //病患实体类对象
    private int isold = 0;                  //病患状态

    public String getAdvise() {
        return advise;
    }

    public String getCaseStep() {
        return CaseStep;
    }

    public String getGuid() {
        return Guid;
    }

    public String getId() {
        return id;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getIsShow2() {
        return IsShow2;
    }

    public int getIsold() {
        return isold;
    }

    public String getPatid() {
        return patid;
    }

    public PatientBean getPatientBean() {
        return patientBean;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public int getSelecton() {
        return selecton;
    }

    /**
     * Returns the stored list itself, so edits made through it change this case's stages.
     */
    public List<StageBean> getStageList() {
        return stageList;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
    }

    public void setCaseStep(String caseStep) {
        CaseStep = caseStep;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    public void setIsShow2(String isShow2) {
        IsShow2 = isShow2;
    }

    public void setIsold(int isold) {
        this.isold = isold;
    }

    public void setPatid(String patid) {
        this.patid = patid;
    }

    public void setPatientBean(PatientBean patientBean) {
        this.patientBean = patientBean;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public void setSelecton(int selecton) {
        this.selecton = selecton;
    }

    /**
     * A null argument replaces the empty default, and getStageList then returns null.
     */
    public void setStageList(List<StageBean> stageList) {
        this.stageList = stageList;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }
}
