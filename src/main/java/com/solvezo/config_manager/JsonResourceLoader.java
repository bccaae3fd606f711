/*
 * Loads a JSON resource into an object of the caller's class with Gson. It answers first from a
 * cached file whose stored version meets the required one, else from a bundled asset, and in every
 * case starts a network refresh on a daemon thread. Per cacheKey, SharedPreferences hold the file
 * path, version, ETag and Last-Modified, while bodies live as files under the app cache directory.
 * A local hit is delivered on the caller's thread and network outcomes on the main looper, so one
 * call may reach the callback twice.
 */
package com.solvezo.config_manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonResourceLoader {

    private static final String TAG = "JsonResourceLoader";
    /**
     * Preference keys are cacheKey plus a suffix: for cacheKey "cities" the path sits under
     * "cities_file" and the version under "cities_version".
     */
    private static final String SP_NAME = "_json_resource_loader_";
    private static final String SP_SUFFIX_FILE = "_file";
    private static final String SP_SUFFIX_VERSION = "_version";
    private static final String SP_SUFFIX_LAST_MODIFIED = "_last_modified";
    private static final String SP_SUFFIX_ETAG = "_etag";

    private final Context mContext;
    private final SharedPreferences mSharedPreferences;
    private final Gson mGson;

    /**
     * Called on the caller's thread for a cache or asset hit, and on the main thread for results
     * from refreshFromNetwork.
     */
    public interface LoadCallback<T> {
        void onLoadComplete(JsonResourceLoadResult<T> result);
    }

    public JsonResourceLoader(Context context) {
        this.mContext = context.getApplicationContext();
        this.mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.mGson = new Gson();
    }

    /**
     * No result at all is delivered when neither local source has data and the refresh yields no
     * usable response.
     */
    public <T> void loadJson(String assetsPath, String networkUrl,
                             String cacheKey, int version,
                             Class<T> cacheClassType, LoadCallback<T> callback) {

        JsonResourceLoadResult<T> cacheResult = loadFromCache(cacheKey, version, cacheClassType);
        if (cacheResult != null && cacheResult.isSuccess()) {
            callback.onLoadComplete(cacheResult);
            refreshFromNetwork(networkUrl, cacheKey, version, cacheClassType, callback);
            return;
        }

        // Assets are tried only when the cache misses; their version comes from the JSON's own
        // version field, not from the version argument.
        JsonResourceLoadResult<T> assetsResult = loadFromAssets(assetsPath, cacheClassType);
        if (assetsResult != null && assetsResult.isSuccess()) {
            callback.onLoadComplete(assetsResult);
            refreshFromNetwork(networkUrl, cacheKey, version, cacheClassType, callback);
            return;
        }

        refreshFromNetwork(networkUrl, cacheKey, version, cacheClassType, callback);
    }

    /**
     * Returns null when no path is stored, the stored version is below the required one, the file
     * is gone, or parsing fails or yields null; stored 1 with required 2 returns null but keeps
     * the file and its metadata.
     */
    private <T> JsonResourceLoadResult<T> loadFromCache(String cacheKey, int requiredVersion, Class<T> classType) {
        String filePath = mSharedPreferences.getString(cacheKey + SP_SUFFIX_FILE, null);
        int cachedVersion = mSharedPreferences.getInt(cacheKey + SP_SUFFIX_VERSION, 0);

        if (filePath == null || filePath.isEmpty()) {
            return null;
        }

        if (cachedVersion < requiredVersion) {
            return null;
        }

        File cacheFile = new File(filePath);
        // A recorded path whose file has vanished wipes all four entries for the key, so the next
        // refresh goes out without ETag or Last-Modified and fetches a full body.
        if (!cacheFile.exists()) {
            clearCache(cacheKey);
            return null;
        }

        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(cacheFile), "UTF-8"))) {
            T data = mGson.fromJson(reader, classType);
            if (data != null) {
                return JsonResourceLoadResult.success(
                        JsonResourceLoadResult.Source.CACHE, data, cachedVersion);
            }
        } catch (Exception e) {
            // Gson syntax errors land here too, since the catch takes any Exception; the caller
            // then sees a miss.
            Log.w(TAG, "Failed to load from cache: " + filePath, e);
        }

        return null;
    }

    /**
     * Reads the whole asset into one string and parses it; returns null for an empty asset, a null
     * parse result or an IOException.
     */
    private <T> JsonResourceLoadResult<T> loadFromAssets(String assetsPath, Class<T> classType) {
        try {
            InputStream is = mContext.getAssets().open(assetsPath);
            if (is != null) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                is.close();

                String json = sb.toString();
                if (!json.isEmpty()) {
                    T data = mGson.fromJson(json, classType);
                    if (data != null) {
                        int version = extractVersion(json);
                        return JsonResourceLoadResult.success(
                                JsonResourceLoadResult.Source.ASSETS, data, version);
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed to load from assets: " + assetsPath, e);
        }

        return null;
    }

    /**
     * Sends a GET with any stored ETag and Last-Modified as validators, then acts on the status: a
     * 304 rereads the cache, a 200 is parsed, saved and posted, and a failed request with RESP-EX
     * "true" falls back to the cache. Any other status, an empty response or an exception posts
     * nothing.
     */
    private <T> void refreshFromNetwork(String networkUrl, String cacheKey, int requiredVersion,
                                        Class<T> classType, LoadCallback<T> callback) {
        Thread networkThread = new Thread(() -> {
            try {
                String lastModified = mSharedPreferences.getString(
                        cacheKey + SP_SUFFIX_LAST_MODIFIED, "");
                String etag = mSharedPreferences.getString(
                        cacheKey + SP_SUFFIX_ETAG, "");

                Map<String, String> headers = new HashMap<>();
                // Timeouts travel as headers in this map, longer than ConfigManager's 3000 and
                // 5000.
                headers.put("x-connect-timeout", "5000");
                headers.put("x-read-timeout", "10000");

                // Validators are sent whenever stored, whether or not the cached copy passed the
                // version check in loadJson.
                if (!TextUtils.isEmpty(etag)) {
                    headers.put("If-None-Match", etag);
                }
                if (!TextUtils.isEmpty(lastModified)) {
                    headers.put("If-Modified-Since", lastModified);
                }

                CommonHttpProcessor processor = CommonHttpProcessor.getNormalProcessor();
                Map<String, String> response = processor.doGetWithResp(networkUrl, headers);

                if (response == null || response.isEmpty()) {
                    return;
                }

                String respCode = response.get("RESP-CODE");

                if ("304".equals(respCode)) {
                    Log.d(TAG, "Network returned 304, using cached data");
                    // The same version check applies here, so a 304 for a copy below
                    // requiredVersion posts nothing.
                    JsonResourceLoadResult<T> cacheResult = loadFromCache(cacheKey, requiredVersion, classType);
                    if (cacheResult != null) {
                        postResult(callback, cacheResult);
                    }
                } else if ("200".equals(respCode)) {
                    String respBody = response.get("RESP-BODY");
                    if (!TextUtils.isEmpty(respBody)) {
                        // Parsed before saving, so a body Gson rejects is never written to the
                        // cache.
                        T data = mGson.fromJson(respBody, classType);
                        if (data != null) {
                            // The saved and reported version is the body's version field, not
                            // requiredVersion: a body with version 1 fetched with required 2 is
                            // posted, yet the next loadJson with 2 skips that cache.
                            int version = saveToCache(respBody, cacheKey, response);
                            postResult(callback, JsonResourceLoadResult.success(
                                    JsonResourceLoadResult.Source.NETWORK, data, version));
                        }
                    }
                } else if (respCode == null && "true".equals(response.get("RESP-EX"))) {
                    Log.w(TAG, "Network error, using cached data");
                    JsonResourceLoadResult<T> cacheResult = loadFromCache(cacheKey, requiredVersion, classType);
                    if (cacheResult != null) {
                        postResult(callback, cacheResult);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Network refresh failed", e);
            }
        });
        networkThread.setDaemon(true);
        networkThread.start();
    }

    /**
     * Writes the body under the app cache directory, e.g. cacheKey cities with version 4 gives
     * json_resources/cities_4.json, then records path and version; ETag and Last-Modified are
     * overwritten only when the response has them, so absent ones keep earlier values.
     */
    private int saveToCache(String json, String cacheKey, Map<String, String> response) {
        int version = extractVersion(json);

        try {
            File cacheDir = new File(mContext.getCacheDir(), "json_resources");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            String fileName = cacheKey + "_" + version + ".json";
            File cacheFile = new File(cacheDir, fileName);

            FileOutputStream fos = new FileOutputStream(cacheFile);
            fos.write(json.getBytes("UTF-8"));
            fos.close();

            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(cacheKey + SP_SUFFIX_FILE, cacheFile.getAbsolutePath());
            editor.putInt(cacheKey + SP_SUFFIX_VERSION, version);

            String newEtag = response.get("etag");
            if (!TextUtils.isEmpty(newEtag)) {
                editor.putString(cacheKey + SP_SUFFIX_ETAG, newEtag);
            }

            String newLastModified = response.get("last-modified");
            if (!TextUtils.isEmpty(newLastModified)) {
                editor.putString(cacheKey + SP_SUFFIX_LAST_MODIFIED, newLastModified);
            }

            editor.apply();
            Log.d(TAG, "Saved to cache: " + cacheFile.getAbsolutePath() + ", version: " + version);

        } catch (IOException e) {
            Log.e(TAG, "Failed to save to cache", e);
        }

        // The version is returned even if writing failed, and in that case the preferences keep
        // the previous path and version.
        return version;
    }

    /**
     * Reads the top-level version field; a missing or non-numeric field, or text that is not a
     * JSON object, gives 0.
     */
    private int extractVersion(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optInt("version", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Deletes the cached file if present and removes all four preference entries for the key.
     */
    private void clearCache(String cacheKey) {
        String filePath = mSharedPreferences.getString(cacheKey + SP_SUFFIX_FILE, null);
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(cacheKey + SP_SUFFIX_FILE);
        editor.remove(cacheKey + SP_SUFFIX_VERSION);
        editor.remove(cacheKey + SP_SUFFIX_LAST_MODIFIED);
        editor.remove(cacheKey + SP_SUFFIX_ETAG);
        editor.apply();
    }

    /**
     * Posts to the main looper so network results reach the callback on the UI thread.
     */
    private <T> void postResult(LoadCallback<T> callback, JsonResourceLoadResult<T> result) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoadComplete(result));
    }
}
