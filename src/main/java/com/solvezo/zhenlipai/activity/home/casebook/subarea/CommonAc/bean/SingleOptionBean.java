/*
 * Describes one option entry: its label text, key, way and ismust codes, a list of choice strings,
 * the chosen result, a linked key and content, and a visibility flag. Strings and the options list
 * start empty, ints start at 0 and the flag starts true, so an entry stays visible unless it is
 * hidden with setShow(false).
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SingleOptionBean implements Serializable {
    private int way;
    private int ismust;
    /**
     * Under JavaBeans naming, isShow() and setShow() make this property "show" even though the
     * field is named isShow.
     */
    private boolean isShow = true;
    private String text = "";
    private String key = "";
    private String resultContent = "";
    private String linkAgeKey = "";
    private String linkAgeContent = "";
    private List<String> options = new ArrayList<>();


    public boolean isShow() {
        return isShow;
    }

    public int getIsmust() {
        return ismust;
    }

    public String getKey() {
        return key;
    }

    public String getLinkAgeContent() {
        return linkAgeContent;
    }

    public String getLinkAgeKey() {
        return linkAgeKey;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getResultContent() {
        return resultContent;
    }

    public String getText() {
        return text;
    }

    public int getWay() {
        return way;
    }

    public void setIsmust(int ismust) {
        this.ismust = ismust;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLinkAgeContent(String linkAgeContent) {
        this.linkAgeContent = linkAgeContent;
    }

    public void setLinkAgeKey(String linkAgeKey) {
        this.linkAgeKey = linkAgeKey;
    }

    /**
     * Keeps the passed list itself, so the bean and the caller share one list afterwards.
     */
    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setResultContent(String resultContent) {
        this.resultContent = resultContent;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWay(int way) {
        this.way = way;
    }
}
