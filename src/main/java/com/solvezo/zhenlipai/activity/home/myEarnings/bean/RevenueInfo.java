/*
 * Result of the myRevenue call. It holds the balance text, the "servicehelp" text, four service
 * flags copied as strings from the "docservice" object, and an optional phone schedule. Only
 * MyEarningsConnection.myRevenue populates it, and only when the response status is 0.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings.bean;

import android.text.TextUtils;

import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.PhoneSetBean;

public class RevenueInfo {
    private String myrevenue;
    private String servicehelp;
    /**
     * The four flags start as "" rather than null, so their getters return "" when the response
     * had no "docservice" or parsing stopped before the flags were set.
     */
    private String IsFollow="";
    private String IsConsult="";
    private String IsPhone="";
    private String IsPrivate="";
    /**
     * Stays null unless "IsPhone" was something other than "0" and "docservice" carried a
     * "PhoneOrder" JSON object.
     */
    private PhoneSetBean phoneSetBean;

    public String getMyrevenue() {
        // Null or empty becomes "0", so callers can always show a value; otherwise surrounding
        // spaces are removed, e.g. " 12.50 " gives "12.50".
        return TextUtils.isEmpty(myrevenue)?"0":myrevenue.trim();
    }

    public String getIsConsult() {
        return IsConsult;
    }

    public String getIsFollow() {
        return IsFollow;
    }

    public String getIsPhone() {
        return IsPhone;
    }

    public String getIsPrivate() {
        return IsPrivate;
    }

    public PhoneSetBean getPhoneSetBean() {
        return phoneSetBean;
    }

    public String getServicehelp() {
        return servicehelp;
    }

    public void setIsConsult(String isConsult) {
        IsConsult = isConsult;
    }

    public void setIsFollow(String isFollow) {
        IsFollow = isFollow;
    }

    public void setIsPhone(String isPhone) {
        IsPhone = isPhone;
    }

    public void setIsPrivate(String isPrivate) {
        IsPrivate = isPrivate;
    }

    public void setMyrevenue(String myrevenue) {
        this.myrevenue = myrevenue;
    }

    public void setPhoneSetBean(PhoneSetBean phoneSetBean) {
        this.phoneSetBean = phoneSetBean;
    }

    public void setServicehelp(String servicehelp) {
        this.servicehelp = servicehelp;
    }
}
