/*
 * Carries one set of values as mutable fields: a type, a title, three integer positions, a list of
 * option strings, a way number and a value string. Unlike several beans alongside it, it is not
 * Serializable, and its strings have no defaults.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean;

import java.util.ArrayList;
import java.util.List;

public class EventInfo {
    private int type;
    /**
     * title and val start as null and the ints as 0; only opts is given an empty list.
     */
    private String title;
    private int optPostion;
    private int partPostion;
    private int cyclePostion;
    /**
     * getOpts returns this same list, so changes made through it alter the event.
     */
    private List<String> opts = new ArrayList<>();
    private int way;
    private String val;

    public int getCyclePostion() {
        return cyclePostion;
    }

    public int getOptPostion() {
        return optPostion;
    }

    public List<String> getOpts() {
        return opts;
    }

    public int getPartPostion() {
        return partPostion;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVal() {
        return val;
    }

    public int getWay() {
        return way;
    }

    public void setCyclePostion(int cyclePostion) {
        this.cyclePostion = cyclePostion;
    }

    public void setOptPostion(int optPostion) {
        this.optPostion = optPostion;
    }

    public void setOpts(List<String> opts) {
        this.opts = opts;
    }

    public void setPartPostion(int partPostion) {
        this.partPostion = partPostion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public void setWay(int way) {
        this.way = way;
    }
}
