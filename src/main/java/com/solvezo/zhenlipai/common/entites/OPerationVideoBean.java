/*
 * Holds a video's URL, description and int id; all three have setters, but only the URL can be
 * read back through this class.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class OPerationVideoBean implements Serializable {

    private String videoUrl;
    private String videoDsc;
    private int videoId;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoDsc(String videoDsc) {
        this.videoDsc = videoDsc;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

}
