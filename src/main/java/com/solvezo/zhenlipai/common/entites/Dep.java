/*
 * Plain holder pairing a department name with its ID string. There is no constructor logic, so
 * both fields stay null until set.
 */
package com.solvezo.zhenlipai.common.entites;

public class Dep {
    private String depName;
    private String mediDepID;

    public String getDepName() {
        return this.depName;
    }

    public String getMediDepID() {
        return this.mediDepID;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setMediDepID(String mediDepID) {
        this.mediDepID = mediDepID;
    }
}
