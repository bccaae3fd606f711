/*
 * Holds one symptom assessment as a title, a text body and a list of picture URL strings, read and
 * written through plain accessors; because it is Serializable, its field names and types form its
 * default serialized shape.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.entites;

import java.io.Serializable;
import java.util.List;

/*
   症状-评估实体类
*/

public class Assessment implements Serializable {
    private String SymptomTitle;
    private String SymptomCotent;
    private List<String> PicUrlLst;

    @Override
    public String toString() {
        return "Assessment{" +
                "SymptomTitle='" + SymptomTitle + '\'' +
                ", SymptomCotent='" + SymptomCotent + '\'' +
                ", PicUrlLst=" + PicUrlLst +
                '}';
    }

    public List<String> getPicUrlLst() {
        return PicUrlLst;
    }

    public String getSymptomCotent() {
        return SymptomCotent;
    }

    public String getSymptomTitle() {
        return SymptomTitle;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getPicUrlLst.
     */
    public void setPicUrlLst(List<String> picUrlLst) {
        PicUrlLst = picUrlLst;
    }

    public void setSymptomCotent(String symptomCotent) {
        SymptomCotent = symptomCotent;
    }

    public void setSymptomTitle(String symptomTitle) {
        SymptomTitle = symptomTitle;
    }
}
