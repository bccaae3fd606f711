package com.solvezo.zhenlipai.doctorip.advertisement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a cloud-contract submit: the address of the contract page to open next, empty when
 * there is none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YzhInfo {

    @JsonProperty("url")
    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
