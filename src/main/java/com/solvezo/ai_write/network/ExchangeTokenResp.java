package com.solvezo.ai_write.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Data of the api/token reply: the access token later sent as the X-Token header.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExchangeTokenResp {

    @JsonProperty("access_token")
    private String mAccessToken;

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }
}
