/*
 * Pairs a title with a list of AslPicbean items; the getter hands out the stored list itself, so a
 * caller's edits to it change this bean.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.util.ArrayList;
import java.util.List;

public class PicInfoBean {
    private String title = "";
    private List<AslPicbean> picinfo = new ArrayList<>();

    public List<AslPicbean> getPicinfo() {
        return picinfo;
    }

    public String getTitle() {
        return title;
    }

    public void setPicinfo(List<AslPicbean> picinfo) {
        this.picinfo = picinfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
