/*
 * Holds one scientific service order as a flat mutable bean: the service (logo, name, author), the
 * order's title, message, number, state and dates, the ordering user's name, phone, department,
 * city and email, and progress counters. Every accessor reads or writes a single field without
 * checks, so dates and state stay as the raw strings they were given.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ScientificServiceOrder implements Serializable {

    private String serviceLogo;
    private String serviceName;
    private String authorCom;
    private String orderTitle;
    private String orderMess;
    private String userName;
    private String userPhone;
    private String userDept;
    private String userCity;
    private String userEmail;
    private String finishDate;
    /**
     * advanceFlow and advanceflow are two separate fields because Java names are case-sensitive:
     * setAdvanceFlow and getAdvanceFlow use this one, while setAdvanceflow writes the lower-case
     * field, so a value set through one is never seen through the other.
     */
    private int advanceFlow;
    private String orderDate;
    /**
     * orderNum is text while orderId is an int, so they are independent keys; neither is derived
     * from the other in this class.
     */
    private String orderNum;
    private int serviceId;
    /**
     * orderState is free text, so code that branches on it compares strings with equals, and an
     * unset state reads as null.
     */
    private String orderState;
    /**
     * A primitive int, so an order whose id was never set reads as 0.
     */
    private int orderId;
    private int advanceflow;
    private int finishflow;

    public String getServiceLogo() {
        return serviceLogo;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAuthorCom() {
        return authorCom;
    }

    public void setAuthorCom(String authorCom) {
        this.authorCom = authorCom;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderMess() {
        return orderMess;
    }

    public void setOrderMess(String orderMess) {
        this.orderMess = orderMess;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserDept() {
        return userDept;
    }

    public void setUserDept(String userDept) {
        this.userDept = userDept;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public int getAdvanceFlow() {
        return advanceFlow;
    }

    public void setAdvanceFlow(int advanceFlow) {
        this.advanceFlow = advanceFlow;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setAdvanceflow(int advanceflow) {
        this.advanceflow = advanceflow;
    }

    public void setFinishflow(int finishflow) {
        this.finishflow = finishflow;
    }

}
