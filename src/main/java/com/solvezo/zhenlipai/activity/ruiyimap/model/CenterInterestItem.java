package com.solvezo.zhenlipai.activity.ruiyimap.model;

/**
 * An author the user follows on the map, with the number of new posts.
 */
public class CenterInterestItem {
    private String authorName = "";
    private String authorHeadPath = "";
    private int infoNum;

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorHeadPath() {
        return authorHeadPath;
    }

    public void setAuthorHeadPath(String authorHeadPath) {
        this.authorHeadPath = authorHeadPath;
    }

    public int getInfoNum() {
        return infoNum;
    }

    public void setInfoNum(int infoNum) {
        this.infoNum = infoNum;
    }

}
