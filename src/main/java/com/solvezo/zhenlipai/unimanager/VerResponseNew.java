/*
 * Turns a JSON reply into a code, a message and an optional version result. "status" and "msg" are
 * read as strings, falling back to "1" and a fixed error text when absent. A "data" object, when
 * present, is parsed into a UniVersion; otherwise the result stays null.
 */
package com.solvezo.zhenlipai.unimanager;

import org.json.JSONException;
import org.json.JSONObject;

public class VerResponseNew {

    private String mCode;
    private String mMessage;
    private UniVersion mResult;

    public VerResponseNew() {
    }

    public VerResponseNew(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            throw new IllegalArgumentException("null");
        }
        mCode = jsonObject.optString("status", "1");
        mMessage = jsonObject.optString("msg", "系统错误");
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {

           mResult = new UniVersion(data);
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
