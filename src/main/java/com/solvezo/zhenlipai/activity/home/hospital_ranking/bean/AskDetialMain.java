/*
 * Pairs one AskDetial with its list of AskComment objects. The list starts empty, and
 * getAskCommentList returns the stored list itself, so adding to it changes this object.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import java.util.ArrayList;
import java.util.List;

public class AskDetialMain {
    private AskDetial detial;
    private List<AskComment> askCommentList = new ArrayList<>();

    public List<AskComment> getAskCommentList() {
        return askCommentList;
    }

    public AskDetial getDetial() {
        return detial;
    }

    public void setAskCommentList(List<AskComment> askCommentList) {
        this.askCommentList = askCommentList;
    }

    public void setDetial(AskDetial detial) {
        this.detial = detial;
    }
}
