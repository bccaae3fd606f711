/*
 * Holds one picture of a feed item, read from a JSON object field by field. Each of the five keys
 * is read in its own try, so a missing or mistyped key only leaves that field at its default.
 */
package com.solvezo.yitu.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class YituImage implements Serializable {
    private String feedUuid;
    private String pictureUrl;
    private String pictureUrlWithMark;
    /**
     * Plain ints, so a missing height or width stays 0 rather than null.
     */
    private int height;
    private int width;

    public YituImage() {
    }

    /**
     * For example, {"pictureUrl":"a","width":640} gives pictureUrl a and width 640, leaves
     * feedUuid and pictureUrlWithMark null and height 0, and prints three stack traces. A null jo
     * throws NullPointerException at the first read.
     */
    public YituImage(JSONObject jo) {
        try {
            this.feedUuid = jo.getString("feedUuid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.pictureUrl = jo.getString("pictureUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.pictureUrlWithMark = jo.getString("pictureUrlWithMark");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.height = jo.getInt("height");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.width = jo.getInt("width");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getFeedUuid() {
        return feedUuid;
    }

    public void setFeedUuid(String feedUuid) {
        this.feedUuid = feedUuid;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureUrlWithMark() {
        return pictureUrlWithMark;
    }

    public void setPictureUrlWithMark(String pictureUrlWithMark) {
        this.pictureUrlWithMark = pictureUrlWithMark;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
