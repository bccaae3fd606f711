// Stand-in for the Tencent Cloud COS XML Android SDK: only what this app calls.
package com.tencent.cos.xml.model;

import java.util.List;
import java.util.Map;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public Map<String, List<String>> headers;
    /** Address of the stored object. */
    public String accessUrl;
}
