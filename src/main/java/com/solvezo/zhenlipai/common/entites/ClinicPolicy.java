/*
 * Holds a policy's id, name, address, download figure, publish time, and share image, title and
 * description in a Serializable object. Each accessor stores or returns its field unchanged.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ClinicPolicy implements Serializable {

    private int id;
    private String name;
    private String url;
    /**
     * downLoadNum and publishTime are kept as Strings and never parsed here, so sorting or
     * counting by them needs a conversion first.
     */
    private String downLoadNum;
    private String publishTime;
    private String shareimg;
    private String sharetitle;
    private String sharedesc;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDownLoadNum(String downLoadNum) {
        this.downLoadNum = downLoadNum;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

}
