/*
 * Response object for a supplementary signing record: audit reason and step, plan and sign ids,
 * service start and end times, a status code and a list of SignatureTemplate items. It is
 * annotated for two JSON libraries. Gson reads the @SerializedName names on the fields, and
 * Jackson uses the @JsonProperty names on the getters while ignoring unknown keys. The getters and
 * setters pass values through unchanged, with no checks.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SupplementSignResp {
    @SerializedName(value = "audit_reason")
    private String mAuditReason;
    @SerializedName(value = "audit_step")
    private String mAuditStep;
    /**
     * Plan id, sign id and status are primitive ints, so a key missing from the JSON leaves them
     * at 0 rather than null.
     */
    @SerializedName(value = "plan_id")
    private int mPlanId;
    /**
     * Start and end times are kept as the server's strings and are not parsed here.
     */
    @SerializedName(value = "service_end_time")
    private String mServiceEndTime;
    @SerializedName(value = "service_start_time")
    private String mServiceStartTime;
    @SerializedName(value = "sign_id")
    private int mSignId;
    /**
     * Only the Jackson getter names this list sign_template. Under Gson, the field is matched by
     * its own field name.
     */
    private List<SignatureTemplate> mSignatureTemplates;
    @SerializedName(value = "status")
    private int mStatus;

    public SupplementSignResp() {
    }

    @JsonProperty("audit_reason")
    public String getAuditReason() {
        return mAuditReason;
    }

    @JsonProperty("audit_step")
    public String getAuditStep() {
        return mAuditStep;
    }

    @JsonProperty("plan_id")
    public int getPlanId() {
        return mPlanId;
    }

    @JsonProperty("service_end_time")
    public String getServiceEndTime() {
        return mServiceEndTime;
    }

    @JsonProperty("service_start_time")
    public String getServiceStartTime() {
        return mServiceStartTime;
    }

    @JsonProperty("sign_id")
    public int getSignId() {
        return mSignId;
    }

    @JsonProperty("sign_template")
    public List<SignatureTemplate> getSignatureTemplates() {
        return mSignatureTemplates;
    }

    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    public void setAuditReason(String auditReason) {
        mAuditReason = auditReason;
    }

    public void setAuditStep(String auditStep) {
        mAuditStep = auditStep;
    }

    public void setPlanId(int planId) {
        mPlanId = planId;
    }

    public void setServiceEndTime(String serviceEndTime) {
        mServiceEndTime = serviceEndTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        mServiceStartTime = serviceStartTime;
    }

    public void setSignId(int signId) {
        mSignId = signId;
    }

    public void setSignatureTemplates(List<SignatureTemplate> signatureTemplates) {
        mSignatureTemplates = signatureTemplates;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
