/*
 * Holds the four credential strings the server returns, with Jackson and Gson annotations on the
 * same fields so either parser fills them under identical keys; Jackson skips unknown keys. The
 * accessors do no checking, and Expiration stays an unparsed string.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Temporary object-storage credentials (api/oss/sts_token) for one upload scope.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssStsTokenResponse {

    /**
     * Both parsers match keys case-sensitively, so the capitalised spelling must match the server
     * exactly.
     */
    @JsonProperty("AccessKeyId")
    @SerializedName("AccessKeyId")
    private String mAccessKeyId;

    @JsonProperty("AccessKeySecret")
    @SerializedName("AccessKeySecret")
    private String mAccessKeySecret;

    @JsonProperty("SecurityToken")
    @SerializedName("SecurityToken")
    private String mSecurityToken;

    @JsonProperty("Expiration")
    @SerializedName("Expiration")
    private String mExpiration;

    public String getAccessKeyId() {
        return mAccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        mAccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return mAccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        mAccessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        mSecurityToken = securityToken;
    }

    public String getExpiration() {
        return mExpiration;
    }

    public void setExpiration(String expiration) {
        mExpiration = expiration;
    }
}
