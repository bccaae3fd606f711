/*
 * Points the shared HTTP fetcher at the community upload STS endpoint. Each request carries the
 * stored user id and token, plus the upload path stored earlier in RuntimeCache under
 * KEY_COMMUNITY_PATH. The reply's data object is mapped field by field into an OssStsToken,
 * including the object key, content type and file URL. The endpoint is given a scheme and the
 * expiry is parsed from ISO 8601.
 */
package com.solvezo.zhenlipai.utils.oss;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 社区模块 OSS STS Token Fetcher。
 *
 * - query 参数中的 path 从 RuntimeCache 读取
 * - userId / token 从 SharedPreferences 读取
 * - 响应字段：status / data
 *
 */
public class CommunityOssStsTokenFetcher extends AbstractHttpOssStsTokenFetcher {

    /** 是否支持 Token 缓存 */
    public static final boolean SUPPORT_TOKEN_CACHE = true;
    /** RuntimeCache 中存储当前 community path 的 Key */
    public static final String  KEY_COMMUNITY_PATH  = "community_path";
    /** 社区模块 Token 在 OssStsTokenManager 中的固定缓存 Key */
    public static final String  CACHE_KEY_FIXED     = "community";

    private static final String STS_API_URL =
            NetworkConfig.url("https://api.example/check/getosssts");

    private final Context mContext;

    /**
     * @param context  Application Context（用于读取 SharedPreferences）
     */
    public CommunityOssStsTokenFetcher(Context context) {
        // Keeps only the application context, because the fetcher may be held by the process-wide
        // OssStsTokenManager for the life of the process.
        mContext = context.getApplicationContext();
    }

    // ==================== AbstractHttpOssStsTokenFetcher 覆写 ====================

    @Override
    protected String getLogTag() {
        return "CommunityOssStsFetcher";
    }

    /**
     * 状态码 0 为成功。
     */
    @Override
    protected boolean isSuccessStatus(int status) {
        return status == 0;
    }

    /** 从 SharedPreferences 读取用户信息，从 RuntimeCache 读取当前 community 上传路径 */
    @Override
    protected Map<String, String> buildParams() {
        // These values are read again on every fetch, so a new login or a new path takes effect on
        // the next request without rebuilding the fetcher.
        SharedPreferenceUtil pref = SharedPreferenceUtil.getInstance(mContext);
        int    userId = pref.loadIntPrefer("userId");
        String token  = pref.loadStrPrefer("token");
        // When no path has been stored, an empty "path" parameter is still sent rather than left
        // out.
        String path   = RuntimeCache.getOrDefault(KEY_COMMUNITY_PATH, "");

        Map<String, String> params = new HashMap<>();
        params.put("path",      path);
        params.put("userid",    String.valueOf(userId));
        // A missing stored token is sent as an empty string.
        params.put("usertoken", token != null ? token : "");
        return params;
    }

    @Override
    protected String getApiUrl() {
        return STS_API_URL;
    }

    /**
     * optString returns "" for absent keys, so missing fields become empty strings rather than
     * null. An empty Endpoint stays empty in ensureScheme. An absent Expiration reaches
     * parseIso8601 as "" and falls back to one hour from now.
     */
    @Override
    protected OssStsToken parseData(JSONObject data) {
        OssStsToken token = new OssStsToken();

        token.setAccessKeyId(data.optString("AccessKeyId"));
        token.setAccessKeySecret(data.optString("AccessKeySecret"));
        token.setSecurityToken(data.optString("SecurityToken"));
        token.setEndpoint(ensureScheme(data.optString("Endpoint")));
        token.setBucket(data.optString("Bucket"));
        token.setExpirationTime(parseIso8601(data.optString("Expiration", "")));
        token.setObjectKey(data.optString("Object"));
        token.setContentType(data.optString("ContentType"));
        token.setFileUrl(data.optString("FileUrl"));

        return token;
    }
}
