/*
 * Request body that names one document within a project, used to fetch its analysis detail and to
 * confirm it. Jackson serializes it through the annotated getters, so the fields go out as
 * doctor_enlist_type_id and doctor_document_id alongside whatever CommonRequest adds.
 */
package com.solvezo.features.wenxian_analyze.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.CommonRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyzeDetailReq extends CommonRequest {

    private  String mProjectId;
    private  String mDocumentId;

    /**
     * Used when the ids are filled in later with the setters; until then both are null.
     */
    public AnalyzeDetailReq(){}
    public AnalyzeDetailReq(String  projectId, String documentId){
        mProjectId = projectId;
        mDocumentId = documentId;
    }
    /**
     * 环节关联id
     * @return 环节关联id
     */
    @JsonProperty("doctor_document_id")
    public String getDocumentId(){
        return mDocumentId;
    }

    /**
     * 项目ID
     * @return 项目ID
     */
    @JsonProperty("doctor_enlist_type_id")
    public String getProjectId(){
        return mProjectId;
    }

    public void setDocumentId(String documentId) {
        mDocumentId = documentId;
    }

    public void setProjectId(String projectId) {
        mProjectId = projectId;
    }
}
