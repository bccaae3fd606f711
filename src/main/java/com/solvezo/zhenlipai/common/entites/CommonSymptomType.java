/*
 * Holds an int id and a title string behind plain accessors, as a Serializable bean; an id never
 * set reads 0 and a title never set reads null.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class CommonSymptomType implements Serializable {

    private int symptomId;
    private String symptomTitle;

    public int getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(int symptomId) {
        this.symptomId = symptomId;
    }

    public String getSymptomTitle() {
        return symptomTitle;
    }

    public void setSymptomTitle(String symptomTitle) {
        this.symptomTitle = symptomTitle;
    }

}
