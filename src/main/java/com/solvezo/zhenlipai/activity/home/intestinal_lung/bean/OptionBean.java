/*
 * Pairs a name with two string lists, typeList and planList. All three start non-null, and the
 * getters return the stored lists themselves, so edits made through them change the bean.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查和计划Bean
 */
public class OptionBean {
    private String name = "";
    private List<String> typeList = new ArrayList<>();
    private List<String> planList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<String> getPlanList() {
        return planList;
    }

    public List<String> getTypeList() {
        return typeList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanList(List<String> planList) {
        this.planList = planList;
    }

    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
    }
}
