package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;

/**
 * One labelled field of a drug. Serializable, as the OptionBean and SingleDrug lists that hold it
 * are.
 */
public class DrugInfo implements Serializable {
    private String diKey =  "";
    /**
     * Defaults differ from OptionBean: ismust starts at 1 and way at 7, while OptionBean leaves
     * both at 0.
     */
    private int ismust =  1;
    private String diValue =  "";
    private int way = 7;

    public String getDiKey() {
        return diKey;
    }

    public String getDiValue() {
        return diValue;
    }

    public int getIsmust() {
        return ismust;
    }

    public int getWay() {
        return way;
    }

    public void setDiKey(String diKey) {
        this.diKey = diKey;
    }

    public void setDiValue(String diValue) {
        this.diValue = diValue;
    }

    public void setIsmust(int ismust) {
        this.ismust = ismust;
    }

    public void setWay(int way) {
        this.way = way;
    }
}
