/*
 * Serializable article entry giving a path and a name together with the id and name of the section
 * it belongs to.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class MedicalGuideArticle implements Serializable {

    private String path;
    private String name;
    /**
     * sectionId and sectionName are stored separately and never cross-checked, so a caller must
     * keep them in step.
     */
    private int sectionId;
    private String sectionName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

}
