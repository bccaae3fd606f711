/*
 * Holds the outcome of a feature check, built either from a server JSON object or through setters.
 * The code, status, message and result come from the server; the feature and arg are set locally
 * and marked JsonIgnore, so Jackson leaves them out.
 */
package com.solvezo.zhenlipai.activity.home.updatechecker;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeatureUpdateResponse {
    private int mCode;
    private String mStatus;
    private String mMessage;
    private Result mResult;

    private String mFeature;
    private Object mArg;

    public FeatureUpdateResponse() {
    }

    /**
     * "code" is required; optString gives "" for a missing status or message. Without "result",
     * getResult() is null; a missing "can_use" counts as true, so {"code":0,"result":{}} means
     * usable.
     */
    public FeatureUpdateResponse(JSONObject root) throws JSONException {
        mCode = root.getInt("code");
        mStatus = root.optString("status");
        mMessage = root.optString("message");
        JSONObject jResult = root.optJSONObject("result");
        if (jResult != null) {
            mResult = new Result();
            mResult.mCanUse = jResult.optBoolean("can_use", true);
        }
    }

    @JsonProperty("code")
    public int getCode() {
        return mCode;
    }

    @JsonProperty("status")
    public String getStatus() {
        return mStatus;
    }

    @JsonProperty("message")
    public String getMessage() {
        return mMessage;
    }

    @JsonProperty("result")
    public Result getResult() {
        return mResult;
    }

    @JsonIgnore
    public String getFeature() {
        return mFeature;
    }

    @JsonIgnore
    public Object getArg() {
        return mArg;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    public void setFeature(String feature) {
        mFeature = feature;
    }

    public void setArg(Object arg) {
        mArg = arg;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result {
        /**
         * False unless setCanUse or the JSON constructor sets it.
         */
        private boolean mCanUse;

        @JsonProperty("can_use")
        public boolean isCanUse() {
            return mCanUse;
        }

        public void setCanUse(boolean canUse) {
            mCanUse = canUse;
        }
    }
}
