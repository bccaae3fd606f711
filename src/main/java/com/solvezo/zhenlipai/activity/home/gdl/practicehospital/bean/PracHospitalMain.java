/*
 * Groups the hospital list with rule and share data for one page. It only stores values through
 * getters and setters; it does no parsing and is not Parcelable.
 */
package com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean;

import com.solvezo.zhenlipai.common.entites.Sharemsg;

import java.util.ArrayList;
import java.util.List;

public class PracHospitalMain {
    /**
     * Starts empty, so getHospitals returns a non-null list until setHospitals replaces it.
     */
    private List<PracHospital> hospitals = new ArrayList<>();
    private String ruleUrl;
    private String plshare;
    private String shareUrl;
    private Sharemsg shareBean;

    public List<PracHospital> getHospitals() {
        return hospitals;
    }

    public String getPlshare() {
        return plshare;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public Sharemsg getShareBean() {
        return shareBean;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setHospitals(List<PracHospital> hospitals) {
        this.hospitals = hospitals;
    }

    public void setPlshare(String plshare) {
        this.plshare = plshare;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public void setShareBean(Sharemsg shareBean) {
        this.shareBean = shareBean;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
