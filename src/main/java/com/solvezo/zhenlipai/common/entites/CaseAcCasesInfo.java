/*
 * Holds one case entry: its id, title and picture info, the author's title, name and hospital,
 * praise and comment counts, a link, an owner id, a praise flag and an order number. It has no
 * logic beyond getters and setters.
 */
package com.solvezo.zhenlipai.common.entites;

/**
 * 专家的病例信息 单个
 *
 */
public class CaseAcCasesInfo {

    /**
     * None of the fields has an initializer, so the ints start at 0 and the strings at null.
     */
    private int caseId;
    private String caseTitle;
    private String picInfo;// 图片信息

    private String docTitle;
    private String docName;
    private String docHospital;

    private int praiseNum; // 点赞数量
    /**
     * The accessors for pLcount are named getpLcount and setpLcount, following the field's
     * lower-case first letter, and callers must use those exact names.
     */
    private int pLcount; // 评论数量
    private String caseUrl;
    private int caseUserId;
    private int ispraise; // 是否点赞了
    /**
     * caseorderNum is a plain int with no range check, and nothing in this class orders entries by
     * it.
     */
    private int     caseorderNum;


    public CaseAcCasesInfo() {

    }


    public int getCaseId() {
        return caseId;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public String getCaseUrl() {
        return caseUrl;
    }

    public int getCaseUserId() {
        return caseUserId;
    }

    public int getCaseorderNum() {
        return caseorderNum;
    }

    public String getDocHospital() {
        return docHospital;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public int getIspraise() {
        return ispraise;
    }

    public String getPicInfo() {
        return picInfo;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getpLcount() {
        return pLcount;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public void setCaseUrl(String caseUrl) {
        this.caseUrl = caseUrl;
    }

    public void setCaseUserId(int caseUserId) {
        this.caseUserId = caseUserId;
    }

    public void setCaseorderNum(int caseorderNum) {
        this.caseorderNum = caseorderNum;
    }

    public void setDocHospital(String docHospital) {
        this.docHospital = docHospital;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public void setIspraise(int ispraise) {
        this.ispraise = ispraise;
    }

    public void setPicInfo(String picInfo) {
        this.picInfo = picInfo;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setpLcount(int pLcount) {
        this.pLcount = pLcount;
    }
}
