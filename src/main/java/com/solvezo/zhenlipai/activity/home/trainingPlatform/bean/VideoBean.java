/*
 * Holds one video's id, name, image, counters, URL, share settings, info text and like value as a
 * mutable Serializable holder. String fields start empty and like starts at 0. Each setter stores
 * its argument without checks, so null can be stored.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the runtime computes one from the fields and methods.
 * Changing them therefore breaks reading instances serialized before the change.
 */
public class VideoBean implements Serializable{
    private String videoId = "";
    private String videoName = "";
    private String videoImage = "";
    /**
     * The read, reply and praise counters are strings. Unlike ArticleBean's reply count,
     * videoReplynum starts empty rather than "0".
     */
    private String videoReadnum = "";
    private String videoReplynum = "";
    private String videoPraisenum = "";
    private String videoUrl = "";

    /**
     * The share fields sit apart from videoName, videoImage and videoUrl, and nothing here fills
     * them from those values.
     */
    private String shareTitle = "";
    private String shareContent = "";
    private String shareImg = "";
    private String shareUrl = "";
    private String info="";
    /**
     * like is an int defaulting to 0, matching ArticleBean but not MoreReplyBean, whose like is a
     * String.
     */
    private int like;

    public String getInfo() {
        return info;
    }

    public int getLike() {
        return like;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPraisenum() {
        return videoPraisenum;
    }

    public String getVideoReadnum() {
        return videoReadnum;
    }

    public String getVideoReplynum() {
        return videoReplynum;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPraisenum(String videoPraisenum) {
        this.videoPraisenum = videoPraisenum;
    }

    public void setVideoReadnum(String videoReadnum) {
        this.videoReadnum = videoReadnum;
    }

    public void setVideoReplynum(String videoReplynum) {
        this.videoReplynum = videoReplynum;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
