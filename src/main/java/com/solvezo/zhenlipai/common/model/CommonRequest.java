/*
 * Base request body holding the user identity and client fields. Jackson writes them out under
 * snake_case names through the annotated getters and ignores unknown keys when reading.
 */
package com.solvezo.zhenlipai.common.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonRequest {

    /**
     * These defaults copy the static values of VideoServiceUserInfoInterceptor when the object is
     * constructed, so later changes to those statics do not reach requests that already exist; use
     * the setters to override.
     */
    private long mUserId = VideoServiceUserInfoInterceptor.sUserId;
    private String mUserName = VideoServiceUserInfoInterceptor.sUserName;
    private String mUserToken = VideoServiceUserInfoInterceptor.sUserToken;
    /**
     * Fixed source and version defaults that stay in place unless a setter replaces them.
     */
    private int mSource = 2;
    private String mVersion = "13.6";
    private String mAppVerCode = VideoServiceUserInfoInterceptor.sAppVerCode;

    @JsonProperty("app_ver_code")
    public String getAppVerCode() {
        return mAppVerCode;
    }

    @JsonProperty("source")
    public int getSource() {
        return mSource;
    }

    @JsonProperty("user_id")
    public long getUserId() {
        return mUserId;
    }

    @JsonProperty("user_name")
    public String getUserName() {
        return mUserName;
    }

    @JsonProperty("user_token")
    public String getUserToken() {
        return mUserToken;
    }

    @JsonProperty("version")
    public String getVersion() {
        return mVersion;
    }

    public void setAppVerCode(String appVerCode) {
        mAppVerCode = appVerCode;
    }

    public void setSource(int source) {
        mSource = source;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

}
