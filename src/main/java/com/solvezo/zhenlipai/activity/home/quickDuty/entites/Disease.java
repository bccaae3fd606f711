/*
 * Carries one symptom entry as a SymptomTypeID, a SymptomTitle and a SymptomSummay string, exposed
 * through getters and setters with a toString for logging.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.entites;

import java.io.Serializable;

/**
 * 疾病——症状实体类：
 */

public class Disease implements Serializable{

    private int SymptomTypeID;
    private String SymptomTitle;
    private String SymptomSummay;

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes, so a fresh instance gives
        // Disease{SymptomTypeID=0, SymptomTitle='null', SymptomSummay='null'}.
        return "Disease{" +
                "SymptomTypeID=" + SymptomTypeID +
                ", SymptomTitle='" + SymptomTitle + '\'' +
                ", SymptomSummay='" + SymptomSummay + '\'' +
                '}';
    }

    public String getSymptomSummay() {
        return SymptomSummay;
    }

    public String getSymptomTitle() {
        return SymptomTitle;
    }

    public int getSymptomTypeID() {
        return SymptomTypeID;
    }

    public void setSymptomSummay(String symptomSummay) {
        SymptomSummay = symptomSummay;
    }

    public void setSymptomTitle(String symptomTitle) {
        SymptomTitle = symptomTitle;
    }

    public void setSymptomTypeID(int symptomTypeID) {
        SymptomTypeID = symptomTypeID;
    }
}
