/*
 * Pairs a numeric SymptomTypeID with a SymptomTitle string; each is set and read on its own, and
 * toString prints them as KeyWord{SymptomTypeID=..., SymptomTitle='...'}.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.entites;

import java.io.Serializable;

/**
 * 值班首页的热点搜索词
 */

public class KeyWord implements Serializable{
    /**
     * Primitive int, so an unset instance reports 0 rather than null.
     */
    private int SymptomTypeID;
    private String SymptomTitle;

    @Override
    public String toString() {
        return "KeyWord{" +
                "SymptomTypeID=" + SymptomTypeID +
                ", SymptomTitle='" + SymptomTitle + '\'' +
                '}';
    }

    public String getSymptomTitle() {
        return SymptomTitle;
    }

    public int getSymptomTypeID() {
        return SymptomTypeID;
    }

    public void setSymptomTitle(String symptomTitle) {
        SymptomTitle = symptomTitle;
    }

    public void setSymptomTypeID(int symptomTypeID) {
        SymptomTypeID = symptomTypeID;
    }
}
