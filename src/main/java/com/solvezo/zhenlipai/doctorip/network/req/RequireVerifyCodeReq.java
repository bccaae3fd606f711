/*
 * Request body holding one mobile number, which Jackson serializes under the key mobile, together
 * with any properties it finds on the CommonRequest base.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.CommonRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequireVerifyCodeReq extends CommonRequest {

    public RequireVerifyCodeReq() {
    }

    /**
     * Convenience constructor. The no-arg one remains so that Jackson can create instances and
     * callers can fill them through setMobile.
     */
    public RequireVerifyCodeReq(String mobile) {
        this.mMobile = mobile;
    }

    private String mMobile;

    @JsonProperty("mobile")
    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }
}
