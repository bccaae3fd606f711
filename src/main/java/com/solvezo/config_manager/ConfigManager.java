/*
 * Fetches this app's key-value config as JSON, keeps the last 200 body with its ETag and
 * Last-Modified in SharedPreferences, and fills the in-memory map that getConfigValue reads. init
 * builds the URL, then a worker thread sends a GET, made conditional when a cached copy is usable.
 * On a 200 it takes the new body, and on a 304 or a failed request it uses that cached copy, then
 * loads the entries. The outcome reaches ConfigInitCallback on the main thread through
 * initCallback.
 */
package com.solvezo.config_manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ConfigManager {
    /**
     * Preference keys inside the SP_NAME file: etag and last_modified feed the conditional request
     * headers, and last_config holds the raw JSON of the last 200 response.
     */
    private static final String SP_KEY_ETAG = "etag";
    private static final String SP_KEY_LAST_CONFIGS = "last_config";
    private static final String SP_KEY_LAST_MODIFIED = "last_modified";
    private static final String SP_NAME = "_app_cfg_mgr_";
    /**
     * Written by the worker thread in init and read by getConfigValue; entries are added or
     * replaced but never removed, so keys from an earlier init stay.
     */
    private final HashMap<String, ConfigItem> mConfigs = new HashMap<>();
    private final SharedPreferences mLocalStore;
    private final String mApplicationId;
    private final String mVersion;
    private final long mVersionCode;

    @Inject
    public ConfigManager(Context context) {
        mLocalStore = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mApplicationId = context.getPackageName();

        String tmpVersion = "";
        long tmpVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(mApplicationId, PackageManager.GET_META_DATA);
            tmpVersion = packageInfo.versionName;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    tmpVersionCode = packageInfo.getLongVersionCode();
                }
            } catch (Exception e) {
                tmpVersionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
        }
        this.mVersion = tmpVersion;
        this.mVersionCode = tmpVersionCode;
    }

    /**
     * Starts one asynchronous load and returns at once; the callback gets true only when a config
     * JSON object was obtained and walked, even if it had no entries.
     */
    public void init(String configServer, ConfigInitCallback callback) {
        String url;
        try {
            // The package name plus .json becomes the last path segment, so a server base ending
            // in /cfg for package a.b yields /cfg/a.b.json; any exception here leaves url null and
            // posts false.
            Uri.Builder configUri = Uri.parse(configServer).buildUpon();
            configUri.appendPath(mApplicationId + ".json");
            url = configUri.build().toString();
        } catch (Exception e) {
            url = null;
        }
        if (url != null) {
            String lastModified = mLocalStore.getString(SP_KEY_LAST_MODIFIED, "");
            String etag = mLocalStore.getString(SP_KEY_ETAG, "");
            String lastConfigs = mLocalStore.getString(SP_KEY_LAST_CONFIGS, null);
            final String finalUrl = url;
            new Thread(() -> {
                JSONObject configJson;
                Map<String, String> headers = new HashMap<>();
                headers.put("x-application-id", mApplicationId);
                headers.put("x-connect-timeout", "3000");
                headers.put("x-read-timeout", "5000");
                // The cached JSON is used only when both it and its Last-Modified value are
                // stored; a copy saved without a last-modified header is ignored, so the request
                // goes out unconditional and a failed request has nothing to fall back on.
                if (TextUtils.isEmpty(lastConfigs) || TextUtils.isEmpty(lastModified)) {
                    configJson = null;
                } else {
                    try {
                        configJson = new JSONObject(lastConfigs);
                    } catch (JSONException e2) {
                        configJson = null;
                    }
                }
                // Conditional request only when a usable cached config exists
                if (configJson != null && configJson.length() > 0) {
                    if (!TextUtils.isEmpty(etag)) {
                        headers.put("If-None-Match", etag);
                    }
                    if (!TextUtils.isEmpty(lastModified)) {
                        headers.put("If-Modified-Since", lastModified);
                    }
                }
                Map<String, String> map = CommonHttpProcessor.getNormalProcessor().doGetWithResp(finalUrl, headers);
                // A null or empty map is a failure with no fallback to the cached copy.
                if (map == null || map.isEmpty()) {
                    initCallback(false, callback);
                    return;
                }
                try {
                    String respCode = map.get("RESP-CODE");
                    // && binds tighter than ||, so this passes for a 304, a 200, or no status code
                    // with RESP-EX set to "true"; for 304 and the no-code case configJson is still
                    // the cached copy, or null when none was usable, which then reports false.
                    if ("304".equals(respCode) || ("200".equals(respCode) || respCode == null && "true".equals(map.get("RESP-EX")))) {
                        if ("200".equals(respCode)) {
                            String respBody = map.get("RESP-BODY");
                            if (respBody == null || respBody.isEmpty()) {
                                initCallback(false, callback);
                                return;
                            }
                            JSONObject newConfigJson = null;
                            try {
                                newConfigJson = new JSONObject(respBody);
                            } catch (JSONException e4) {
                            }
                            if (newConfigJson == null) {
                                initCallback(false, callback);
                                return;
                            }
                            // The new body is stored before its entries are read; an ETag or
                            // Last-Modified missing from this response is removed, so validators
                            // from an older copy are not sent for this one.
                            SharedPreferences.Editor editor = mLocalStore.edit();
                            editor.putString(SP_KEY_LAST_CONFIGS, newConfigJson.toString());
                            String newEtag = map.get("etag");
                            if (!TextUtils.isEmpty(newEtag)) {
                                editor.putString(SP_KEY_ETAG, newEtag);
                            } else {
                                editor.remove(SP_KEY_ETAG);
                            }
                            String newLastModified = map.get("last-modified");
                            if (!TextUtils.isEmpty(newLastModified)) {
                                editor.putString(SP_KEY_LAST_MODIFIED, newLastModified);
                            } else {
                                editor.remove(SP_KEY_LAST_MODIFIED);
                            }
                            editor.apply();
                            configJson = newConfigJson;
                        }
                        if (configJson == null) {
                            initCallback(false, callback);
                            return;
                        }
                        // Each top-level key becomes a ConfigItem key and non-object values are
                        // skipped: {"k":{"value":"v","desc":"d"}} stores v under k, while a
                        // missing value becomes an empty string that getConfigValue treats as
                        // absent.
                        Iterator<String> it = configJson.keys();
                        while (true) {
                            if (it.hasNext()) {
                                String appKey = it.next();
                                Object configItemObj = configJson.get(appKey);
                                if (configItemObj instanceof JSONObject) {
                                    JSONObject configItem = (JSONObject) configItemObj;
                                    configItem.optString("key");
                                    String configValue = configItem.optString("value");
                                    String configDesc = configItem.optString("desc");
                                    ConfigItem item = new ConfigItem(appKey, configValue, configDesc);
                                    mConfigs.put(appKey, item);
                                }
                            } else {
                                initCallback(true, callback);
                                return;
                            }
                        }
                    } else {
                        initCallback(false, callback);
                    }
                } catch (JSONException e5) {
                    initCallback(false, callback);
                }
            }).start();
            return;
        }
        initCallback(false, callback);
    }

    /**
     * Posts to the main looper, so the callback always runs on the UI thread whichever thread
     * reached the outcome.
     */
    private void initCallback(boolean initOk, ConfigInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onConfigInitResult(initOk));
    }

    /**
     * Returns defValue when the key is absent, maps to null, or holds a null or empty value; a
     * stored "" with default "x" returns "x".
     */
    public String getConfigValue(String configKey, String defValue) {
        if (mConfigs.containsKey(configKey)) {
            ConfigItem configItem = mConfigs.get(configKey);
            if (configItem != null) {
                String value = configItem.getValue();
                return (value == null || value.isEmpty()) ? defValue : value;
            }
        }
        return defValue;
    }

    /**
     * True only when the stored value is exactly "true"; before init succeeds or when the key is
     * missing, the "false" default makes it false.
     */
    public boolean userCanChangeMobile() {
        return "true".equals(getConfigValue(ConfigKeys.APP_GLOBAL_USER_CAN_CHANGE_MOBILE, "false"));
    }

    public interface ConfigInitCallback {
        void onConfigInitResult(boolean isSuccess);
    }
}
