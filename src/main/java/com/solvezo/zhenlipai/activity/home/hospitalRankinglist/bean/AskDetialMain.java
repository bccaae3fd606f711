/*
 * Pairs one question's detail with its comments. The comment list starts as an empty ArrayList, so
 * adding needs no null check. The detail stays null until setDetial is called.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.bean;

import java.util.ArrayList;
import java.util.List;

public class AskDetialMain {
    private AskDetial detial;
    private List<AskComment> askCommentList = new ArrayList<>();

    public List<AskComment> getAskCommentList() {
        return askCommentList;
    }

    public void setAskCommentList(List<AskComment> askCommentList) {
        this.askCommentList = askCommentList;
    }

    public AskDetial getDetial() {
        return detial;
    }

    public void setDetial(AskDetial detial) {
        this.detial = detial;
    }
}
