package com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean;

/**
 * One activity that a case can be withdrawn under; check marks the chosen row.
 */
public class ActBean {
    private String id = "";
    private String name = "";
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
