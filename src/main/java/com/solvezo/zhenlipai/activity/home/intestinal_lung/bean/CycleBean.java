/*
 * Describes one cycle: an id, a date string, its number, an int ispay and the PicBean images in
 * it. PicBean is Serializable and pics starts as an ArrayList, so a cycle and its pictures can be
 * serialized as long as setPics is given a serializable list.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 周期实体类
 */
public class CycleBean implements Serializable {

    private String id = "";                 //周期id
    private String date = "";               //日期
    private int number = 0;                 //第几周期
    private int ispay = 0;                  //是否已付款
    private List<PicBean> pics = new ArrayList<>();                  //图片集合

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public int getIspay() {
        return ispay;
    }

    public int getNumber() {
        return number;
    }

    public List<PicBean> getPics() {
        return pics;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIspay(int ispay) {
        this.ispay = ispay;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPics(List<PicBean> pics) {
        this.pics = pics;
    }
}
