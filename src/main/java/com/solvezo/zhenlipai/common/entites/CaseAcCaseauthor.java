/*
 * Holds a case author's title, hospital, message, name, image and hospital name as plain strings,
 * with getters and setters and no other logic.
 */
package com.solvezo.zhenlipai.common.entites;

/**
 * 病例作者信息
 *
 */
public class CaseAcCaseauthor {


    /**
     * No field has a default, so each getter returns null until its setter is called. docHospital
     * and hospitalName are separate fields that are not kept in step.
     */
    private String docTitle; //病例作者头衔
    private String docHospital;
    private String docMsg;
    private String docName;
    private String docImg;
    private String hospitalName;

    public CaseAcCaseauthor() {

    }


    public String getDocHospital() {
        return docHospital;
    }

    public String getDocImg() {
        return docImg;
    }

    public String getDocMsg() {
        return docMsg;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setDocHospital(String docHospital) {
        this.docHospital = docHospital;
    }

    public void setDocImg(String docImg) {
        this.docImg = docImg;
    }

    public void setDocMsg(String docMsg) {
        this.docMsg = docMsg;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
