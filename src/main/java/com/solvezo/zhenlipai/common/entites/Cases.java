/*
 * Records one case in a Serializable holder: its creation date, name, case and patient ids, owning
 * user id, type, tag text, and its upload, importance and synchronization values. Each accessor
 * stores or returns a field unchanged. Ints default to 0 and Strings to null.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class Cases implements Serializable {

    private String createDate;
    private String name;
    /**
     * caseId and patientId are Strings while userId is an int, so the first two must be compared
     * with equals, not with ==.
     */
    private String caseId;
    private String patientId;
    private int userId;
    /**
     * upload, caseType and synchronization are plain ints with no range enforced here; a fresh
     * object reports 0 for each until it is set.
     */
    private int upload;
    private int caseType;
    /**
     * tagList is a single String, not a collection, and this class does not split it.
     */
    private String tagList;
    private int important;
    private int synchronization;
    private String paientName;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public String getTagList() {
        return tagList;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public int getSynchronization() {
        return synchronization;
    }

    public void setSynchronization(int synchronization) {
        this.synchronization = synchronization;
    }

    public String getPaientName() {
        return paientName;
    }

    public void setPaientName(String paientName) {
        this.paientName = paientName;
    }
}
