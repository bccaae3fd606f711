/*
 * Holds four strings, a case URL and three share fields. Each defaults to an empty string, so the
 * getters return "" rather than null until a setter stores null.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

import java.io.Serializable;

/**
 * Being Serializable, an instance can be put into an Intent or Bundle as a Serializable extra; all
 * of its fields are Strings, which are serializable themselves.
 */
public class casedata implements Serializable {

    private String caseurl="";
    private String shareimg = "";
    private String sharetitle="" ;
    private String sharedesc="";

    public String getCaseurl() {
        return caseurl;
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

    public void setCaseurl(String caseurl) {
        this.caseurl = caseurl;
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
}
