/*
 * Carries one article's display data, counters, body, link and share settings as a plain mutable
 * holder that implements Serializable, so it can be passed as a serialized object. String fields
 * default to the empty string and like defaults to 0. Every setter stores its argument as given,
 * including null.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes it and makes previously serialized instances unreadable.
 */
public class ArticleBean implements Serializable{
    private String articleId = "";
    private String articleName = "";
    private String articleImage = "";
    private String articleReadNum = "";
    /**
     * Unlike the other counters, the reply count starts as "0", so a bean that never receives a
     * reply count still reports "0" rather than an empty string.
     */
    private String articleReplyNum = "0";
    private String link = "";
    private String articleContent = "";
    private String articlePraisenum = "";
    private String addtime = "";
    /**
     * like is a primitive int, so it defaults to 0 and cannot hold a missing value. The counters
     * above are strings and are never parsed here.
     */
    private int like;

    /**
     * The share fields are separate from articleName, articleImage and link, and nothing here
     * copies one set into the other.
     */
    private String shareImage = "";
    private String shareTitle = "";
    private String shareContent = "";
    private String shareUrl = "";

    public String getAddtime() {
        return addtime;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleImage() {
        return articleImage;
    }

    public String getArticleName() {
        return articleName;
    }

    public String getArticlePraisenum() {
        return articlePraisenum;
    }

    public String getArticleReadNum() {
        return articleReadNum;
    }

    public String getArticleReplyNum() {
        return articleReplyNum;
    }

    public int getLike() {
        return like;
    }

    public String getLink() {
        return link;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleImage(String articleImage) {
        this.articleImage = articleImage;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public void setArticlePraisenum(String articlePraisenum) {
        this.articlePraisenum = articlePraisenum;
    }

    public void setArticleReadNum(String articleReadNum) {
        this.articleReadNum = articleReadNum;
    }

    public void setArticleReplyNum(String articleReplyNum) {
        this.articleReplyNum = articleReplyNum;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
