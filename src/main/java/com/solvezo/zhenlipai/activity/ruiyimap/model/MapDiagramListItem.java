/*
 * Groups the ImagesDiagram entries under one time label.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The diagrams of one month on the map.
 */
public class MapDiagramListItem {
    private String time = "";
    private List<ImagesDiagram> imagesDiagrams = new ArrayList<>();

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this item; the list starts
     * empty.
     */
    public List<ImagesDiagram> getImagesDiagrams() {
        return imagesDiagrams;
    }

    public void setImagesDiagrams(List<ImagesDiagram> imagesDiagrams) {
        this.imagesDiagrams = imagesDiagrams;
    }

}
