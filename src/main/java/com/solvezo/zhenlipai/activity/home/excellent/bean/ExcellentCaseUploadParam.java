/*
 * Plain mutable holder for five values: a case id, a title, a diseases string and two ints named
 * hidetype and depart. It has an empty constructor, an all-values constructor and one getter and
 * setter per field. Nothing is validated or defaulted, so unset Strings stay null and unset ints
 * stay 0.
 */
package com.solvezo.zhenlipai.activity.home.excellent.bean;

public class ExcellentCaseUploadParam {

    private String caseId;
    private int hidetype;
    private String diseases;
    private int depart;
    private String title;

    public ExcellentCaseUploadParam() {
    }

    /**
     * hidetype and depart are both int and sit second and fourth, so passing them the other way
     * round still compiles.
     */
    public ExcellentCaseUploadParam(String caseId, int hidetype, String diseases, int depart, String title) {
        this.caseId = caseId;
        this.hidetype = hidetype;
        this.diseases = diseases;
        this.depart = depart;
        this.title = title;
    }

    public String getCaseId() {
        return caseId;
    }

    public int getDepart() {
        return depart;
    }

    public String getDiseases() {
        return diseases;
    }

    public int getHidetype() {
        return hidetype;
    }

    public String getTitle() {
        return title;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setDepart(int depart) {
        this.depart = depart;
    }

    public void setDiseases(String diseases) {
        this.diseases = diseases;
    }

    public void setHidetype(int hidetype) {
        this.hidetype = hidetype;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
