/*
 * Holds a picture address, a posting id and a file type, all Strings, in a Serializable holder.
 * Comment's JSON constructor sets only picUrl, so in those objects the other two stay null.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class CommentPicBean implements Serializable {

    private String picUrl;
    private String postingId;
    private String fileType;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPostingId(String postingId) {
        this.postingId = postingId;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

}
