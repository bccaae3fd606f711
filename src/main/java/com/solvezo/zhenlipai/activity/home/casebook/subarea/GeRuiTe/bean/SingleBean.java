/*
 * Holds a single keyed item: key, ismust, val, otherVal, placeholder and a list of option strings,
 * plus two integers, way and cur_way. It is the innermost element of the tree and is reached
 * through TreatmentBean.getSingleList.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SingleBean implements Serializable {
    private String key = "";
    private String ismust = "";
    private String val = "";
    private String otherVal = "";
    /**
     * way and cur_way are separate fields that both start at 0, and no method copies one into the
     * other, so each must be set on its own.
     */
    private int way = 0;
    private int cur_way = 0;
    private String placeholder = "";
    /**
     * Starts empty; getOpts hands back this list itself, not a copy.
     */
    private List<String> opts = new ArrayList<>();

    public int getCur_way() {
        return cur_way;
    }

    public String getIsmust() {
        return ismust;
    }

    public String getKey() {
        return key;
    }

    public List<String> getOpts() {
        return opts;
    }

    public String getOtherVal() {
        return otherVal;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getVal() {
        return val;
    }

    public int getWay() {
        return way;
    }

    public void setCur_way(int cur_way) {
        this.cur_way = cur_way;
    }

    public void setIsmust(String ismust) {
        this.ismust = ismust;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOpts(List<String> opts) {
        this.opts = opts;
    }

    public void setOtherVal(String otherVal) {
        this.otherVal = otherVal;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public void setWay(int way) {
        this.way = way;
    }
}
