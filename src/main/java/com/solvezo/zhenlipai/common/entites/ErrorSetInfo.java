/*
 * Serializable holder of six int fields with accessors. Every field is a primitive int, so any
 * field never set reads as 0.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ErrorSetInfo implements Serializable {

    private int numA;
    private int numB;
    private int numC;
    private int totalnum;
    private int gateId;
    private int errornum;

    public void setNumA(int numA) {
        this.numA = numA;
    }

    public void setNumB(int numB) {
        this.numB = numB;
    }

    public void setNumC(int numC) {
        this.numC = numC;
    }

    /**
     * Stored exactly as given; nothing here derives it from, or checks it against, numA, numB,
     * numC or errornum.
     */
    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public int getGateId() {
        return gateId;
    }

    public void setGateId(int gateId) {
        this.gateId = gateId;
    }

    public int getErrornum() {
        return errornum;
    }

}
