// Stand-in for the Tencent Cloud COS XML Android SDK: only what this app calls.
package com.tencent.cos.xml.model;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CosXmlRequest {
    protected final Map<String, String> requestHeaders = new LinkedHashMap<>();

    public void setRequestHeaders(String key, String value, boolean isUrlEncode) {
        if (key == null || value == null) return;
        if (isUrlEncode) {
            try {
                value = java.net.URLEncoder.encode(value, "UTF-8");
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
        }
        requestHeaders.put(key, value);
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
