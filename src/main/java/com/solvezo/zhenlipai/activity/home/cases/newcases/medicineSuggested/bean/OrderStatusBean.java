/*
 * Carries a status code that starts at -1, and a list of strings named understock that begins
 * empty and is replaced by reference through its setter.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusBean {
    private int status = -1;//-1错误，0正常，库存不足
    private List<String> understock = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public List<String> getUnderstock() {
        return understock;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnderstock(List<String> understock) {
        this.understock = understock;
    }
}
