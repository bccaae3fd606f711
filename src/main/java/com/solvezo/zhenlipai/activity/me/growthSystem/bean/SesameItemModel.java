/*
 * Holds a score band given as min, mid and max ints plus a text label. No method enforces min <=
 * mid <= max; the values are kept as set. It is Serializable like ExclusiveRightsBean.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

import java.io.Serializable;

public class SesameItemModel implements Serializable {

    private int min;
    private int mid;
    private int max;
    private String area;

    public int getMin() {
        return min;
    }

    public int getMid() {
        return mid;
    }

    public int getMax() {
        return max;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setMin(int min) {
        this.min = min;
    }

}
