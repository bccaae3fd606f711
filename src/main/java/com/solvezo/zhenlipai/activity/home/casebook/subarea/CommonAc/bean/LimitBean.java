/*
 * Carries a status and message reply together with a second request status and message, a way
 * code, a qrurl string and a set of personal and bank fields for one user. All fields are plain
 * values with pass-through accessors; strings start empty, and ints start at 0 except isbank.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean;

/**
 * Unlike CsDetailBean, this class does not implement Serializable.
 */
public class LimitBean {
    /**
     * status and requestStatus are separate codes, each with its own message field (msg and
     * requestMsg), and both read as 0 until set.
     */
    private int status;
    private int way;
    private int requestStatus;
    private String requestMsg = "";
    private String qrurl = "";
    private String msg = "";
    /**
     * isbank starts at -1 rather than 0, so a bean whose isbank was never set can be told apart
     * from one explicitly set to 0.
     */
    private int isbank = -1;
    private String acid = "";
    private String username = "";
    private String userphone = "";
    private String idcard = "";
    private String bank_name = "";
    private String bank_card = "";
    private String hospital = "";

    public String getAcid() {
        return acid;
    }

    public String getBank_card() {
        return bank_card;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getHospital() {
        return hospital;
    }

    public String getIdcard() {
        return idcard;
    }

    public int getIsbank() {
        return isbank;
    }

    public String getMsg() {
        return msg;
    }

    public String getQrurl() {
        return qrurl;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphone() {
        return userphone;
    }

    public int getWay() {
        return way;
    }

    public void setAcid(String acid) {
        this.acid = acid;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    /**
     * Accepts any int with no range check; -1 written here looks the same as the unset default.
     */
    public void setIsbank(int isbank) {
        this.isbank = isbank;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setQrurl(String qrurl) {
        this.qrurl = qrurl;
    }

    public void setRequestMsg(String requestMsg) {
        this.requestMsg = requestMsg;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public void setWay(int way) {
        this.way = way;
    }
}
