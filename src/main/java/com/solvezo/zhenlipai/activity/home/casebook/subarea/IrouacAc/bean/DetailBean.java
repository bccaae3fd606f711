/*
 * Carries a status code, message strings and a list of CourseBean entries, each field set and read
 * through its own accessor. status starts at -1 and the strings at "", so a bean nothing has been
 * written to reads as status -1 with empty text and an empty course list.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailBean implements Serializable {
    /**
     * Reads -1 until setStatus is called; any value, including -1 itself, is stored unchanged.
     */
    private int status = -1;
    private String msg = "";
    private String ID = "";
    private String IsShow =  "";
    private String patid =  "";
    private String Remark = "";
    private String advise = "";
    private String IsLink =  "";
    private String linkurl =  "";
    private String showmsg = "";
    private String CaseStep = "";
    /**
     * Starts empty, so the getter never returns null here unless setCourseBeanList stores null;
     * the setter keeps the caller's list reference rather than copying it.
     */
    private List<CourseBean> courseBeanList = new ArrayList<>();

    public String getAdvise() {
        return advise;
    }

    public String getCaseStep() {
        return CaseStep;
    }

    /**
     * Returns the live list; changes made through it are seen by every holder of this bean.
     */
    public List<CourseBean> getCourseBeanList() {
        return courseBeanList;
    }

    public String getID() {
        return ID;
    }

    public String getIsLink() {
        return IsLink;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getMsg() {
        return msg;
    }

    public String getPatid() {
        return patid;
    }

    public String getRemark() {
        return Remark;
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

    public void setCaseStep(String caseStep) {
        CaseStep = caseStep;
    }

    public void setCourseBeanList(List<CourseBean> courseBeanList) {
        this.courseBeanList = courseBeanList;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsLink(String isLink) {
        IsLink = isLink;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPatid(String patid) {
        this.patid = patid;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setShowmsg(String showmsg) {
        this.showmsg = showmsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
