/*
 * Plain holder of one order's values, with a getter and a setter per field. Nothing here parses,
 * checks or converts them.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings.bean;

/**
 * A paid consultation order: the patient, when, what service (ServiceTypeID), its state (ConsultStatus) and the income.
 */
public class OrderDetailInfo {
    /**
     * String fields start as empty strings, so an unset field reads as "" rather than null; a
     * setter can still store null.
     */
    private String patGuid = "";
    private String nickName = "";
    private String headImg = "";
    private String orderTime = "";
    /**
     * The amount is kept as text, exactly as it was set.
     */
    private String money = "";
    /**
     * Both numeric codes default to 0 until set; this class does not define what they mean.
     */
    private int serviceTypeID;
    private int consultStatus;

    public String getPatGuid() {
        return patGuid;
    }

    public void setPatGuid(String patGuid) {
        this.patGuid = patGuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getServiceTypeID() {
        return serviceTypeID;
    }

    public void setServiceTypeID(int serviceTypeID) {
        this.serviceTypeID = serviceTypeID;
    }

    public int getConsultStatus() {
        return consultStatus;
    }

    public void setConsultStatus(int consultStatus) {
        this.consultStatus = consultStatus;
    }

}
