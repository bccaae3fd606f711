/*
 * Bundles a list of VideoBean, a list of ArticleBean, a banner string and four share strings into
 * one mutable holder. The two lists start empty and each getter returns the live list. Callers can
 * therefore append items in place or swap a list out with its setter.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.bean;

import java.util.ArrayList;
import java.util.List;

public class PtHomeBean {

    /**
     * setVideoBeanList and setArticleBeanList store the given reference, so passing null makes the
     * matching getter return null.
     */
    private List<VideoBean> videoBeanList=new ArrayList<>();

    private List<ArticleBean> articleBeanList=new ArrayList<>();
    private String homebanner="";
    /**
     * These share fields use lowercase names such as shareimg and shareurl, unlike VideoBean's
     * shareImg and ArticleBean's shareImage. Values moved between these classes have to be mapped
     * field by field.
     */
    private String sharetitle="";
    private String sharecontent="";
    private String shareimg="";
    private String shareurl="";

    public List<ArticleBean> getArticleBeanList() {
        return articleBeanList;
    }

    public String getHomebanner() {
        return homebanner;
    }

    public String getSharecontent() {
        return sharecontent;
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

    public List<VideoBean> getVideoBeanList() {
        return videoBeanList;
    }

    public void setArticleBeanList(List<ArticleBean> articleBeanList) {
        this.articleBeanList = articleBeanList;
    }

    public void setHomebanner(String homebanner) {
        this.homebanner = homebanner;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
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

    public void setVideoBeanList(List<VideoBean> videoBeanList) {
        this.videoBeanList = videoBeanList;
    }
}
