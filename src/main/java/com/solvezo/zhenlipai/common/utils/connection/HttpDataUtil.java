package com.solvezo.zhenlipai.common.utils.connection;

import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP helpers of the older request classes. Every call waits for the reply and returns
 * its body as a string; a failed call (no connection, bad URL, an HTTP error without a body)
 * returns an empty string, so callers that parse it with org.json get a JSONException.
 */
public class HttpDataUtil {

    private static final String TAG = "HttpDataUtil";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * POST of the parameters as a form (application/x-www-form-urlencoded).
     */
    public static String getJSONData(String url, Map<String, String> map) {
        return getJSONData(url, map, null);
    }

    /**
     * POST of the parameters as a form, with extra headers given as name, value, name, value...
     */
    public static String getJSONData(String url, Map<String, String> map, String[] headerArgs) {
        FormBody.Builder form = new FormBody.Builder();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        Request.Builder builder = newBuilder(url);
        if (builder == null) {
            return "";
        }
        if (headerArgs != null) {
            for (int i = 0; i + 1 < headerArgs.length; i += 2) {
                if (headerArgs[i] != null && headerArgs[i + 1] != null) {
                    builder.header(headerArgs[i], headerArgs[i + 1]);
                }
            }
        }
        builder.post(form.build());
        return execute(builder.build());
    }

    /**
     * GET with the parameters appended to the URL as a query string.
     */
    public static String HttpDataforGet(String url, Map<String, String> map) {
        HttpUrl base = parse(url);
        if (base == null) {
            return "";
        }
        HttpUrl.Builder urlBuilder = base.newBuilder();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        return execute(request);
    }

    /**
     * PUT of the parameters as a form.
     */
    public static String HttpDataforPut(String url, Map<String, String> map) {
        FormBody.Builder form = new FormBody.Builder();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        Request.Builder builder = newBuilder(url);
        if (builder == null) {
            return "";
        }
        builder.put(form.build());
        return execute(builder.build());
    }

    /**
     * POST of a JSON body, with the given headers (may be null).
     */
    public static String PostBody(String url, String body, Map<String, String> headers) {
        Request.Builder builder = newBuilder(url);
        if (builder == null) {
            return "";
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        builder.post(RequestBody.create(JSON, body == null ? "" : body));
        return execute(builder.build());
    }

    private static HttpUrl parse(String url) {
        if (url == null) {
            return null;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            Log.e(TAG, "bad url: " + url);
        }
        return parsed;
    }

    private static Request.Builder newBuilder(String url) {
        HttpUrl parsed = parse(url);
        return parsed == null ? null : new Request.Builder().url(parsed);
    }

    private static String execute(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        } catch (IOException e) {
            Log.e(TAG, request.method() + " " + request.url() + " failed: " + e);
            return "";
        }
    }
}
