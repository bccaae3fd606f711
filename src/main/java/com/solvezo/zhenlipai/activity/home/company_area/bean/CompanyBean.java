/*
 * Holds a company zone home page as parsed by CaseConnection.cHomePageDate: a banner, the share
 * title, description, image and URL, and one moduleBean per element of the reply's data array. The
 * defaults are empty strings and an empty list. When the status is non-zero or parsing stops part
 * way, the caller still gets a bean with no null fields, though perhaps only some of them filled.
 */
package com.solvezo.zhenlipai.activity.home.company_area.bean;

import java.util.ArrayList;
import java.util.List;

public class CompanyBean {
    private String banner = "";
    private String sharetitle = "";
    private String shareimg = "";
    private String sharedesc = "";
    private String shareurl = "";
    private List<moduleBean> list = new ArrayList<moduleBean>();

    public String getBanner() {
        return banner;
    }

    public List<moduleBean> getList() {
        return list;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public String getShareimg() {
        return shareimg;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setList(List<moduleBean> list) {
        this.list = list;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
