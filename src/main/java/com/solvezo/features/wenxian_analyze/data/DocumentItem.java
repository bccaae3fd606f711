/*
 * Holds one document row read from JSON by Jackson, with keys named on the getters and unknown
 * keys ignored. Identity is defined by three ids only: the document id, the user id and the id
 * bound to "doctor_enlist_type_id" (held as project id). equals and hashCode both work from those
 * three. Two items with the same ids therefore count as the same entry in sets and maps even when
 * title, status or times differ.
 */
package com.solvezo.features.wenxian_analyze.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.utils.ConverterUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentItem {

    private String mAudit;

    private String mCreatedTime;

    private String mDeletedAt;

    private Integer mDocumentId;

    private String mDocumentTitle;

    private Integer mIsConfirm;

    private Integer mProjectId;

    private Integer mStatus;

    private String mUpdatedTime;

    private Integer mUserId;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            // same instance
            return true;
        } else if (!(other instanceof DocumentItem)) {
            // type mismatched, or null
            return false;
        }
        DocumentItem item = (DocumentItem) other;
        // Title, audit, status and the time fields are left out on purpose, so an updated copy of
        // a row matches its older copy.
        return ConverterUtils.equals(mDocumentId, item.mDocumentId)
                && ConverterUtils.equals(mUserId, item.mUserId)
                && ConverterUtils.equals(mProjectId, item.mProjectId);
    }

    @Override
    public int hashCode() {
        // Joins the same three ids that equals compares, for example ids 12, 5 and 3 give the
        // string "12-5-3". A null id becomes the text "null". A change to the identity fields must
        // be made here and in equals together.
        return (mDocumentId + "-" + mUserId + "-" + mProjectId).hashCode();
    }

    @JsonProperty("audit")
    public String getAudit() {
        return mAudit;
    }

    @JsonProperty("created_time")
    public String getCreatedTime() {
        return mCreatedTime;
    }

    @JsonProperty("deleted_at")
    public String getDeletedAt() {
        return mDeletedAt;
    }

    @JsonProperty("doctor_document_id")
    public Integer getDocumentId() {
        return mDocumentId;
    }

    @JsonProperty("document_title")
    public String getDocumentTitle() {
        return mDocumentTitle;
    }

    @JsonProperty("is_confirm")
    public Integer getIsConfirm() {
        return mIsConfirm;
    }

    /**
     * The getter is named project id but reads the "doctor_enlist_type_id" key, and this value is
     * part of the identity in equals.
     */
    @JsonProperty("doctor_enlist_type_id")
    public Integer getProjectId() {
        return mProjectId;
    }

    @JsonProperty("status")
    public Integer getStatus() {
        return mStatus;
    }

    @JsonProperty("updated_time")
    public String getUpdatedTime() {
        return mUpdatedTime;
    }

    @JsonProperty("user_id")
    public Integer getUserId() {
        return mUserId;
    }

    public void setAudit(String audit) {
        mAudit = audit;
    }

    public void setCreatedTime(String createdTime) {
        mCreatedTime = createdTime;
    }

    public void setDeletedAt(String deletedAt) {
        mDeletedAt = deletedAt;
    }

    public void setDocumentId(Integer documentId) {
        mDocumentId = documentId;
    }

    public void setDocumentTitle(String documentTitle) {
        mDocumentTitle = documentTitle;
    }

    public void setIsConfirm(Integer isConfirm) {
        mIsConfirm = isConfirm;
    }

    public void setProjectId(Integer projectId) {
        mProjectId = projectId;
    }

    public void setStatus(Integer status) {
        mStatus = status;
    }

    public void setUpdatedTime(String updatedTime) {
        mUpdatedTime = updatedTime;
    }

    public void setUserId(Integer userId) {
        mUserId = userId;
    }
}
