/*
 * Request body that Jackson serializes from its annotated getters. user_id and
 * doctor_enlist_type_id come from the setters, while source, version, app_ver_code and app_type
 * are fixed per instance.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

/**
 * 请求体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiMaterialSubmitRequest {
    private long mUserId;
    private int menListTypeid;
    private final int mSource = 2;
    private final String mVersion = "13.6";
    /**
     * Read from the interceptor's static fields when this object is constructed. A later change to
     * those statics doesn't reach an existing request, and if they are still null at that moment,
     * the getters return null.
     */
    private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
    private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;

    public MultiMaterialSubmitRequest() {
    }

    @JsonProperty("app_type")
    public String getAppType() {
        return mAppType;
    }

    @JsonProperty("app_ver_code")
    public String getAppVerName() {
        return mAppVerName;
    }

    @JsonProperty("doctor_enlist_type_id")
    public int getMenListTypeid() {
        return menListTypeid;
    }

    /**
     * 客户端来源
     */
    @JsonProperty("source")
    public int getSource() {
        return mSource;
    }

    @JsonProperty("user_id")
    public long getUserId() {
        return mUserId;
    }

    @JsonProperty("version")
    public String getVersion() {
        return mVersion;
    }

    public void setMenListTypeid(int menListTypeid) {
        this.menListTypeid = menListTypeid;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }
}
