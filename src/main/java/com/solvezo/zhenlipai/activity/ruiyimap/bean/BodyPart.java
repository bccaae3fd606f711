package com.solvezo.zhenlipai.activity.ruiyimap.bean;

/**
 * A part of the body on the map: which region it belongs to, its icon, its name and whether the user follows it.
 */
public class BodyPart {
    private BodyPartType bodyPartType;
    private int imagePath;
    private String name = "";
    private boolean subscribe;

    public BodyPartType getBodyPartType() {
        return bodyPartType;
    }

    public void setBodyPartType(BodyPartType bodyPartType) {
        this.bodyPartType = bodyPartType;
    }

    public int getImagePath() {
        return imagePath;
    }

    public void setImagePath(int imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

}
