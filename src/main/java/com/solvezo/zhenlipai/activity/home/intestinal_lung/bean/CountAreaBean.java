/*
 * Holds two ints, mim and max, both starting at 0; the setters do not check their order.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.bean;

public class CountAreaBean {

    private int mim = 0;
    private int max = 0;

    public int getMax() {
        return max;
    }

    public int getMim() {
        return mim;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMim(int mim) {
        this.mim = mim;
    }
}
