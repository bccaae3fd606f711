package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean;

/**
 * Reply of an upload call: status (0 is success), message and, for a bank card picture, the bank name and card number read from it.
 */
public class ReturnBean {

    private int status;
    private String msg = "";
    private String bankName = "";
    private String bankCard = "";

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }
}
