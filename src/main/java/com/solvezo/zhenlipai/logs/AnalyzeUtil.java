/*
 * Collects analytics: event forwards a feature event to MobclickAgent and, in its map form, also
 * turns the items into a JSON log. reportLog wraps each log with cached app and device fields,
 * fresh time and network fields, and a copy of the logged-in user's fields, then posts it as a
 * one-element JSON array from a new thread. User data lives in a static JSONObject that
 * refreshLoginUser rewrites and reportLog copies, both under the class lock. Most failures are
 * caught and either dropped or written into the payload as text instead of thrown.
 */
package com.solvezo.zhenlipai.logs;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.solvezo.library.BuildConfig;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyzeUtil {

    /**
     * App, device and install-id fields, built on first use by getCommonFields and reused
     * afterwards.
     */
    private static JSONObject sCommonFields = null;
    /**
     * Logged-in user fields; read and written only while holding the AnalyzeUtil class lock.
     */
    private final static JSONObject sUserInfo = new JSONObject();

    private AnalyzeUtil() {
    }

    /**
     * SimpleDateFormat is not thread-safe, so getCurrentFields formats with it only inside
     * synchronized (SDF).
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Replaces the user fields with those of luinfo under the class lock. The six keys are removed
     * first so no stale value survives when a new one is null; utk and np are only removed, never
     * set. If luinfo is null or a put throws, keys already put stay and the message is stored
     * under ex, which no later call removes.
     */
    public synchronized static void refreshLoginUser(LoginUser luinfo) {
        try {
            sUserInfo.remove("uid");
            sUserInfo.remove("utk");
            sUserInfo.remove("name");
            sUserInfo.remove("nick");
            sUserInfo.remove("np");
            sUserInfo.remove("cert");
            sUserInfo.put("uid", luinfo.getUserId());
            sUserInfo.put("name", luinfo.getUserName());
            sUserInfo.put("nick", luinfo.getNickname());
            // The certification value is turned into a string, so it is sent as text rather than a
            // number.
            String cert = String.valueOf(luinfo.getCertification());
            sUserInfo.put("cert", cert);
        } catch (Exception ex) {
            try {
                sUserInfo.put("ex", ex.getMessage());
            } catch (Exception iex) {
            }
        }
    }


    /**
     * Builds the common fields once and caches them; an empty cached object counts as missing and
     * is rebuilt on the next call.
     */
    private static JSONObject getCommonFields(Context context) {
        if (sCommonFields != null && sCommonFields.length() > 0) {
            return sCommonFields;
        }
        JSONObject common = new JSONObject();
        String pkgName = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo applicationPackageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);

            common.put("ver_code", applicationPackageInfo.versionCode);
            common.put("ver_name", applicationPackageInfo.versionName);
        } catch (Exception e) {
            try {
                // When the package lookup fails, both version keys are left out and the message is
                // recorded under ver_info instead.
                common.put("ver_info", "ex:" + e.getMessage());
            } catch (Exception ex) {
            }
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0x00000080);
            // The label is stored as the CharSequence getApplicationLabel returns; on failure
            // app_name holds ex: followed by the message.
            common.put("app_name", pm.getApplicationLabel(info));
        } catch (Exception e) {
            try {
                common.put("app_name", "ex:" + e.getMessage());
            } catch (Exception ex) {
            }
        }
        try {
            common.put("pkgName", pkgName);
            common.put("platform", "android");
        } catch (JSONException e) {
        }
        // Device facts come from android.os.Build; if any put fails, device becomes an object
        // holding only the error message.
        try {
            JSONObject ds = new JSONObject();
            ds.put("brand", Build.BRAND);
            ds.put("deviceModel", Build.MODEL);
            ds.put("apiLevel", Build.VERSION.SDK_INT);
            ds.put("release", Build.VERSION.RELEASE);
            common.put("device", ds);
        } catch (Throwable e) {
            try {
                JSONObject ds = new JSONObject();
                ds.put("ex", e.getMessage());
                common.put("device", ds);
            } catch (Exception ex) {
            }
        }
        // A random id is kept in the private file .analyze_log.uid, so the same did value is sent
        // on every run until the app's files are cleared.
        String uidstr = null;
        // A missing or unreadable file is ignored here and leads to a new id below.
        try (InputStream fio = context.openFileInput(".analyze_log.uid")) {
            byte[] bytes = StreamUtils.readStream(fio);
            if (bytes != null && bytes.length > 0) {
                uidstr = new String(bytes, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
        }
        // If writing the new id fails, it is still used for this process, but another one is
        // generated the next time the common fields must be built.
        if (uidstr == null || uidstr.isEmpty()) {
            uidstr = ConverterUtils.uuid();
            try (OutputStream fio = context.openFileOutput(".analyze_log.uid", Context.MODE_PRIVATE)) {
                fio.write(uidstr.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
            }
        }
        if (uidstr != null && !uidstr.isEmpty()) {
            try {
                common.put("did", uidstr);
            } catch (Exception e) {
            }
        }
        sCommonFields = common;
        return sCommonFields;
    }

    /**
     * Builds the fields that change per report, the formatted local time and the network type,
     * recomputed on every call.
     */
    private static JSONObject getCurrentFields(Context context) {
        JSONObject currents = new JSONObject();
        try {
            Date now = new Date();
            String sysTime;
            synchronized (SDF) {
                sysTime = SDF.format(now);
            }
            currents.put("sys_time", sysTime);
        } catch (Throwable e) {
            try {
                currents.put("sys_time", "ex:" + e.getMessage());
            } catch (Exception ex) {
            }
        }
        try {
            String network = "none";
            // Without ACCESS_NETWORK_STATE the value is denied; with it and no active network it
            // is none; otherwise type and subtype joined by a dash, such as MOBILE-LTE.
            int checkResult = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
            if (PackageManager.PERMISSION_GRANTED == checkResult) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo anInfo = connectivityManager.getActiveNetworkInfo();
                network = (anInfo == null) ? "none" : (anInfo.getTypeName() + "-" + anInfo.getSubtypeName());
            } else {
                network = "denied";
            }
            currents.put("network", network);
        } catch (Throwable e) {
            try {
                currents.put("network", "exception: " + e.getMessage());
            } catch (Exception ex) {
            }
        }
        return currents;
    }

    /**
     * Sends log to the ykapplogs dataset using the token held in this method.
     */
    public static void reportLog(Context context, JSONObject log) {
        String token = "YOUR_INGEST_TOKEN";
        String setName = "ykapplogs";
        reportLog(context, token, setName, log);
    }

    /**
     * Does nothing unless BuildConfig.RLEN is true. Builds one record with common, current, user
     * and log parts, wraps it in a JSON array and posts it from a new thread, so the caller never
     * waits on the network and is not told of failure.
     */
    public static void reportLog(Context context, String token, String setName, JSONObject log) {
        if (!BuildConfig.RLEN) {
            return;
        }
        JSONArray attas = new JSONArray();
        JSONObject atta = new JSONObject();
        // Common fields are computed on the caller's thread, so the first call also does package
        // lookups and file I/O there.
        JSONObject comFields = getCommonFields(context);
        try {
            atta.put("common", comFields);
        } catch (Exception e) {
        }
        JSONObject currentFields = getCurrentFields(context);
        try {
            atta.put("current", currentFields);
        } catch (Exception e) {
        }
        // A copy is attached, taken under the same lock that refreshLoginUser holds.
        JSONObject user = null;
        synchronized (AnalyzeUtil.class) {
            try {
                user = new JSONObject(sUserInfo.toString());
            } catch (JSONException e) {
            }
        }
        // An empty user object, as before any refreshLoginUser call, leaves the user part out.
        if (user != null && user.length() > 0) {
            try {
                atta.put("user", user);
            } catch (Exception e) {
                try {
                    atta.put("user-ex", e.getMessage());
                } catch (Exception ie) {
                }
            }
        }
        try {
            // If log is null, put removes the key, so the record is sent without a log part.
            atta.put("log", log);
            attas.put(atta);
        } catch (JSONException e) {
        }
        // Each report starts its own thread; there is no queue, retry or limit on how many run at
        // once.
        Thread thread = new Thread(() -> {
            try {
                CommonHttpProcessor processor = CommonHttpProcessor.getNormalProcessor();
                // The host is kept Base64-encoded and decoded at send time; trim removes
                // surrounding whitespace such as a line break from the decoded text.
                String urlBase64 = "YXBpLmF4aW9tLmNvCg==";
                byte[] urlbytes = Base64.decode(urlBase64, Base64.NO_WRAP);
                String urlHost = new String(urlbytes, StandardCharsets.UTF_8).trim();
                String url = "https://" + urlHost + "/v1/datasets/" + setName + "/ingest";
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token);
                byte[] postData = attas.toString().getBytes(StandardCharsets.UTF_8);
                // The return value of doPostData is not used, and any failure while posting is
                // caught and dropped.
                processor.doPostData(url, "application/json", postData, headers);
            } catch (Throwable e) {
            }
        });
        thread.start();
    }

    /**
     * Sends the event to MobclickAgent, then builds a log of feature plus each item as a string
     * field and reports it. items must not be null: only JSONException is caught around the loop,
     * so a null map throws NullPointerException after the MobclickAgent call.
     */
    public static void event(Context context, String feature, Map<String, String> items) {
        try {
            MobclickAgent.onEvent(context, feature, items);
        } catch (Exception e) {
        }
        JSONObject log = new JSONObject();
        try {
            log.put("feature", feature);
            for (String key : items.keySet()) {
                // An item whose key is feature replaces the feature value put above.
                log.put(key, items.get(key));
            }
            reportLog(context, log);
        } catch (JSONException e) {
        }
    }


    /**
     * Only notifies MobclickAgent; unlike the map form it sends nothing through reportLog.
     */
    public static void event(Context context, String feature) {
        try {
            MobclickAgent.onEvent(context, feature);
        } catch (Exception e) {
        }
    }

}
