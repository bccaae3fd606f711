/*
 * Groups SingleBean items under a key string; it sits inside the OptionBean, SfBean and ZdBean
 * lists and exposes its own list by reference.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreatmentBean implements Serializable {
    private String key = "";
    private List<SingleBean> singleList= new ArrayList<>();

    public String getKey() {
        return key;
    }

    public List<SingleBean> getSingleList() {
        return singleList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSingleList(List<SingleBean> singleList) {
        this.singleList = singleList;
    }
}
