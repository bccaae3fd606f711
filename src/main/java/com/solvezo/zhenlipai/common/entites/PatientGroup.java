package com.solvezo.zhenlipai.common.entites;

import com.solvezo.zhenlipai.common.utils.annotation.TreeNodeId;
import com.solvezo.zhenlipai.common.utils.annotation.TreeNodeLabel;
import com.solvezo.zhenlipai.common.utils.annotation.TreeNodePid;

import java.io.Serializable;

/**
 * A patient group of the group tree: its id, its parent group's id (-1 for a top group) and name.
 */
public class PatientGroup implements Serializable {

    @TreeNodeId
    private int id;
    @TreeNodePid
    private int pId;
    @TreeNodeLabel
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
