/*
 * Serializable holder of a start and an end time as longs; each is set and read on its own, with
 * no ordering enforced between them.
 */
package com.solvezo.zhenlipai.utils;

import java.io.Serializable;

public class TimeInfo implements Serializable {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
