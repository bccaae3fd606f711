/*
 * Bundles an int type code with a title, a header tip and three lists: hospitals, news items and
 * departments that each carry their own hospitals. The lists start empty and the setters keep the
 * passed reference. Which list is meant to be read for a given dataType is not decided here.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;

import java.util.ArrayList;
import java.util.List;

public class RanklistMainBean1 {

    /**
     * Stays 0 when never set, so readers that branch on it must treat 0 as a valid or default
     * case.
     */
    private int dataType;
    private List<PracHospital> listchild = new ArrayList<>();
    private List<NewsBean> newsBeanList = new ArrayList<>();
    /**
     * Unlike the lists, tips and title have no default and return null until set.
     */
    private String tips;  //头部提示语
    private String title; //标题
    private List<RanklistTopDep> listchild_dep = new ArrayList<>();

    public int getDataType() {
        return dataType;
    }

    public List<PracHospital> getListchild() {
        return listchild;
    }

    public List<NewsBean> getNewsBeanList() {
        return newsBeanList;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setListchild(List<PracHospital> listchild) {
        this.listchild = listchild;
    }

    public void setNewsBeanList(List<NewsBean> newsBeanList) {
        this.newsBeanList = newsBeanList;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RanklistTopDep> getListchild_dep() {
        return listchild_dep;
    }

    public void setListchild_dep(List<RanklistTopDep> listchild_dep) {
        this.listchild_dep = listchild_dep;
    }
}
