/*
 * Holds one detail record as plain fields plus two nested lists, one of ZdBean and one of SfBean,
 * each of which carries TreatmentBean and PicBean lists in turn. Every getter returns the stored
 * field itself and every setter stores the given value unchanged, so callers share the same list
 * instances and can edit them in place. The class is Serializable, so the whole tree can travel as
 * one object wherever Java serialization is used, provided each nested type also serializes.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CsDetailBean implements Serializable{
    /**
     * Defaults to -1 until setStatus is called; every string field below starts as an empty string
     * rather than null, so reading one before it is set gives "" and not null.
     */
    private int status = -1;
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
    /**
     * Both lists start empty, so getZdList and getSfList return an empty list, not null, until a
     * setter replaces them; passing null to a setter makes the matching getter return null from
     * then on.
     */
    private List<ZdBean> zdList = new ArrayList<>();
    private List<SfBean> sfList = new ArrayList<>();

    public String getAdvise() {
        return advise;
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

    public String getPatImg() {
        return PatImg;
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

    public List<SfBean> getSfList() {
        return sfList;
    }

    public int getStatus() {
        return status;
    }

    public List<ZdBean> getZdList() {
        return zdList;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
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

    public void setPatImg(String patImg) {
        PatImg = patImg;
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

    public void setSfList(List<SfBean> sfList) {
        this.sfList = sfList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setZdList(List<ZdBean> zdList) {
        this.zdList = zdList;
    }
}
