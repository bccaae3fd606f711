/*
 * Base body for the quality-check endpoints, sending the project id as doctor_enlist_type_id.
 */
package com.solvezo.features.wenxian_analyze.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.CommonRequest;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckBaseReq extends CommonRequest {
    /**
     * Copied once, when the request is constructed, from the interceptor's static value. Later
     * changes to that value do not reach an existing request; setEnlistTypeId overrides it.
     */
    private String mEnlistTypeId = String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId);
    /**
     * 项目Id
     *
     * @return 项目id
     */
    @JsonProperty("doctor_enlist_type_id")
    public String getEnlistTypeId() {
        return mEnlistTypeId;
    }

    public void setEnlistTypeId(String enlistTypeId) {
        mEnlistTypeId = enlistTypeId;
    }
}
