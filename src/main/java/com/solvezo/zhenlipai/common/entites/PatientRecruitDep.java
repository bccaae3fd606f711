/*
 * Pairs a department's int id with its name; the id reads 0 and the name null until their setters
 * run.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class PatientRecruitDep implements Serializable {

    private int depId;
    private String depName;

    public void setDepId(int depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public int getDepId() {
        return depId;
    }
}
