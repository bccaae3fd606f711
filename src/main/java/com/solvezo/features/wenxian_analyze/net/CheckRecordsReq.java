/*
 * Query for the quality-check history of one document. It adds the document id, page, size and top
 * to the project id inherited from CheckBaseReq.
 */
package com.solvezo.features.wenxian_analyze.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckRecordsReq extends CheckBaseReq {

    private String mDocumentId;
    /**
     * Unlike AnalyzeListReq, there are no defaults here: page and size are 0 and top is null until
     * they are set.
     */
    private int mPage;
    private int mSize;
    private String mTop;

    @JsonProperty("doctor_document_id")
    public String getDocumentId() {
        return mDocumentId;
    }

    @JsonProperty("page")
    public int getPage() {
        return mPage;
    }

    @JsonProperty("size")
    public int getSize() {
        return mSize;
    }

    @JsonProperty("top")
    public String getTop() {
        return mTop;
    }
    public void setDocumentId(String documentId) {
        mDocumentId = documentId;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void setTop(String top) {
        mTop = top;
    }
}
