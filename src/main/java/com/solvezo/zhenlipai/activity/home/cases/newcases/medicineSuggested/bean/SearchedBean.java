/*
 * Pairs a sum string with a DrugBean list. sum starts as "" and the list as an empty ArrayList,
 * and the setters replace both by reference.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchedBean {
    private String sum = "";
    private List<DrugBean> drugList = new ArrayList<>();

    public List<DrugBean> getDrugList() {
        return drugList;
    }

    public String getSum() {
        return sum;
    }

    public void setDrugList(List<DrugBean> drugList) {
        this.drugList = drugList;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
