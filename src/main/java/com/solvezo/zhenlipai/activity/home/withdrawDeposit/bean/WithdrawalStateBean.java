package com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean;

/**
 * State of a withdrawal: status is the state text, reason why it failed, way how it is paid.
 */
public class WithdrawalStateBean {
    private String status = "";
    private String reason = "";
    private int way;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

}
