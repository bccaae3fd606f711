/*
 * Pairs a status code with a BillData list and is Serializable. stauts starts at -1 and billDatas
 * starts as null until their setters run.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.bean;

import java.io.Serializable;
import java.util.List;

public class ReplenishBean implements Serializable {
    private int stauts = -1;
    private List<BillData> billDatas;

    public List<BillData> getBillDatas() {
        return billDatas;
    }

    public int getStauts() {
        return stauts;
    }

    public void setBillDatas(List<BillData> billDatas) {
        this.billDatas = billDatas;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }
}
