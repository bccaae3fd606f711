/*
 * Wraps the version-check reply: a code, a message and an optional UniVersion result.
 */
package com.solvezo.zhenlipai.unimanager;

import org.json.JSONException;
import org.json.JSONObject;

public class VerResponse {

    private String mCode;
    private String mMessage;
    private UniVersion mResult;

    public VerResponse() {

    }

    /**
     * A missing code defaults to "1" and a missing msg to a fixed text. A null argument throws
     * IllegalArgumentException, and a missing "result" object leaves getResult() null.
     */
    public VerResponse(JSONObject json) throws JSONException {
        if (json == null) {
            throw new IllegalArgumentException("null");
        }
        mCode = json.optString("code", "1");
        mMessage = json.optString("msg", "系统错误");
        JSONObject pRet = json.optJSONObject("result");
        if (pRet != null) {
            mResult = new UniVersion(pRet);
        }
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public UniVersion getResult() {
        return mResult;
    }

}
