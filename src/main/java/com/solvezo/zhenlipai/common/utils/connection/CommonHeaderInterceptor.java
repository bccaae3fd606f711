/*
 * Adds per-feature headers to OkHttp requests. Static maps hold the headers keyed by feature id.
 * updateFeatureHeader and removeFeatureHeader change those maps under the class lock. Each
 * interceptor instance is bound to one feature id and reads a copy of that feature's map under the
 * same lock as a request passes through. Headers already set on the request take precedence over
 * stored ones.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonHeaderInterceptor implements Interceptor {
    private final String mFeatureId;
    /**
     * Written by updateAuthorization; a later call with the same type replaces the earlier token.
     */
    private static final Map<String, String> sAuthorizationHeaders=new HashMap<>();
    private static final Map<String, Map<String, String>> sCustomHeaders = new HashMap<>();

    /**
     * Arguments must be non-null because they are trimmed; values that are blank after trimming
     * are ignored.
     */
    public static void updateAuthorization(String type, String token) {
        String typeStr = type.trim();
        String tokenStr = token.trim();
        if (typeStr.isEmpty() || tokenStr.isEmpty()) {
            return;
        }
        sAuthorizationHeaders.put(typeStr, tokenStr);
    }
    public static synchronized void updateFeatureHeader(String featureId, String key, String value) {
        String featureIdStr = featureId.trim();
        String headerKeyStr = key.trim();
        String headerValueStr = value.trim();
        if (featureIdStr.isEmpty() || headerKeyStr.isEmpty() || headerValueStr.isEmpty()) {
            return;
        }
        // Ids and keys are stored trimmed, while the constructor's featureId is used as given, so
        // it must already match the trimmed form.
        Map<String, String> headers = sCustomHeaders.get(featureIdStr);
        if (headers == null) {
            headers = new HashMap<>();
            sCustomHeaders.put(featureIdStr, headers);
        }
        headers.put(headerKeyStr, headerValueStr);
    }

    public static synchronized void removeFeatureHeader(String featureId, String key) {
        String featureIdStr = featureId.trim();
        String headerKeyStr = key.trim();
        if (featureIdStr.isEmpty() || headerKeyStr.isEmpty()) {
            return;
        }
        Map<String, String> headers = sCustomHeaders.get(featureIdStr);
        if (headers != null) {
            headers.remove(headerKeyStr);
            // Dropping an emptied map lets intercept see null and skip building a new request.
            if (headers.isEmpty()) {
                sCustomHeaders.remove(featureIdStr);
            }
        }
    }

    public CommonHeaderInterceptor(String featureId) {
        mFeatureId = featureId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> customHeaders;
        synchronized (CommonHeaderInterceptor.class) {
            Map<String, String> stored = sCustomHeaders.get(mFeatureId);
            // Copying under the lock lets the loop below run without the lock while other threads
            // change the stored map.
            customHeaders = stored == null ? null : new HashMap<>(stored);
        }
        if (customHeaders != null) {
            if (!customHeaders.isEmpty()) {
                Request.Builder builder = request.newBuilder();
                for (String key : customHeaders.keySet()) {
                    String value = customHeaders.get(key);
                    if (value != null) {
                        String headerValue = request.header(key);
                        // A header the caller already set with a non-empty value is kept; for
                        // example, if the request has X-A: 1 and the store has X-A: 2, then X-A: 1
                        // is sent.
                        if (headerValue == null || headerValue.isEmpty()) {
                            builder.header(key, value);
                        }
                    }
                }
                request = builder.build();
            }
        }
        return chain.proceed(request);
    }
}
