/*
 * Groups a list of Medicalvideo entries under one type label, so each category carries its own
 * list; both fields start null and are filled only through the setters.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

public class MedicalvideoType implements Serializable {

    private String type;
    private List<Medicalvideo> medicalvideos;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Medicalvideo> getMedicalvideos() {
        return medicalvideos;
    }

    public void setMedicalvideos(List<Medicalvideo> medicalvideos) {
        this.medicalvideos = medicalvideos;
    }

}
