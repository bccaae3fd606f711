/*
 * Serializable result of an add-skill request: an int status and a message, which can only be set,
 * plus an int data value and its datatype, which can be read back.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class GdladdSkillResultBean implements Serializable {

    private int status;
    private String msg;
    private int data;
    private int datatype;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

}
