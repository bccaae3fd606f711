/*
 * Holds one entry shaped exactly like SfBean: id, order, status and ispay strings, an isHide flag,
 * and lists of TreatmentBean and PicBean, all exposed through plain accessors. CsDetailBean keeps
 * a list of these in zdList, and a field added here is not added to SfBean.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean;

import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZdBean implements Serializable {
    private String id = "";
    private String order = "";
    private String status = "";
    private String ispay = "";
    private boolean isHide = false;
    /**
     * Both lists start empty rather than null, and the setters replace them by reference.
     */
    private List<TreatmentBean> treatments = new ArrayList<>();
    private List<PicBean> pics = new ArrayList<>();


    public String getId() {
        return id;
    }

    public String getIspay() {
        return ispay;
    }

    public String getOrder() {
        return order;
    }

    public List<PicBean> getPics() {
        return pics;
    }

    public String getStatus() {
        return status;
    }

    public List<TreatmentBean> getTreatments() {
        return treatments;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPics(List<PicBean> pics) {
        this.pics = pics;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTreatments(List<TreatmentBean> treatments) {
        this.treatments = treatments;
    }
}
