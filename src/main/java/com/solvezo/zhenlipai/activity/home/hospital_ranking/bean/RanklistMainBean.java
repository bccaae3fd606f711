/*
 * Groups three lists of PracHospital with separate lists of titles and tips. Each list starts
 * empty, so the getters return a non-null list until a setter supplies null. The setters store the
 * caller's list reference itself, so later changes the caller makes show through this bean.
 * Nothing here checks that titles or tips line up by index with the three lists.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;

import java.util.ArrayList;
import java.util.List;

public class RanklistMainBean {
    private List<PracHospital> list1 = new ArrayList<>();
    private List<PracHospital> list2 = new ArrayList<>();
    private List<PracHospital> list3 = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> tips = new ArrayList<>();

    public List<PracHospital> getList1() {
        return list1;
    }

    public void setList1(List<PracHospital> list1) {
        this.list1 = list1;
    }

    public List<PracHospital> getList2() {
        return list2;
    }

    public void setList2(List<PracHospital> list2) {
        this.list2 = list2;
    }

    public List<PracHospital> getList3() {
        return list3;
    }

    public void setList3(List<PracHospital> list3) {
        this.list3 = list3;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

}
