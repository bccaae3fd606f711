/*
 * Holds one page of a store's drugs together with the overall count, which is kept as a string
 * that DrugCommonActivity parses with Integer.parseInt; both fields start empty.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import java.util.ArrayList;
import java.util.List;

public class StoreDrugs {
    private String sum = "";
    private List<DrugBean> list = new ArrayList<>();

    public List<DrugBean> getList() {
        return list;
    }

    public String getSum() {
        return sum;
    }

    public void setList(List<DrugBean> list) {
        this.list = list;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
