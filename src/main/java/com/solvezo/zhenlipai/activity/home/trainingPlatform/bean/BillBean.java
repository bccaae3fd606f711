/*
 * Groups a list of BillData entries under a creation date and two counts kept as strings. The
 * class is Serializable, and so are its BillData elements.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.bean;

import java.io.Serializable;
import java.util.List;

public class BillBean implements Serializable{
    private String createdate = "";
    private String billcount = "";
    private String allcount = "";
    /**
     * billDatas has no initializer, so getBillDatas returns null until setBillDatas is called.
     * billcount and allcount are never checked against the list's size.
     */
    private List<BillData> billDatas;

    public String getAllcount() {
        return allcount;
    }

    public List<BillData> getBillDatas() {
        return billDatas;
    }

    public String getBillcount() {
        return billcount;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setAllcount(String allcount) {
        this.allcount = allcount;
    }

    public void setBillDatas(List<BillData> billDatas) {
        this.billDatas = billDatas;
    }

    public void setBillcount(String billcount) {
        this.billcount = billcount;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }
}
