/*
 * Gathers request parameters through chained put calls into two stores: an OkGo HttpParams, which
 * HttpRequest reads when building a request, and a plain map that mapStr turns into JSON with
 * fastjson. The int and String overloads write to both stores.
 */
package com.zhy.zhyutil.tools.http;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

public class HttpParamsUtils {
    public HttpParams mParams = new HttpParams();
    private String mTag = "";

    public Map<String, Object> mMap = new HashMap<>();

    public HttpParamsUtils(String tag) {
        this.mTag = tag;
    }

    public HttpParamsUtils put(String key, Object value) {
        if (mTag != null && mTag.equals("")) {

        }
        // Object values go only into the map, so they show up in mapStr but not in getParams.
        mMap.put(key, value);
        return this;
    }

    public HttpParamsUtils put(String key, int value) {
        if (mTag != null && mTag.equals("")) {

        }
        mParams.put(key, value, new boolean[0]);
        mMap.put(key, value);
        return this;
    }

    public HttpParamsUtils put(String key, String value) {
        // A null String or the text "null" is stored as an empty string.
        if (value == null || value.equals("null")) {
            value = "";
        }
        if (mTag != null && mTag.equals("")) {

        }
        mParams.put(key, value, new boolean[0]);
        mMap.put(key, value);
        return this;
    }

    public String mapStr() {
        return JSON.toJSONString(mMap);
    }

    public HttpParams getParams() {
        return mParams;
    }

    public String getTag() {
        return mTag;
    }
}
