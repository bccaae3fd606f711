/*
 * Carries one information item's id, date, label, title, counts, picture address, page address and
 * a collect flag in a Serializable holder. All accessors store and return values unchanged; ints
 * start at 0 and Strings at null.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class BasicInformation implements Serializable {

    /**
     * An int flag rather than a boolean; nothing here limits it to 0 or 1, so any int that is set
     * is returned as is.
     */
    private int isCollect;
    private int id;
    /**
     * The date stays a String and is never parsed here, so any ordering by it depends on its text
     * format.
     */
    private String date;
    private String label;
    private String title;
    /**
     * readCount is a plain int and no method here increments it, so a new count must be worked out
     * and set as a whole.
     */
    private int readCount;
    private int goodCount;
    private String picUlr;
    private String url;

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public String getPicUlr() {
        return picUlr;
    }

    public void setPicUlr(String picUlr) {
        this.picUlr = picUlr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
