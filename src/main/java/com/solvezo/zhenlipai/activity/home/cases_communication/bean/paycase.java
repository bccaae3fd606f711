/*
 * Carries payment URLs and share texts as a Serializable bean. Each field is initialised to an
 * empty string, so a getter returns "" rather than null until a setter replaces the value.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

import java.io.Serializable;

/**
 * The share title and description fields come in three numbered pairs, and each title is set
 * independently of its description. Nothing here picks one pair or falls back from one pair to
 * another.
 */
public class paycase implements Serializable {

    private String payurl="";
    private String openpayurl="";
    private String shareimg="";
    private String sharetitle1="";
    private String sharedesc1="";
    private String sharetitle2="";
    private String sharedesc2="";
    private String sharetitle3="";
    private String sharedesc3="";

    public String getOpenpayurl() {
        return openpayurl;
    }

    public void setOpenpayurl(String openpayurl) {
        this.openpayurl = openpayurl;
    }

    public String getPayurl() {
        return payurl;
    }

    /**
     * A null argument is stored as given and replaces the empty-string default. Callers that rely
     * on getters never returning null must not pass null to any setter.
     */
    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public String getSharetitle1() {
        return sharetitle1;
    }

    public void setSharetitle1(String sharetitle1) {
        this.sharetitle1 = sharetitle1;
    }

    public String getSharedesc1() {
        return sharedesc1;
    }

    public void setSharedesc1(String sharedesc1) {
        this.sharedesc1 = sharedesc1;
    }

    public String getSharetitle2() {
        return sharetitle2;
    }

    public void setSharetitle2(String sharetitle2) {
        this.sharetitle2 = sharetitle2;
    }

    public String getSharedesc2() {
        return sharedesc2;
    }

    public void setSharedesc2(String sharedesc2) {
        this.sharedesc2 = sharedesc2;
    }

    public String getSharetitle3() {
        return sharetitle3;
    }

    public void setSharetitle3(String sharetitle3) {
        this.sharetitle3 = sharetitle3;
    }

    public String getSharedesc3() {
        return sharedesc3;
    }

    public void setSharedesc3(String sharedesc3) {
        this.sharedesc3 = sharedesc3;
    }
}
