/*
 * Pairs an int status, starting at -1, and a message with a list of Material entries that starts
 * empty.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialBean implements Serializable {
    private int status = -1;
    private String msg = "";
    private List<Material> materialList = new ArrayList<>();

    public List<Material> getMaterialList() {
        return materialList;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Keeps the passed list itself, so later changes to that list show up here, and null is stored
     * as given.
     */
    public void setMaterialList(List<Material> materialList) {
        this.materialList = materialList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
