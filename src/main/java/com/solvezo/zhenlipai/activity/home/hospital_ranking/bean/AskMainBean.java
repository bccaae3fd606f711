/*
 * Groups a list of AskListBean entries, a list of plain strings and an int count. Both lists start
 * empty, so the getters return null only if a setter was given null. datacount is stored as given,
 * not derived from either list's size.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import java.util.ArrayList;
import java.util.List;

public class AskMainBean {
    private List<AskListBean> asklist = new ArrayList<>();
    private List<String> askDefaultList = new ArrayList<>();
    private int datacount;

    public List<String> getAskDefaultList() {
        return askDefaultList;
    }

    public List<AskListBean> getAsklist() {
        return asklist;
    }

    public int getDatacount() {
        return datacount;
    }

    public void setAskDefaultList(List<String> askDefaultList) {
        this.askDefaultList = askDefaultList;
    }

    public void setAsklist(List<AskListBean> asklist) {
        this.asklist = asklist;
    }

    public void setDatacount(int datacount) {
        this.datacount = datacount;
    }
}
