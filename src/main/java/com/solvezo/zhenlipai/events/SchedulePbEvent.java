/*
 * Event carrying one integer type, set by the constructor and read back.
 */
package com.solvezo.zhenlipai.events;

public class SchedulePbEvent {
    private int mType;

    public SchedulePbEvent(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
