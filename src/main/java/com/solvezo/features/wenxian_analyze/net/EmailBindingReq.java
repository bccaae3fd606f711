/*
 * Request body that binds an email address to a project. It is serialized as email and
 * doctor_enlist_type_id, and the reply carries a string array.
 */
package com.solvezo.features.wenxian_analyze.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.CommonRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailBindingReq extends CommonRequest {
    private String mProjectId;
    private String mEmail;

    /**
     * No-argument constructor for Jackson or for later setters; both values stay null until they
     * are set.
     */
    public EmailBindingReq() {

    }

    public EmailBindingReq(String projectId, String email) {
        mProjectId = projectId;
        mEmail = email;
    }

    @JsonProperty("email")
    public String getEmail() {
        return mEmail;
    }

    @JsonProperty("doctor_enlist_type_id")
    public String getProjectId() {
        return mProjectId;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setProjectId(String projectId) {
        mProjectId = projectId;
    }
}
