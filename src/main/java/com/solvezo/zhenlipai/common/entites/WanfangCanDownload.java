/*
 * Holds the result of a download check for one article: an int status, the article id, its title,
 * the download URL and the file size.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class WanfangCanDownload implements Serializable {

    /**
     * Status codes are not interpreted here; callers decide which values allow the download.
     */
    private int status;
    private String articleId;
    private String title;
    private String downloadUrl;
    /**
     * An int, so the largest size it can hold is Integer.MAX_VALUE; no unit is fixed in this
     * class.
     */
    private int filesize;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

}
