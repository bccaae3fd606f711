/*
 * Groups the results for a question list: a count, the parsed AskListBean entries and a list of
 * plain strings. Both lists start empty. datacount is stored on its own and is not kept in step
 * with the size of asklist.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.bean;

import java.util.ArrayList;
import java.util.List;

public class AskMainBean {

    private int datacount;
    private List<AskListBean> asklist = new ArrayList<>();
    private List<String> askDefaultList = new ArrayList<>();

    public List<AskListBean> getAsklist() {
        return asklist;
    }

    public void setAsklist(List<AskListBean> asklist) {
        this.asklist = asklist;
    }

    public int getDatacount() {
        return datacount;
    }

    public void setDatacount(int datacount) {
        this.datacount = datacount;
    }

    public List<String> getAskDefaultList() {
        return askDefaultList;
    }

    public void setAskDefaultList(List<String> askDefaultList) {
        this.askDefaultList = askDefaultList;
    }
}
