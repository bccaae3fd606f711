/*
 * Sends requests through CommonHttpProcessor.getNormalProcessor using a shared header set. init
 * fills in a User-Agent built from the app version, the app code and device fields. Each call
 * copies those headers and adds a Bearer Authorization header when mNetToken is set. Results come
 * back as strings, with "" in place of a missing reply.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import android.content.Context;
import android.os.Build;

import com.solvezo.zhenlipai.common.utils.common.VersionManage;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求访问
 */

public class HttpDataUtils {

    /**
     * Filled by init; calls made before init send no User-Agent.
     */
    private static final Map<String, String> COMMON_HTTP_HEADERS = new HashMap<>();
    /**
     * Read on every request, so setting or clearing it affects only later calls.
     */
    public static String mNetToken;



    public static void init(Context context, String appCode) {
        String version = VersionManage.getVersionName(context);
        COMMON_HTTP_HEADERS.put("User-Agent", "zhenlipai/" + version + "@" + appCode + " (Linux; Android " + Build.VERSION.RELEASE + "; BR:" + Build.MANUFACTURER + "; M:" + Build.MODEL + ";)");

    }

    // 以map中最后一个值作为请求体
    public static String getJSONData(String url, Map<String, String> map) {
        String data = null;
        // An empty map sends nothing and returns "". Otherwise the value visited last in the map's
        // iteration order becomes the JSON body, and the keys are not used.
        if (!map.isEmpty()) {
            String dataParameter = null;
            for (String key : map.values()) {
                dataParameter = key;
            }
            if (dataParameter != null) {
                data = getJSONData(url, dataParameter);
            }
        }
        if (data == null) {
            data = "";
        }
        return data;
    }





    public static String getJSONData(String url, String data) {
        byte[] dataBytes = null;
        try {
            dataBytes = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            dataBytes = data.getBytes();
        }
        // Copying keeps the per-call Authorization header out of the shared map.
        Map<String, String> httpHeaders = new HashMap<>(COMMON_HTTP_HEADERS);
        if (mNetToken != null) {
            httpHeaders.put("Authorization", "Bearer " + mNetToken);
        }
        byte[] result = CommonHttpProcessor.getNormalProcessor().doPostData(url, "application/json", dataBytes, httpHeaders);
        String json = "";
        // A null or empty reply yields "", matching the GET path.
        if (result != null && result.length > 0) {

            try {
                json = new String(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                json = new String(result);
            }
        }
        return json;
    }

    //get
    public static String HttpDataforGet(String url, HashMap<String, String> map) {
        Map<String, String> httpHeaders = new HashMap<>(COMMON_HTTP_HEADERS);
        if (mNetToken != null) {
            httpHeaders.put("Authorization", "Bearer " + mNetToken);
        }
        String json =  CommonHttpProcessor.getNormalProcessor().doGet(url, map, httpHeaders);
        if (json == null) {
            json = "";
        }
        return json;
    }


}
