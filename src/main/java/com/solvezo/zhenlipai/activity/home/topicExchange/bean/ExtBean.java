/*
 * Holds one day's addition to a topic: its creation time, text and a count, as a plain bean with
 * no JSON or parcel reading of its own.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.bean;

/**
 * What was added to a topic on one day: the text and the number of pictures.
 */
public class ExtBean {
    /**
     * Strings start empty, so a bean from the no-argument constructor never returns null; the
     * other constructor and the setters store whatever they are given, null included.
     */
    private String create_time = "";
    private String description = "";
    private int count;

    public ExtBean() {
    }

    public ExtBean(String create_time, String description, int count) {
        this.create_time = create_time;
        this.description = description;
        this.count = count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
