package com.solvezo.zhenlipai.activity.chat;

/**
 * One entry of a "more" drop-down menu: imageUrl is the icon's drawable id, -1 for none.
 */
public class ChatMoreBean {
    private int id;
    private int imageUrl = -1;
    private String textName = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTextName() {
        return textName;
    }

    public void setTextName(String textName) {
        this.textName = textName;
    }

}
