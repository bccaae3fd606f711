/*
 * Holds one expert comment: the expert's image, name, title and hospital, plus the comment text in
 * postingContent, with getters and setters only.
 */
package com.solvezo.zhenlipai.common.entites;

/**
 * 专家评论
 */
public class CaseAcExpertpl {

    /**
     * All five fields start null, so callers must expect null from any getter whose setter has not
     * run.
     */
    private String docImg; //专家图像
    private String docName;
    private String docTitle;
    private String docHospital;
    private String postingContent;


    public CaseAcExpertpl() {

    }

    public String getDocHospital() {
        return docHospital;
    }

    public String getDocImg() {
        return docImg;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public String getPostingContent() {
        return postingContent;
    }

    public void setDocHospital(String docHospital) {
        this.docHospital = docHospital;
    }

    public void setDocImg(String docImg) {
        this.docImg = docImg;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public void setPostingContent(String postingContent) {
        this.postingContent = postingContent;
    }
}
