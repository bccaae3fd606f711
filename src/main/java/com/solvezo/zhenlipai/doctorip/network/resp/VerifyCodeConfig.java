/*
 * Holds a reply's status, msg and data, which Jackson fills from JSON. Alongside them sit four
 * fields that Jackson never touches and that callers must set by hand through their setters.
 */
package com.solvezo.zhenlipai.doctorip.network.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifyCodeConfig {

    private int mStatus;
    private String mMessage;
    private String mData;

    private String mParam1;
    private String mParam2;
    private String mInterfaceName;
    /**
     * Kept as an org.json object, apart from the Jackson-mapped fields.
     */
    private JSONObject mOriginData;


    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("msg")
    public String getMessage() {
        return mMessage;
    }

    @JsonProperty("data")
    public String getData() {
        return mData;
    }

    @JsonIgnore
    public String getParam1() {
        return mParam1;
    }

    @JsonIgnore
    public String getParam2() {
        return mParam2;
    }

    @JsonIgnore
    public String getInterfaceName() {
        return mInterfaceName;
    }

    @JsonIgnore
    public JSONObject getOriginData() {
        return mOriginData;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setData(String data) {
        mData = data;
    }

    public void setParam1(String param1) {
        mParam1 = param1;
    }

    public void setParam2(String param2) {
        mParam2 = param2;
    }

    public void setInterfaceName(String interfaceName) {
        mInterfaceName = interfaceName;
    }

    public void setOriginData(JSONObject originData) {
        mOriginData = originData;
    }
}
