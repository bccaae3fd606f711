/*
 * Posts literature requests to the document-search server. Search sends a serialized SearchRequest
 * without headers, and Checkstatus sends a caller-supplied body with client headers and the token
 * cookie.
 */
package com.solvezo.zhenlipai.activity.home.medline.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.activity.home.medline.bean.SearchRequest;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.HashMap;

public class HttpClientWX {

    public static final String ip = NetworkConfig.url("https://doc.v1.docsearch.example");
    private static final String search = "/literature/search";
    private static final String checkstatus = "/literature/check_status";


    /**
     * Builds a fresh map on each call; the token goes into the Cookie header as token=<value>.
     */
    private static HashMap<String, String> header(String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Doc-Client", "solvezo-android");
        map.put("User-Agent", "imd-android-phone");
        map.put("Cookie", "token=" + token);
        return map;
    }

    public static String Search(SearchRequest request) {
        // If pressJson failed, its empty string is posted as the body.
        return HttpDataUtil.PostBody(ip + search, request.pressJson(), null);
    }

    public static String Checkstatus(String support, String token) {
        return HttpDataUtil.PostBody(ip + checkstatus, support, header(token));
    }
}
