/*
 * Fetches a temporary OSS credential with one HTTP GET and turns the JSON reply into an
 * OssStsToken, while subclasses supply the endpoint, the query parameters and the field mapping.
 * fetchToken builds the URL from getApiUrl and buildParams and applies headers from buildHeaders.
 * It then requires HTTP 200, a status accepted by isSuccessStatus and a non-null "data" object
 * before passing that object to parseData. Every failure, including any thrown exception, is
 * logged under getLogTag and returned as null, so callers never see an exception. parseIso8601 and
 * ensureScheme are helpers for parseData implementations.
 */
package com.solvezo.zhenlipai.utils.oss;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * HTTP 类型 STS Token 获取器的通用基类。
 *
 * 封装了 HTTP 请求、JSON 解析、统一响应格式（{status, data}）
 * 及常用工具方法，子类只需实现少量抽象方法即可完成一个新 Fetcher。
 *
 */
public abstract class AbstractHttpOssStsTokenFetcher implements OssStsTokenFetcher {

    private static final String TAG = "AbstractHttpOssSts";
    /**
     * Both timeouts are in milliseconds, 10 s each: one bounds opening the connection and the
     * other bounds each wait for response bytes.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT    = 10000;

    // ==================== OssStsTokenFetcher 实现 ====================

    @Override
    public OssStsToken fetchToken() {
        HttpURLConnection conn = null;
        try {
            // Built inside the try, so a malformed URL or an exception from a subclass hook is
            // caught below and yields null.
            String urlStr = buildUrlWithParams();

            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            Map<String, String> headers = buildHeaders();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // getResponseCode actually sends the request, so headers must be set before this
            // point. Any code other than exactly 200, including other 2xx codes, is treated as
            // failure.
            int responseCode = conn.getResponseCode();
            if (responseCode != 200) {
                Log.w(getLogTag(), "STS API returned HTTP " + responseCode);
                return null;
            }

            String responseStr = readResponse(conn);
            // 响应中含有凭证，不记录内容
            Log.d(getLogTag(), "STS API response received, length=" + responseStr.length());

            JSONObject json = new JSONObject(responseStr);
            // A missing or non-numeric "status" becomes -1, which the default isSuccessStatus
            // rejects, so a reply without a status counts as an error.
            int status = json.optInt("status", -1);
            if (!isSuccessStatus(status)) {
                String msg = json.optString("msg", "unknown error");
                Log.w(getLogTag(), "STS API error: status=" + status + ", msg=" + msg);
                return null;
            }

            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                Log.w(getLogTag(), "STS API returned null data");
                return null;
            }

            // parseData may still return null, and any exception it throws is caught below and
            // also yields null.
            return parseData(data);

        } catch (Exception e) {
            Log.e(getLogTag(), "Failed to fetch STS token", e);
            return null;
        } finally {
            // Releases the connection on every path, including the early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // ==================== 子类必须/可选覆写的钩子 ====================

    /**
     * 获取 STS API 完整 URL（若有额外 query 参数，会被拼接到 URL 末尾）。
     */
    protected abstract String getApiUrl();

    /**
     * 构建需要拼接到 URL 的 query 参数，无参数时返回空 Map。
     */
    protected abstract Map<String, String> buildParams();

    /**
     * 构建请求 Header（默认返回空 Map）。
     */
    protected Map<String, String> buildHeaders() {
        // An immutable empty map that fetchToken only iterates, so no headers are added by
        // default.
        return Collections.emptyMap();
    }

    /**
     * 从响应 data JSONObject 中解析 OssStsToken。
     */
    protected abstract OssStsToken parseData(JSONObject data);

    /**
     * 判断状态码是否为成功（默认 0 为成功）。
     */
    protected boolean isSuccessStatus(int status) {
        return status == 0;
    }

    /**
     * 返回日志 TAG（默认类名简写，子类可覆写）。
     */
    protected String getLogTag() {
        return TAG;
    }

    // ==================== 内部辅助方法 ====================

    /**
     * 自动处理已有/没有 query 参数两种场景下的 URL 拼接。
     */
    protected String buildUrlWithParams() {
        String baseUrl = getApiUrl();
        Map<String, String> params = buildParams();
        if (params.isEmpty()) {
            return baseUrl;
        }
        StringBuilder sb = new StringBuilder(baseUrl);
        // 若 baseUrl 已含 query（如含 '?'），追加用 '&'，否则用 '?'
        sb.append(baseUrl.contains("?") ? "&" : "?");
        boolean first = true;
        // Keys and values are URL-encoded as UTF-8, so a space becomes '+' and '&' becomes %26.
        // Pairs follow the map's iteration order, which a HashMap does not fix.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append("&");
            }
            sb.append(encodeParam(entry.getKey())).append("=").append(encodeParam(entry.getValue()));
            first = false;
        }
        return sb.toString();
    }

    /**
     * 解析 ISO 8601 UTC 时间字符串（格式 yyyy-MM-dd'T'HH:mm:ss'Z'）为毫秒时间戳。
     * 解析失败时 fallback 为当前时间 + 1 小时。
     */
    protected long parseIso8601(String isoTime) {
        try {
            // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
            // Only whole seconds followed by a literal 'Z' and read as UTC parse. Fractional
            // seconds, an offset such as +08:00, or an empty string throw and reach the fallback.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(isoTime);
            return date.getTime();
        } catch (Exception e) {
            Log.w(getLogTag(), "Failed to parse expiration: " + isoTime + ", fallback to +1h");
            // The fallback is 3,600,000 ms from now, so with the one-minute margin in
            // OssStsToken.isExpired an unparseable expiry still gives a token usable for about 59
            // minutes.
            return System.currentTimeMillis() + 3600 * 1000L;
        }
    }

    /**
     * 确保 URL 带有协议前缀，若无则补 "https://"。
     */
    protected String ensureScheme(String endpoint) {
        if (endpoint.isEmpty()) return endpoint;
        if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
            return "https://" + endpoint;
        }
        return endpoint;
    }

    // ==================== 私有方法 ====================

    private static String encodeParam(String s) {
        try {
            // String.valueOf turns a null into the text "null" instead of throwing. UTF-8 support
            // is required of every Java platform, so the IllegalStateException branch is not
            // expected to run.
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String readResponse(HttpURLConnection conn) throws Exception {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(conn.getInputStream(), "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        // readLine drops line terminators, so the lines are joined without newlines. JSON does not
        // allow raw line breaks inside strings, so this changes only whitespace between tokens.
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }
}
