/*
 * Serializable bank card data: a status code and message, plus bank name, card number, holder
 * name, ID card number and contact phone, read and written through plain accessors.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class BankCardInfo implements Serializable {

    /**
     * An int, so 0 when never set.
     */
    private int status;
    private String msg;
    private String bankName;
    /**
     * Card and ID numbers are held as strings, which keeps leading zeros and allows any length.
     */
    private String bankCard;
    private String fullName;
    private String idCard;
    private String linkPhone;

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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

}
