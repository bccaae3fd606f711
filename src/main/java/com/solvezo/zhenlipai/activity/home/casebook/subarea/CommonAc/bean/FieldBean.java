/*
 * Groups a flat list of option entries, a list of tumour groups that each hold their own options,
 * and a display message; all three start empty, and the getters return the stored list objects
 * themselves.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the option and tumour beans it holds, this class is not Serializable.
 */
public class FieldBean {

    private List<SingleOptionBean> patientOption = new ArrayList<>();
    private List<TumorsBean> tumorsBeans = new ArrayList<>();
    private String showmsg = "";
    public List<SingleOptionBean> getPatientOption() {
        return patientOption;
    }

    public String getShowmsg() {
        return showmsg;
    }

    public List<TumorsBean> getTumorsBeans() {
        return tumorsBeans;
    }

    public void setPatientOption(List<SingleOptionBean> patientOption) {
        this.patientOption = patientOption;
    }

    public void setShowmsg(String showmsg) {
        this.showmsg = showmsg;
    }

    public void setTumorsBeans(List<TumorsBean> tumorsBeans) {
        this.tumorsBeans = tumorsBeans;
    }
}
