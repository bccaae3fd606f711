/*
 * Request body naming one project, sent as doctor_enlist_type_id when fetching the material list.
 */
package com.solvezo.features.wenxian_analyze.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.CommonRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MaterialRequest extends CommonRequest {

    private String mProjectId;

    /**
     * Leaves the project id null until setProjectId is called.
     */
    public MaterialRequest() {

    }

    public MaterialRequest(String projectId) {
        mProjectId = projectId;
    }

    @JsonProperty("doctor_enlist_type_id")
    public String getProjectId() {
        return mProjectId;
    }

    public void setProjectId(String projectId) {
        mProjectId = projectId;
    }
}
