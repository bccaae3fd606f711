/*
 * Holds twelve text fields with getters and setters and no other behaviour. The constructor sets
 * all twelve to the empty string, so a fresh bean never returns null; only a setter given null can
 * bring null back. Field names mix leading capitals and lowercase, but the accessors all use the
 * usual get/set capitalisation.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

public class DocBean {
    private String advise;
    private String DocDep;
    private String DocHospital;
    private String DocID;
    private String DocImgUrl;
    private String DocName;
    private String DocTitle;
    private String EffectEval;
    private String PartmentName;
    private String patientCase;
    private String YiKuID;
    private String zhuanqu;

    /**
     * Keep this list in step with the fields above: a field added there but not set here would
     * start as null while the others start empty.
     */
    public DocBean() {
        this.DocID = "";
        this.DocImgUrl = "";
        this.DocName = "";
        this.DocTitle = "";
        this.DocDep = "";
        this.DocHospital = "";
        this.YiKuID = "";
        this.EffectEval = "";
        this.PartmentName = "";
        this.patientCase = "";
        this.zhuanqu = "";
        this.advise = "";
    }

    public String getAdvise() {
        return advise;
    }

    public String getDocDep() {
        return DocDep;
    }

    public String getDocHospital() {
        return DocHospital;
    }

    public String getDocID() {
        return DocID;
    }

    /**
     * The image address is stored as plain text; nothing here checks its format or whether it is
     * empty.
     */
    public String getDocImgUrl() {
        return DocImgUrl;
    }

    public String getDocName() {
        return DocName;
    }

    public String getDocTitle() {
        return DocTitle;
    }

    public String getEffectEval() {
        return EffectEval;
    }

    public String getPartmentName() {
        return PartmentName;
    }

    public String getPatientCase() {
        return patientCase;
    }

    public String getYiKuID() {
        return YiKuID;
    }

    public String getZhuanqu() {
        return zhuanqu;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
    }

    public void setDocDep(String docDep) {
        DocDep = docDep;
    }

    public void setDocHospital(String docHospital) {
        DocHospital = docHospital;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }

    public void setDocImgUrl(String docImgUrl) {
        DocImgUrl = docImgUrl;
    }

    public void setDocName(String docName) {
        DocName = docName;
    }

    public void setDocTitle(String docTitle) {
        DocTitle = docTitle;
    }

    public void setEffectEval(String effectEval) {
        EffectEval = effectEval;
    }

    public void setPartmentName(String partmentName) {
        PartmentName = partmentName;
    }

    /**
     * The parameter name matches this lowercase field, so this. is needed here, unlike the
     * capitalised fields whose setters assign without it.
     */
    public void setPatientCase(String patientCase) {
        this.patientCase = patientCase;
    }

    public void setYiKuID(String yiKuID) {
        YiKuID = yiKuID;
    }

    public void setZhuanqu(String zhuanqu) {
        this.zhuanqu = zhuanqu;
    }
}
