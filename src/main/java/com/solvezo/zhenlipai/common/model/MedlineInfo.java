/*
 * Plain holder for a VIP flag, an expiry time and three counts quan1, quan2 and quan3.
 */
package com.solvezo.zhenlipai.common.model;

public class MedlineInfo {
    private boolean isVip;
    private long expiryTime;
    private int quan1;
    private int quan2;
    private int quan3;

    public long getExpiryTime() {
        return expiryTime;
    }

    public int getQuan1() {
        return quan1;
    }

    public int getQuan2() {
        return quan2;
    }

    public int getQuan3() {
        return quan3;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setQuan1(int quan1) {
        this.quan1 = quan1;
    }

    public void setQuan2(int quan2) {
        this.quan2 = quan2;
    }

    public void setQuan3(int quan3) {
        this.quan3 = quan3;
    }

    /**
     * The field isVip is exposed as the bean property vip through isVip and setVip.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Adds the three counts as an int; for example, 2, 0 and 3 give 5.
     */
    public int sumCount() {
        return quan1 + quan2 + quan3;
    }
}
