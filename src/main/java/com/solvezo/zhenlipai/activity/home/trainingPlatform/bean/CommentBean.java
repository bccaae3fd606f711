/*
 * Pairs a UserAnalysis list with an int count that is stored as given, not derived from the list's
 * size.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.bean;

import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.UserAnalysis;

import java.util.List;

public class CommentBean {
    /**
     * The field is package-private, so classes in this package can read or replace it without the
     * setter. It is null until assigned.
     */
    List<UserAnalysis> discussList;
    private int discussNum;

    public List<UserAnalysis> getDiscussList() {
        return discussList;
    }

    public int getDiscussNum() {
        return discussNum;
    }

    public void setDiscussList(List<UserAnalysis> discussList) {
        this.discussList = discussList;
    }

    public void setDiscussNum(int discussNum) {
        this.discussNum = discussNum;
    }
}
