/*
 * Mutable event bundling a list of UserAnalysis entries with a position and an integer type, all
 * set through setters; setList keeps the given list by reference, so later changes to it show
 * through getList.
 */
package com.solvezo.zhenlipai.events;

import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.UserAnalysis;

import java.util.List;

public class CommentOperateEvent {

    private  List<UserAnalysis> list;
    private int postion;
    private int type;

    public List<UserAnalysis> getList() {
        return list;
    }

    public int getPostion() {
        return postion;
    }

    public int getType() {
        return type;
    }

    public void setList(List<UserAnalysis> list) {
        this.list = list;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setType(int type) {
        this.type = type;
    }
}
