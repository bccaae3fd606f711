/*
 * Holds a zone page as parsed by CaseConnection.jtHomePageDate: a banner, four share fields and a
 * list of BlookBean sections, each with its own videos. Every field starts as an empty string or
 * an empty list. A non-zero status or a failed parse therefore still yields a bean whose getters
 * return no null, unless a setter was given null.
 */
package com.solvezo.zhenlipai.activity.home.company_area.bean;

import java.util.ArrayList;
import java.util.List;

public class ApartBean {
    private String  banner="";
    private String  sharetitle="";
    private String  shareimg="";
    private String  sharedesc="";
    private String  shareurl="";
    private List<BlookBean > blooks = new ArrayList<BlookBean>();

    public String getBanner() {
        return banner;
    }

    public List<BlookBean> getBlooks() {
        return blooks;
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

    public void setBlooks(List<BlookBean> blooks) {
        this.blooks = blooks;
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
