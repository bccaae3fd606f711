/*
 * Describes one article as Jackson reads it from snake_case JSON, with getters naming the keys and
 * plain setters filling the fields. It also defines the status codes that getStatus is meant to be
 * compared against. Keys the class does not declare are ignored rather than failing the whole
 * parse.
 */
package com.solvezo.features.wenxian_analyze.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleInfo {

    /**
     * The codes run 0 to 3 and then jump to 9, so a range test such as status <= STATUS_APPROVED
     * would leave out the rejected state. Compare with == against these constants instead.
     */
    public static final int STATUS_APPROVED = 3; // 已通过
    public static final int STATUS_NEED_SUBMIT = 1; // 待提交
    public static final int STATUS_REJECTED = 9; // 已退回
    public static final int STATUS_REVIEWING = 2; // 待审核
    public static final int STATUS_UNCONFIRMED = 0; // 待确认

    private String audit;

    private String createdTime;

    private String deletedAt;

    /**
     * The int fields are primitives, so a key that is missing from the JSON leaves them at 0.
     * Under Jackson's default settings a JSON null also gives 0, which for status reads the same
     * as STATUS_UNCONFIRMED.
     */
    private int doctorDocumentId;

    private int doctorEnlistTypeId;

    private String documentTitle;

    private int isConfirm;

    /**
     * Bound to "is_confirm_time" and typed int, so the value arrives as a number, unlike the
     * String time fields.
     */
    private int isConfirmTime;

    private int status;

    /**
     * Typed int, while AnalyzeDetail reads its own "update_content" key as a String. A JSON string
     * here only parses if Jackson can coerce it to a number.
     */
    private int updateContent;

    private String updatedTime;

    private int userId;

    @JsonProperty("audit")
    public String getAudit() {
        return audit;
    }

    @JsonProperty("created_time")
    public String getCreatedTime() {
        return createdTime;
    }

    @JsonProperty("deleted_at")
    public String getDeletedAt() {
        return deletedAt;
    }

    @JsonProperty("doctor_document_id")
    public int getDoctorDocumentId() {
        return doctorDocumentId;
    }

    @JsonProperty("doctor_enlist_type_id")
    public int getDoctorEnlistTypeId() {
        return doctorEnlistTypeId;
    }

    @JsonProperty("document_title")
    public String getDocumentTitle() {
        return documentTitle;
    }

    @JsonProperty("is_confirm_time")
    public int getIsConfirmTime() {
        return isConfirmTime;
    }

    @JsonProperty("status")
    public int getStatus() {
        return status;
    }

    @JsonProperty("update_content")
    public int getUpdateContent() {
        return updateContent;
    }

    @JsonProperty("updated_time")
    public String getUpdatedTime() {
        return updatedTime;
    }

    @JsonProperty("user_id")
    public int getUserId() {
        return userId;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDoctorDocumentId(int doctorDocumentId) {
        this.doctorDocumentId = doctorDocumentId;
    }

    public void setDoctorEnlistTypeId(int doctorEnlistTypeId) {
        this.doctorEnlistTypeId = doctorEnlistTypeId;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public void setIsConfirmTime(int isConfirmTime) {
        this.isConfirmTime = isConfirmTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateContent(int updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
