/*
 * Serializable branch entry pairing an int branchId with a branchName, both read and written
 * through plain accessors; the id is 0 until set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class MedicalTBranch implements Serializable {

    private int branchId;
    private String branchName;

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

}
