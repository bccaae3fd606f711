/*
 * Serializable office entry with an int id, a name and a list of Disease entries; the list is
 * whatever the setter was given and stays null until then.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

public class GuideV2Office implements Serializable {

    private int id;
    private String name;
    private List<Disease> diseaseList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Disease> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<Disease> diseaseList) {
        this.diseaseList = diseaseList;
    }

}
