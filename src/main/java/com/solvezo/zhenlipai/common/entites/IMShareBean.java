/*
 * Serializable bundle of share data: edit text, title, content, image URL, link URL and an extra
 * info string, each stored and returned exactly as given with no checks.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class IMShareBean implements Serializable {

    /**
     * All six fields start null, so every getter returns null until the matching setter has run.
     */
    private String shareEditStr;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;
    /**
     * Free-form text; nothing here parses or validates it.
     */
    private String shareExtinfo;

    public void setShareEditStr(String shareEditStr) {
        this.shareEditStr = shareEditStr;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareExtinfo() {
        return shareExtinfo;
    }

    public void setShareExtinfo(String shareExtinfo) {
        this.shareExtinfo = shareExtinfo;
    }

    public String getShareEditStr() {
        return shareEditStr;
    }

    public String getShareUrl() {
        return shareUrl;
    }

}
