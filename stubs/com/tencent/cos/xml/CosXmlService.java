// Stand-in for the Tencent Cloud COS XML Android SDK: only what this app calls.
// The storage address comes from the system property "cos.endpoint", a URL in which {bucket}
// stands for the bucket name (for example https://{bucket}.cos.ap-guangzhou.myqcloud.com or
// http://127.0.0.1:8080/{bucket}); with none set, the folder {bucket}.cos.myqcloud.com on the back
// end that "zhenlipai.backend" names; with neither, uploads fail through their listeners.
package com.tencent.cos.xml;

public class CosXmlService {
    /** Base URL for the bucket, without a trailing slash, or null when none is configured. */
    public String getBucketUrl(String bucket) {
        String endpoint = System.getProperty("cos.endpoint");
        String backend = System.getProperty("zhenlipai.backend");
        if ((endpoint == null || endpoint.trim().isEmpty()) && backend != null) {
            endpoint = backend + (backend.endsWith("/") ? "" : "/") + "{bucket}.cos.myqcloud.com";
        }
        if (endpoint == null || endpoint.trim().isEmpty()) return null;
        String url = endpoint.trim().replace("{bucket}", bucket == null ? "" : bucket);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
