/*
 * Supplies the request URL, the parameters and the response parsing that
 * AbstractHttpOssStsTokenFetcher needs to fetch temporary OSS credentials for H5 uploads.
 * getApiUrl joins the base URL to the fixed path. buildParams reads the stored user id and token
 * from SharedPreferenceUtil on each call, and parseData copies the response fields into an
 * OssStsToken.
 */
package com.solvezo.fileuploader.uploaders;

import android.content.Context;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.oss.AbstractHttpOssStsTokenFetcher;
import com.solvezo.zhenlipai.utils.oss.OssStsToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取 H5 上传使用的阿里云 OSS STS 临时密钥。
 * <p>
 * 继承 {@link AbstractHttpOssStsTokenFetcher}，提供请求路径、请求参数、响应解析。
 * </p>
 *
 * <pre>
 * 请求地址：
 *   {@code {baseUrl}/api/video/oss_sts_token}
 *
 * 返回示例：
 * {
 *   "access_key_id": "",
 *   "access_key_secret": "",
 *   "security_token": "",
 *   "bucket": "",
 *   "expiration": "", // ISO 8601 时间
 *   "endpoint": "" // 也可能是 host，需自动补 https://
 * }
 * </pre>
 */
public class H5UploadOssStsTokenFetcher extends AbstractHttpOssStsTokenFetcher {

    private static final String TAG = "H5UploadOssStsFetcher";
    private static final String STS_API_PATH = "api/video/oss_sts_token";

    private final Context mContext;

    /** 后端 API 基础地址（带或不带尾斜杠均可） */
    private final String mBaseUrl;

    /**
     * 构造函数
     *
     * @param context 应用上下文
     * @param baseUrl 后端 API 基础地址，例如 https://api.example.com
     */
    public H5UploadOssStsTokenFetcher(Context context, String baseUrl) {
        mContext = context;
        mBaseUrl = baseUrl;
    }

    @Override
    protected String getApiUrl() {
        // A base of "x" or "x/" both give "x/api/video/oss_sts_token", so the path never gets a
        // double or missing slash.
        String base = mBaseUrl.endsWith("/") ? mBaseUrl : mBaseUrl + "/";
        return base + STS_API_PATH;
    }

    @Override
    protected Map<String, String> buildParams() {
        SharedPreferenceUtil share = SharedPreferenceUtil.getInstance(mContext);
        // These values are read at request time, so they reflect whatever user data is stored at
        // that moment.
        int userId = share.loadIntPrefer("userId");
        String token = share.loadStrPrefer("token");

        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        // A missing token is sent as an empty string instead of being left out.
        params.put("usertoken", token != null ? token : "");
        params.put("source", "2");
        params.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
        params.put("version", "13.6");
        params.put("app_ver_code", VideoServiceUserInfoInterceptor.sAppVerCode);
        params.put("platform", "android");
        return params;
    }

    @Override
    protected OssStsToken parseData(JSONObject dataObj) {
        // optString yields an empty string for absent keys, so missing fields become empty values
        // instead of throwing; expiration and endpoint also pass through the inherited
        // parseIso8601 and ensureScheme helpers.
        OssStsToken token = new OssStsToken();
        token.setAccessKeyId(dataObj.optString("access_key_id"));
        token.setAccessKeySecret(dataObj.optString("access_key_secret"));
        token.setSecurityToken(dataObj.optString("security_token"));
        token.setBucket(dataObj.optString("bucket"));
        token.setExpirationTime(parseIso8601(dataObj.optString("expiration", "")));
        token.setEndpoint(ensureScheme(dataObj.optString("endpoint", "")));
        return token;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
