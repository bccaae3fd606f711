package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Upload signature for the video-on-demand service, handed to the publisher as is.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TencentUploadToken {

    @JsonProperty("signature")
    @SerializedName("signature")
    private String mSignature;

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }
}
