/*
 * Serializable video record: id, name, time, play URL, picture URL, videoTypeID, videoDepID and
 * videoNum, plus a share image, title and description, all held as strings with plain accessors.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class Medicalvideo implements Serializable {

    /**
     * Even the ids and the count are strings, so comparing or summing them needs parsing first; as
     * text, "10" sorts before "9".
     */
    private String videoId;
    private String videoName;
    /**
     * Kept as given text; nothing here parses it.
     */
    private String videoTime;
    private String videoUrl;
    private String videoPicUrl;
    private String videoTypeID;
    private String videoDepID;
    private String videoNum;
    /**
     * The three share fields are separate from videoName and videoPicUrl; nothing here fills one
     * from the other.
     */
    private String shareimg;
    private String sharetitle;
    private String sharedesc;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public void setVideoTypeID(String videoTypeID) {
        this.videoTypeID = videoTypeID;
    }

    public void setVideoDepID(String videoDepID) {
        this.videoDepID = videoDepID;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public String getSharetitle() {
        return sharetitle;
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

    /**
     * These two getters sit after the share accessors but return the same fields their setters
     * write.
     */
    public String getVideoTypeID() {
        return videoTypeID;
    }

    public String getVideoDepID() {
        return videoDepID;
    }
}
