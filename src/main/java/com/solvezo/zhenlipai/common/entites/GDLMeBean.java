/*
 * Groups the data for one screen model: two counts, one GDLMeDongtai and two lists, all set from
 * outside through setters, with no JSON parsing of its own.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * 已关注，关注过，可能关注
 */
public class GDLMeBean {
    private int mynomination;//我的关注
    private int mynominationHospital;//我的关注
    private GDLMeDongtai meDongtai;//我的动态
    /**
     * Both lists start empty, so readers can iterate them without a null check until a setter
     * stores null; the setters keep the caller's list reference and do not copy it.
     */
    private List<GDL> gdls = new ArrayList<>();//关注过医生
    private List<GDLMemaybeKnow> knows = new ArrayList<>();

    public List<GDL> getGdls() {
        return gdls;
    }

    public List<GDLMemaybeKnow> getKnows() {
        return knows;
    }

    public GDLMeDongtai getMeDongtai() {
        return meDongtai;
    }

    public int getMynomination() {
        return mynomination;
    }

    public int getMynominationHospital() {
        return mynominationHospital;
    }

    public void setGdls(List<GDL> gdls) {
        this.gdls = gdls;
    }

    public void setKnows(List<GDLMemaybeKnow> knows) {
        this.knows = knows;
    }

    public void setMeDongtai(GDLMeDongtai meDongtai) {
        this.meDongtai = meDongtai;
    }

    public void setMynomination(int mynomination) {
        this.mynomination = mynomination;
    }

    public void setMynominationHospital(int mynominationHospital) {
        this.mynominationHospital = mynominationHospital;
    }
}
