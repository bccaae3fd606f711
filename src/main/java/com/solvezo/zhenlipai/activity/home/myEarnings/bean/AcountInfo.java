/*
 * Serializable data holder for one bound bank account. getBindList in MyEarningsConnection fills
 * one instance per element of the bank-list response's "data" array, copying each JSON key into
 * the field of the same name.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings.bean;

import java.io.Serializable;

public class AcountInfo implements Serializable {
    /**
     * getBindList fills this with optInt, so a response element without "BankID" yields 0 here.
     */
    private int BankID;
    private String BankNumber;
   private String BankUserName;
    /**
     * Kept as the raw integer from the response's "DataType" key, or 0 when that key is absent.
     */
    private int DataType;
    private String OpenAccount;

    public int getBankID() {
        return BankID;
    }

    public String getBankNumber() {
        return BankNumber;
    }

    public String getBankUserName() {
        return BankUserName;
    }

    public int getDataType() {
        return DataType;
    }

    public String getOpenAccount() {
        return OpenAccount;
    }

    public void setBankID(int bankID) {
        BankID = bankID;
    }

    public void setBankNumber(String bankNumber) {
        BankNumber = bankNumber;
    }

    public void setBankUserName(String bankUserName) {
        BankUserName = bankUserName;
    }

    public void setDataType(int dataType) {
        DataType = dataType;
    }

    public void setOpenAccount(String openAccount) {
        OpenAccount = openAccount;
    }
}
