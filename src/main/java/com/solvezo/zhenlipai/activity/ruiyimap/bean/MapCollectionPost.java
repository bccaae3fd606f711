/*
 * Holds one collected map post as four strings and a flag, with plain getters and setters and no
 * other logic.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.bean;

/**
 * A post the user collected on the map: author, text, time, picture, and whether it has news.
 */
public class MapCollectionPost {
    /**
     * The string fields start empty, so the getters return non-null until a setter is passed null.
     */
    private String postAuthorName = "";
    private String postContent = "";
    private String time = "";
    private String imgPath = "";
    /**
     * Defaults to false until setHasNewInfo is called.
     */
    private boolean hasNewInfo;

    public String getPostAuthorName() {
        return postAuthorName;
    }

    public void setPostAuthorName(String postAuthorName) {
        this.postAuthorName = postAuthorName;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isHasNewInfo() {
        return hasNewInfo;
    }

    public void setHasNewInfo(boolean hasNewInfo) {
        this.hasNewInfo = hasNewInfo;
    }

}
