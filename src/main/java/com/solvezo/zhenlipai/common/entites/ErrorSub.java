/*
 * Serializable holder of seven String fields, including num, rounds and total, which are kept as
 * text. The accessors store and return each value unchanged, so any numeric parsing is left to
 * callers.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ErrorSub implements Serializable {

    private String userid;
    private String cid;
    private String eid;
    /**
     * Because this is a String, it can be null or hold non-digit text. Integer.parseInt throws
     * NumberFormatException for either, for example on "" or on null.
     */
    private String num;
    private String rounds;
    private String type;
    private String total;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRounds() {
        return rounds;
    }

    public void setRounds(String rounds) {
        this.rounds = rounds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
