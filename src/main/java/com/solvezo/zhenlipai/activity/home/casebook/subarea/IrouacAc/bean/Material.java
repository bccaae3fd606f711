/*
 * Holds five string fields for one entry of MaterialBean's materialList, each starting as "" so
 * getters return empty text, not null, until a setter stores null.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;

public class Material implements Serializable {
    private String filetype = "";
    /**
     * This field and its accessors are upper case (getSTATUS, setSTATUS); statusname below is a
     * separate field.
     */
    private String STATUS = "";
    private String msg =  "";
    private String uptime =  "";
    private String statusname =  "";

    public String getFiletype() {
        return filetype;
    }

    public String getMsg() {
        return msg;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getStatusname() {
        return statusname;
    }

    public String getUptime() {
        return uptime;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }
}
