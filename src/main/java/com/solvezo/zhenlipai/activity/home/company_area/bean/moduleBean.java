/*
 * Describes one module of a company zone home page: activity id, banner, title, zone id, list id,
 * data type and a numeric status. CaseConnection.cHomePageDate builds one for each element of the
 * reply's data array. It reads status from the Status key with optInt, so a missing or non-numeric
 * value becomes 0, the same as the field default. The string fields start empty, so their getters
 * return null only after a null was set.
 */
package com.solvezo.zhenlipai.activity.home.company_area.bean;

public class moduleBean {
    private String ActivityID="";              //专区活动id
    private String CompanyBanner="";           //banner
    private String CompanyTheme="";            //标题
    private String zhuanqu="";                 //专区ID
    private String bangactivity="";            //榜单id
    private String DataType="";                //类型
    private int status = 0;                         //状态

    public String getActivityID() {
        return ActivityID;
    }

    public String getBangactivity() {
        return bangactivity;
    }

    public String getCompanyBanner() {
        return CompanyBanner;
    }

    public String getCompanyTheme() {
        return CompanyTheme;
    }

    public String getDataType() {
        return DataType;
    }

    public int getStatus() {
        return status;
    }

    public String getZhuanqu() {
        return zhuanqu;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public void setBangactivity(String bangactivity) {
        this.bangactivity = bangactivity;
    }

    public void setCompanyBanner(String companyBanner) {
        CompanyBanner = companyBanner;
    }

    public void setCompanyTheme(String companyTheme) {
        CompanyTheme = companyTheme;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setZhuanqu(String zhuanqu) {
        this.zhuanqu = zhuanqu;
    }
}
