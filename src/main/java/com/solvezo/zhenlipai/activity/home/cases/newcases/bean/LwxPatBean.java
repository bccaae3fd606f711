/*
 * Wraps one page of MyPatient entries together with a total page count.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;

import java.util.ArrayList;
import java.util.List;

public class LwxPatBean {
    private int totalpage;
    private List<MyPatient> list;

    public LwxPatBean() {
        // Defaults to one page with an empty list, so a bean that was never filled still reports
        // one page and can be iterated.
        this.totalpage = 1;
        this.list = new ArrayList<>();
    }

    public List<MyPatient> getList() {
        return list;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setList(List<MyPatient> list) {
        this.list = list;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }
}
