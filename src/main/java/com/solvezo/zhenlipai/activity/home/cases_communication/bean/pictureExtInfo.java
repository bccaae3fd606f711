/*
 * Stores a count, an index and a creation time string as a plain Serializable bean. count and idx
 * are ints that default to 0 and are neither range-checked nor tied to each other.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

import java.io.Serializable;

public class pictureExtInfo implements Serializable {

    private int count;
    private String creatTime;
    private int idx;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
