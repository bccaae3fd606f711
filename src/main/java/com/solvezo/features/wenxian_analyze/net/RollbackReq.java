/*
 * Request body that adds a "doctor_document_id" JSON field to the fields of CheckBaseReq; the id
 * stays null until setDocumentId is called.
 */
package com.solvezo.features.wenxian_analyze.net;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RollbackReq extends CheckBaseReq {
    @JsonProperty("doctor_document_id")
    public String getDocumentId() {
        return mDocumentId;
    }

    public void setDocumentId(String documentId) {
        mDocumentId = documentId;
    }

    private String mDocumentId;
}
