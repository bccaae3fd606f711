/*
 * Holds an option name, an int option number and a status string, which start as empty, 0 and
 * empty, with getters and setters that store and return values unchanged.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean;

public class StatusSBean {

    private String optionName = "";
    private int optionNumber = 0;
    private String status = "";

    public String getOptionName() {
        return optionName;
    }

    public int getOptionNumber() {
        return optionNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setOptionNumber(int optionNumber) {
        this.optionNumber = optionNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
