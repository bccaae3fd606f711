/*
 * Carries the data of one case detail: links and counters, share text, identifiers, author, expert
 * comment, comment list, advice list, video list and patient data. It does no parsing of its own;
 * callers fill it through setters and read it through getters. Defaults differ by field. Several
 * strings start empty, caseurl and the object and list fields start null, adviceBeanList starts as
 * an empty list, and status and statusshow start at -1.
 */
package com.solvezo.zhenlipai.common.entites;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.casebook.bean.XsqyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例详情
 *
 */
public class CaseAcCaseDetailInfo {

    /**
     * res1 to res3 start as empty strings and are touched here only through their own accessors.
     */
    private String res1 = "";
    private String res2 = "";
    private String res3 = "";

    /**
     * Unlike the share strings below, caseurl has no default and stays null until setCaseurl runs.
     */
    private String caseurl;//H5的链接请求地址
    private int collectcount;//病例收藏数量
    private int sharenum;//分享数量
    private int praisecount; //病例点赞数量
    /**
     * ispraise and iscollect are ints, not booleans. This class puts no limit on their values, and
     * both start at 0.
     */
    private int ispraise; //当前用户是否对病例点赞
    private int iscollect; //当前用户是否收藏了病例
    private String sharetitle = ""; //分享数据
    private String shareimage = "";
    private String shareurl = "";
    private String sharedesc = "";
    private String CaseType = "";
    private String PatientID = "";
    private String CaseGuid = "";
    private String UserID = "";

    /**
     * plcount is stored apart from pllst and is never recomputed from the list size, so the two
     * can differ unless the caller sets both.
     */
    private int plcount; // 评论数量
    private CaseAcCaseauthor caseauthor; //病例作者信息
    private CaseAcExpertpl expertpl;//专家评论
    /**
     * pllst starts null, while adviceBeanList below starts as an empty list, so code that reads
     * pllst before setPllst runs must expect null.
     */
    private ArrayList<CaseAcPllst> pllst; // 评论列表
    private List<AdviceBean> adviceBeanList = new ArrayList<>(); // 医师指导

    /**
     * Both status fields default to -1, so a value of -1 means the setter was never called or was
     * given -1.
     */
    private int status = -1;//病例状态
    private int statusshow = -1;//病例状态显示状态

    //视频列表
    private List<XsqyBean> videolist;
    //我的病人数据
    private MyPatient myPatient;

    public CaseAcCaseDetailInfo() {
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object.
     * setAdviceBeanList likewise keeps the reference it is given and can replace the empty list
     * with null.
     */
    public List<AdviceBean> getAdviceBeanList() {
        return adviceBeanList;
    }

    public String getCaseGuid() {
        return CaseGuid;
    }

    public String getCaseType() {
        return CaseType;
    }

    public CaseAcCaseauthor getCaseauthor() {
        return caseauthor;
    }

    public String getCaseurl() {
        return caseurl;
    }

    public int getCollectcount() {
        return collectcount;
    }

    public CaseAcExpertpl getExpertpl() {
        return expertpl;
    }

    public int getIscollect() {
        return iscollect;
    }

    public int getIspraise() {
        return ispraise;
    }

    public MyPatient getMyPatient() {
        return myPatient;
    }

    public String getPatientID() {
        return PatientID;
    }

    public int getPlcount() {
        return plcount;
    }

    public ArrayList<CaseAcPllst> getPllst() {
        return pllst;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public String getRes1() {
        return res1;
    }

    public String getRes2() {
        return res2;
    }

    public String getRes3() {
        return res3;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public String getShareimage() {
        return shareimage;
    }

    public int getSharenum() {
        return sharenum;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusshow() {
        return statusshow;
    }

    public String getUserID() {
        return UserID;
    }

    public List<XsqyBean> getVideolist() {
        return videolist;
    }

    public void setAdviceBeanList(List<AdviceBean> adviceBeanList) {
        this.adviceBeanList = adviceBeanList;
    }

    public void setCaseGuid(String caseGuid) {
        CaseGuid = caseGuid;
    }

    public void setCaseType(String caseType) {
        CaseType = caseType;
    }

    public void setCaseauthor(CaseAcCaseauthor caseauthor) {
        this.caseauthor = caseauthor;
    }

    public void setCaseurl(String caseurl) {
        this.caseurl = caseurl;
    }

    public void setCollectcount(int collectcount) {
        this.collectcount = collectcount;
    }

    public void setExpertpl(CaseAcExpertpl expertpl) {
        this.expertpl = expertpl;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public void setIspraise(int ispraise) {
        this.ispraise = ispraise;
    }

    public void setMyPatient(MyPatient myPatient) {
        this.myPatient = myPatient;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public void setPlcount(int plcount) {
        this.plcount = plcount;
    }

    public void setPllst(ArrayList<CaseAcPllst> pllst) {
        this.pllst = pllst;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
    }

    public void setRes1(String res1) {
        this.res1 = res1;
    }

    public void setRes2(String res2) {
        this.res2 = res2;
    }

    public void setRes3(String res3) {
        this.res3 = res3;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    public void setShareimage(String shareimage) {
        this.shareimage = shareimage;
    }

    public void setSharenum(int sharenum) {
        this.sharenum = sharenum;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusshow(int statusshow) {
        this.statusshow = statusshow;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setVideolist(List<XsqyBean> videolist) {
        this.videolist = videolist;
    }
}
