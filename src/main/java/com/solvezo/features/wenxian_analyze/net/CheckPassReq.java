/*
 * Adds the document id, as doctor_document_id, to the project id sent by CheckBaseReq when
 * checking one article.
 */
package com.solvezo.features.wenxian_analyze.net;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckPassReq extends CheckBaseReq {

    private String mDocumentId;

    @JsonProperty("doctor_document_id")
    public String getDocumentId() {
        return mDocumentId;
    }

    public void setDocumentId(String documentId) {
        mDocumentId = documentId;
    }
}
