/*
 * Serializable holder for the text sections and id of one disease entry, filled only through its
 * setters. Strings start as null and diseaseId starts at 0 until set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

/**
 * The serial version is computed from the class shape, so adding, removing or renaming a field
 * makes earlier serialized instances fail to load.
 */
public class DiseaseInfo implements Serializable {
    /**
     * The field keeps its capital S, while the accessors are getSymptomSummay and
     * setSymptomSummay. Renaming the field changes the serialized form.
     */
    private String SymptomSummay;
    private String diseaseDeal;
    private String diseaseExamine;
    private int diseaseId;
    private String diseaseKnowledge;
    private String diseaseNotice;
    private String diseaseTitle;

    public String getDiseaseDeal() {
        return this.diseaseDeal;
    }

    public String getDiseaseExamine() {
        return this.diseaseExamine;
    }

    public int getDiseaseId() {
        return this.diseaseId;
    }

    public String getDiseaseKnowledge() {
        return this.diseaseKnowledge;
    }

    public String getDiseaseNotice() {
        return this.diseaseNotice;
    }

    public String getDiseaseTitle() {
        return this.diseaseTitle;
    }

    public String getSymptomSummay() {
        return this.SymptomSummay;
    }

    public void setDiseaseDeal(String diseaseDeal) {
        this.diseaseDeal = diseaseDeal;
    }

    public void setDiseaseExamine(String diseaseExamine) {
        this.diseaseExamine = diseaseExamine;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public void setDiseaseKnowledge(String diseaseKnowledge) {
        this.diseaseKnowledge = diseaseKnowledge;
    }

    public void setDiseaseNotice(String diseaseNotice) {
        this.diseaseNotice = diseaseNotice;
    }

    public void setDiseaseTitle(String diseaseTitle) {
        this.diseaseTitle = diseaseTitle;
    }

    public void setSymptomSummay(String symptomSummay) {
        this.SymptomSummay = symptomSummay;
    }
}
