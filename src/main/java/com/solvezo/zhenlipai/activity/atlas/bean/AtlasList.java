/*
 * Holds one atlas kind as a plain bean with only getters and setters. The three strings start
 * empty, so an instance whose setters were never called yields empty text rather than null.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

/**
 * A kind of medical atlas: id, picture, Chinese (cName) and English (eName) names.
 */
public class AtlasList {
    private int id;
    private String imageUrl = "";
    private String cName = "";
    private String eName = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

}
