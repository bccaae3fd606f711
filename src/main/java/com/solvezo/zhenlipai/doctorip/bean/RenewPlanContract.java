/*
 * Response model for a renewal contract's details. Gson fills the private fields directly by their
 * @SerializedName keys, while Jackson works through the getters' @JsonProperty names and skips
 * unknown keys. Both libraries use the same nine JSON keys, so a key must be changed in the field
 * annotation and the getter together.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 续约合同详情返回
 **/
@JsonIgnoreProperties(ignoreUnknown = true)
public class RenewPlanContract {
    /**
     * 签约状态
     */
    @SerializedName("audit_status")
    private int audit_status;

    /**
     * 服务合同模板
     */
    @SerializedName("sign_template")
    private SignatureTemplate mTemplate;

    /**
     * Plan and sign ids are kept as text, so both libraries also accept numeric JSON values here;
     * for example, 42 becomes "42".
     */
    @SerializedName("plan_id")
    private String mPlanId;

    @SerializedName("sign_id")
    private String mSignId;

    @SerializedName("doctor_type")
    private int mDoctorType;

    /**
     * 合同结束日期
     */
    @SerializedName("service_time_end")
    private String mEndDate;

    /**
     * 合同开始日期
     */
    @SerializedName("service_time_start")
    private String mStartDate;

    /**
     * 服务合同模板
     */
    @SerializedName("sign_list")
    private List<SignatureTemplate> mSignatureTemplateList;


    /**
     * 电子签章
     */
    @SerializedName("sign_identify")
    private SignIdentifyData mSingIdentify;


    /**
     * Jackson pairs each unannotated setter below with its annotated getter through the shared
     * bean name. That way setAudit_status and the others are filled from the same renamed keys.
     */
    @JsonProperty("audit_status")
    public int getAudit_status() {
        return audit_status;
    }

    @JsonProperty("doctor_type")
    public int getDoctorType() {
        return mDoctorType;
    }

    @JsonProperty("service_time_end")
    public String getEndDate() {
        return mEndDate;
    }

    @JsonProperty("plan_id")
    public String getPlanId() {
        return mPlanId;
    }

    @JsonProperty("sign_id")
    public String getSignId() {
        return mSignId;
    }

    /**
     * Returns the list object itself, so changes made through it show in this record. It is null
     * when sign_list was absent from the JSON.
     */
    @JsonProperty("sign_list")
    public List<SignatureTemplate> getSignatureTemplateList() {
        return mSignatureTemplateList;
    }

    @JsonProperty("sign_identify")
    public SignIdentifyData getSingIdentify() {
        return mSingIdentify;
    }

    @JsonProperty("service_time_start")
    public String getStartDate() {
        return mStartDate;
    }

    /**
     * Single template taken from sign_template, separate from the sign_list entries; either one
     * may be null when its key is missing.
     */
    @JsonProperty("sign_template")
    public SignatureTemplate getTemplate() {
        return mTemplate;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public void setDoctorType(int doctorType) {
        mDoctorType = doctorType;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public void setPlanId(String planId) {
        mPlanId = planId;
    }

    public void setSignId(String signId) {
        mSignId = signId;
    }

    public void setSignatureTemplateList(List<SignatureTemplate> signatureTemplateList) {
        mSignatureTemplateList = signatureTemplateList;
    }

    public void setSingIdentify(SignIdentifyData singIdentify) {
        mSingIdentify = singIdentify;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public void setTemplate(SignatureTemplate template) {
        mTemplate = template;
    }

}
