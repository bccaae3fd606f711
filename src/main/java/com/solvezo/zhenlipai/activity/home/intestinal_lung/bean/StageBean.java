/*
 * Holds one stage: its id and number as strings, and the list of CycleBean cycles within it. Both
 * strings start empty and cycleList starts as an ArrayList. getCycleList returns that same list,
 * so additions made through it change the stage.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 阶段实体类
 */
public class StageBean implements Serializable {

    private String StageId = "";                                //阶段id
    private String StageNumber = "";                            //阶段
    private List<CycleBean> cycleList = new ArrayList<>();      //周期集合

    public List<CycleBean> getCycleList() {
        return cycleList;
    }

    public String getStageId() {
        return StageId;
    }

    public String getStageNumber() {
        return StageNumber;
    }

    public void setCycleList(List<CycleBean> cycleList) {
        this.cycleList = cycleList;
    }

    public void setStageId(String stageId) {
        StageId = stageId;
    }

    public void setStageNumber(String stageNumber) {
        StageNumber = stageNumber;
    }
}
