/*
 * Holds an int show, read from the "show" key by Jackson or Gson, and an int type supplied through
 * the one-argument constructor or setType. type has no Jackson annotation, so Jackson still maps
 * it as "type"; its @Expose marking applies to Gson only.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowcaseTipResponse {

    @Expose(serialize = false, deserialize = false)
    private int mType;

    @JsonProperty("show")
    @SerializedName("show")
    private int mShow;

    public ShowcaseTipResponse() {
    }

    public ShowcaseTipResponse(int type) {
        mType = type;
    }

    public int getShow() {
        return mShow;
    }

    public int getType() {
        return mType;
    }

    public void setShow(int show) {
        mShow = show;
    }

    public void setType(int type) {
        mType = type;
    }

}
