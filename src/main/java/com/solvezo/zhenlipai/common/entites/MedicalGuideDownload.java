/*
 * Serializable record of a downloadable guide file: id, section id and name, file name, message,
 * int type, key, url, int size, competence value and download count, all held as given with plain
 * accessors.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class MedicalGuideDownload implements Serializable {

    /**
     * Numeric fields default to 0 and text fields to null until their setters run.
     */
    private int id;
    private int sectionId;
    private String sectionName;
    private String name;
    private String message;
    private int type;
    /**
     * key and url are independent strings; neither is derived from the other.
     */
    private String key;
    private String url;
    /**
     * Held as an int, so it ranges up to Integer.MAX_VALUE.
     */
    private int size;
    private int competence;
    /**
     * Stored as given; nothing here increments it.
     */
    private int downloads;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setCompetence(int competence) {
        this.competence = competence;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

}
