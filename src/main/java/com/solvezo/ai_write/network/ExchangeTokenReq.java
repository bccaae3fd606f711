/*
 * Request body for the token exchange, written by Jackson under the keys given in @JsonProperty.
 * Version, app type and brand are filled when the object is created, from FeatureRouter statics
 * and Build.BRAND, and source starts as a fixed value. The caller sets the user fields and the
 * project id, and may override any default through the setters.
 */
package com.solvezo.ai_write.network;

import android.os.Build;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.utils.FeatureRouter;

/**
 * If this class is ever read from JSON, unknown keys are skipped instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExchangeTokenReq {

    @JsonProperty("user_id")
    private String mUserId;

    @JsonProperty("usertoken")
    private String mUserToken;

    @JsonProperty("username")
    private String mUserName;

    /**
     * The project id is sent under the key sign_type, the same key the article list request uses
     * for it.
     */
    @JsonProperty("sign_type")
    private String mProjectId;

    /**
     * Defaults to the string "2" unless setSource replaces it.
     */
    @JsonProperty("source")
    private String mSource = "2";

    @JsonProperty("version")
    private String mVersion;

    /**
     * Read from FeatureRouter when the object is created, so a later reassignment of that static
     * does not reach a request that already exists.
     */
    @JsonProperty("app_ver_code")
    private String mAppVerCode = FeatureRouter.sAppVerName;

    @JsonProperty("app_type")
    private String mAppType = FeatureRouter.sAppType;

    /**
     * Build.BRAND is the device brand string reported by Android.
     */
    @JsonProperty("brand")
    private String mBrand = Build.BRAND;

    public String getAppType() {
        return mAppType;
    }

    public String getAppVerCode() {
        return mAppVerCode;
    }

    public String getBrand() {
        return mBrand;
    }

    public String getProjectId() {
        return mProjectId;
    }

    public String getSource() {
        return mSource;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setAppType(String appType) {
        this.mAppType = appType;
    }

    public void setAppVerCode(String appVerCode) {
        this.mAppVerCode = appVerCode;
    }

    public void setBrand(String brand) {
        this.mBrand = brand;
    }

    public void setProjectId(String projectId) {
        this.mProjectId = projectId;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }
}
