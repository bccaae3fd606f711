/*
 * Serializable visitor summary: a total count, a count for today and the list of
 * GDLMyVisitorItemBean entries, each with a getter and setter.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

public class GDLMyVisitorBean implements Serializable {

    /**
     * Both counts are held as strings, so callers must parse them before doing any arithmetic.
     */
    private String totalNum;
    private String todayNum;
    private List<GDLMyVisitorItemBean> itemList;

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getTodayNum() {
        return todayNum;
    }

    public void setTodayNum(String todayNum) {
        this.todayNum = todayNum;
    }

    public List<GDLMyVisitorItemBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<GDLMyVisitorItemBean> itemList) {
        this.itemList = itemList;
    }

}
