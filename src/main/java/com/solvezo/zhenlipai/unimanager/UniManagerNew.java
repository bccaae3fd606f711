/*
 * Starts embedded mini-program apps through the mini-program SDK, picking for each app the newest
 * of three sources: the installed copy, a package bundled in the APK assets, or a package named by
 * a server update check. `startMP` either opens the app as it stands (`startMPLocal`) or first
 * queries the server on a background executor; a newer package is downloaded, checked against its
 * size and MD5, and stored before being released and opened. Bundled versions are read lazily into
 * a shared static cache. Each opened instance is kept under the key "appId#redirectPath", with a
 * list of keys in open order so the close callbacks and `restoreUniMPInstance` can reuse or bring
 * back running instances.
 */
package com.solvezo.zhenlipai.unimanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class UniManagerNew {
    private static final String TAG = "UNI_MGR";
    public static final String DIR_WIDGET_VER_STORE_DIR = "uapps/ver/";
    public static final String DIR_WIDGET_DOWNLOAD_TEMP_DIR = "uapps/temp/";
    private static final String SP_NAME = "yiku_umgr";
    private static final String SP_KEY_BUNDLE_APP_VER_SUFFIX = "_bvc";
    /**
     * Two core and four maximum threads, but with an unbounded queue a ThreadPoolExecutor never
     * grows past its core size, so at most two update checks or downloads run at once and the rest
     * wait in order.
     */
    private static final Executor sExecutor = new ThreadPoolExecutor(2, 4, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    /**
     * Maps appId to the bundled package's version object (read for its "code" field), filled
     * lazily from the assets by `startVersionCheckLogic` and `shouldReleaseBundleWidget`.
     */
    private static final Map<String, JSONObject> sBundleWidgetVersions = Collections.synchronizedMap(new HashMap<>());
    /**
     * Keyed by "appId#redirectPath", so the same app opened at two redirect paths keeps two
     * entries.
     */
    private static final Map<String, IUniMP> sUniAppStore = new HashMap<>();
    /**
     * Keys in order of last open, newest last; each open removes the key before adding it, so a
     * key appears at most once.
     */
    private static final List<String> sUniAppStartLines = new ArrayList<>();
    /**
     * Sent as the "source" form field of the update check.
     */
    public static final int OS_Android = 2;
    public static final int OS_iOS = 3;

    private UniManagerNew() {
    }

    /**
     * With `versionCheck` false no network call is made and the installed or bundled copy is
     * opened at once.
     */
    public static void startMP(Context ctx, String appId, String redirectPath, boolean versionCheck, String svrHost) {
        if (versionCheck) {
            startVersionCheckLogic(ctx, appId, redirectPath, svrHost);
        } else {
            startMPLocal(ctx, appId, redirectPath);
        }
    }

    /**
     * Works out the best local version code, then on the executor asks the server for a newer
     * package and decides whether to open the local copy, install a stored download, or download
     * one.
     */
    private static void startVersionCheckLogic(Context ctx, String appId, String redirectPath, String svrHost) {
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        if (!sdk.isInitialize()) {
            return;
        }

        // 当前已安装的版本号
        String bvc = "";
        JSONObject ui = sdk.getAppVersionInfo(appId);
        if (ui != null) {
            String title = ui.optString("name", "");
            bvc = ui.optString("code", "");
        }
        // The whole asset JSON is re-read whenever this appId is absent from the cache, and every
        // entry in it is cached, not just this app's.
        if (!sBundleWidgetVersions.containsKey(appId)) {
            long a1 = System.currentTimeMillis();
            JSONObject vers = extractBundleWgtVersionFromJson(ctx);
            long a2 = System.currentTimeMillis();
            if (vers != null) {
                Iterator<String> it = vers.keys();
                while (it.hasNext()) {
                    String appId0 = it.next();
                    try {
                        JSONObject ver0 = vers.getJSONObject(appId0);
                        sBundleWidgetVersions.put(appId0, ver0);
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        // A bundled package newer than the installed one wins, e.g. installed "100" and bundled
        // "105" gives a base code of "105", because opening locally will release that bundle
        // anyway.
        JSONObject bv0 = sBundleWidgetVersions.get(appId);
        if (bv0 != null) {
            String bvc2 = bv0.optString("code", "0");
            long r2 = compareVersion(bvc2, bvc);
            if (r2 > 0) {
                bvc = bvc2;
            }
        }
        final String av = bvc;

        Map<String, String> params = new HashMap<>();
        params.put("uni_app_id", appId);
        params.put("source", String.valueOf(OS_Android));
        params.put("version", bvc);
        // Network and file work run off the caller's thread; everything that opens a UI is posted
        // back to the main looper further down.
        sExecutor.execute(() -> {
            UniVersion ret = null;
            try {
                String url = svrHost + "/api/system/update_check";
                String str = CommonHttpProcessor.getNormalProcessor().doPostFormBody(url, params);
                if (str != null) {
                    JSONObject json = new JSONObject(str);
                    VerResponseNew resp = new VerResponseNew(json);
                    final String rawCode = resp.getCode();
                    // Only a response code of exactly "0" yields a result; any other code, a null
                    // body, or a parse error leaves `ret` null and falls back to the local copy.
                    if ("0".equals(rawCode)) {
                        ret = resp.getResult();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            UniVersion fResp = ret;
            long r = 0L;
            if (fResp != null) {
                String remoteCode = fResp.getVerCode();
                if (remoteCode != null) {
                    r = compareVersion(remoteCode, av);
                }
            }
            // No update when there is no result, the remote code equals the local one, or the
            // result reports itself invalid.
            if (fResp == null || av.equals(fResp.getVerCode()) || !fResp.valid()) {
                startMPLocal(ctx, appId, redirectPath);
            } else {
                // compareVersion returns -1, 0 or 1, so only a strictly newer remote code goes on;
                // an empty local code counts as older than any non-empty remote one.
                if (r <= 0) {
                    startMPLocal(ctx, appId, redirectPath);
                } else {
                    // A package already stored under this checksum with the expected length is
                    // installed directly without downloading again.
                    String filePath = checkDownloadedPackage(ctx, appId, fResp);
                    if (filePath != null) {
                        installLocalWidget(ctx, appId, redirectPath, filePath);
                    } else {
                        // The current copy is opened first and the download then runs on this same
                        // worker thread, so the newer package is normally only picked up on a
                        // later start.
                        startMPLocal(ctx, appId, redirectPath);
                        boolean r2 = startDownloadPackage(ctx, appId, fResp);
                        // With nothing installed there is no usable local copy, so a successful
                        // download is released and opened straight away.
                        if (av.isEmpty() || av.equals("0")) {
                            if (r2) {
                                filePath = checkDownloadedPackage(ctx, appId, fResp);
                                installLocalWidget(ctx, appId, redirectPath, filePath);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true only when a package with the expected length and MD5 ends up in the permanent
     * store from `getDownloadPackageFile`; the temporary copy in the cache directory is deleted on
     * success.
     */
    private static boolean startDownloadPackage(Context ctx, String appId, UniVersion resp) {
        boolean success = false;
        if (resp.valid()) {
            String sst = Environment.getExternalStorageState();
            File basePath = null;
            if (Environment.MEDIA_MOUNTED.equals(sst)) {
                // The external cache directory can be null even when storage reports mounted,
                // hence the fallback to internal cache.
                basePath = ctx.getExternalCacheDir();
                if (basePath == null) {
                    basePath = ctx.getCacheDir();
                }
            } else {
                basePath = ctx.getCacheDir();
            }
            if (!basePath.exists()) {
                basePath.mkdirs();
            }
            if (basePath.exists() == false) {
                return false;
            }

            // The expected checksum is also part of the temp file name, so each version gets its
            // own temp file, e.g. "<appId><md5>.wgt" under uapps/temp/.
            String fn = resp.getFileCheckSum();
            if (fn != null) {
                fn = fn.trim().toLowerCase();
            }
            File dlPath = new File(basePath, DIR_WIDGET_DOWNLOAD_TEMP_DIR + appId + fn + ".wgt");
            File dlParentPath = dlPath.getParentFile();
            if (dlParentPath != null) {
                if (!dlParentPath.exists()) {
                    dlParentPath.mkdirs();
                }
            }
            long fileLen = resp.getFileLength();
            boolean tryDownload = true;
            if (dlPath.exists()) {
                long fLen0 = dlPath.length();
                // A leftover temp file is reused only when both its length and its MD5 match; any
                // read error keeps `tryDownload` true.
                if (fLen0 == fileLen) {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(dlPath);
                        String md5Hex = ConverterUtils.md5Hex(fis);
                        boolean md5Eq = md5Hex != null && md5Hex.toLowerCase().equals(fn);
                        if (md5Eq) {
                            tryDownload = false;
                        }
                    } catch (Exception ignored) {
                    } finally {
                        StreamUtils.closeStream(fis);
                    }
                }
            }

            if (tryDownload) {
                if (dlParentPath != null) {
                    if (dlParentPath.exists()) {
                        FileInputStream fis0 = null;
                        long r1 = 0;
                        String fileMd5 = null;
                        // 开始下载文件
                        r1 = CommonHttpProcessor.getNormalProcessor().downloadFile(resp.getDownloadUrl(), dlPath);
                        // `downloadFile` appears to return the number of bytes written; the file
                        // is hashed only when that count equals the advertised length.
                        if (r1 == fileLen && dlPath.exists()) {
                            try {
                                fis0 = new FileInputStream(dlPath);
                                fileMd5 = ConverterUtils.md5Hex(fis0);
                            } catch (Exception ex) {
                            } finally {
                                StreamUtils.closeStream(fis0);
                            }
                            boolean pass = fileMd5 != null && fileMd5.equals(fn);
                            if (pass) {
                                File dlFile = getDownloadPackageFile(ctx, appId, fileMd5);
                                if (dlFile != null) {
                                    long writeSiz = ConverterUtils.copyFile(dlPath, dlFile);
                                    // A copy shorter or longer than the download is treated as
                                    // failed and the partial copy is deleted so
                                    // `checkDownloadedPackage` will not pick it up.
                                    if (writeSiz == r1) {
                                        if (dlFile.exists()) {
                                            // 清除临时文件
                                            dlPath.delete();
                                            success = true;
                                        }
                                    } else {
                                        dlFile.delete();
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // 不需要下载，本地已存在
                File dlFile = getDownloadPackageFile(ctx, appId, fn);
                if (dlFile != null) {
                    long writeSiz = ConverterUtils.copyFile(dlPath, dlFile);
                    if (writeSiz == fileLen && dlFile.exists()) {
                        dlPath.delete();
                        success = true;
                    }
                }
            }
        }
        return success;
    }

    /**
     * Looks only at the permanent store and checks the length, not the MD5, which was verified
     * when the file was stored; returns null when the checksum is null or the file is missing or a
     * different size.
     */
    private static String checkDownloadedPackage(Context ctx, String appId, UniVersion resp) {
        String filePath = null;
        String fn = resp.getFileCheckSum();
        if (fn != null) {
            fn = fn.trim().toLowerCase();
            File dlFile = getDownloadPackageFile(ctx, appId, fn);
            if (dlFile != null && dlFile.exists()) {
                long fseek = dlFile.length();
                if (fseek == resp.getFileLength()) {
                    filePath = dlFile.getAbsolutePath();
                }
            }
        }
        return filePath;
    }

    /**
     * Opens the app from whatever is on the device, releasing the bundled package first when it is
     * newer than the installed one or when nothing is installed.
     */
    private static void startMPLocal(Context ctx, String appId, String redirectPath) {
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        if (!sdk.isInitialize()) {
            return;
        }
        boolean installed = sdk.isExistsApp(appId);
        if (installed) {
            // True only when the app is installed and the bundled version code is strictly newer
            // than the installed code.
            boolean releasePkg = shouldReleaseBundleWidget(ctx, appId);
            // 内置资源包版本较新时，重新释放安装程序内部的资源包
            if (releasePkg) {
                String pkgFile = copyAssetWgtTo(ctx, appId);
                if (pkgFile != null) {
                    File f = new File(pkgFile);
                    if (f.exists()) {
                        installLocalWidget(ctx, appId, redirectPath, pkgFile);
                        return;
                    }
                }
            }

            // 在主UI线程中启动
            Handler handler = new Handler(Looper.getMainLooper());
            // The SDK is opened on the main thread, which is also the only place this branch
            // touches `sUniAppStore` and `sUniAppStartLines`.
            handler.post(() -> {
                try {
                    String app_identity = appId + "#" + redirectPath;
                    // An instance still running for the same app and redirect path is brought to
                    // the front instead of opening a second one; if showing it fails or returns
                    // false a fresh instance is opened.
                    if (sUniAppStore.containsKey(app_identity)) {
                        IUniMP app = sUniAppStore.get(app_identity);
                        if (app != null && app.isRunning()) {
                            try {
                                boolean b1 = app.showUniMP();
                                if (b1) {
                                    return;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    UniMPOpenConfiguration config = new UniMPOpenConfiguration();
                    config.redirectPath = redirectPath;
                    // 自定义启动页
                    config.splashClass = EmptySplashView.class;
                    IUniMP unimp = sdk.openUniMP(ctx, appId, config);
                    sUniAppStore.put(app_identity, unimp);
                    // Remove then add moves the key to the end, marking it as the most recently
                    // opened.
                    sUniAppStartLines.remove(app_identity);
                    sUniAppStartLines.add(app_identity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        } else {
            boolean bw = false;
            boolean exist = false;
            AssetManager asm = ctx.getAssets();
            InputStream is0 = null;
            try {
                // An unpacked app under assets/apps/<appId>/www with a manifest can be opened by
                // the SDK without a release step, so only existence is checked and the stream
                // closed.
                is0 = asm.open("apps/" + appId + "/www/manifest.json");
                if (is0 != null) {
                    is0.close();
                    exist = true;
                }
            } catch (IOException ex) {
            }
            String assetWgt = null;
            if (!exist) {
                // 复制内部安装包
                assetWgt = copyAssetWgtTo(ctx, appId);
                bw = assetWgt != null;
            }
            if (exist) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    try {
                        UniMPOpenConfiguration config = new UniMPOpenConfiguration();
                        config.redirectPath = redirectPath;
                        config.splashClass = EmptySplashView.class;
                        IUniMP unimp = sdk.openUniMP(ctx, appId, config);
                        String appid = appId + "#" + redirectPath;
                        sUniAppStore.put(appid, unimp);
                        sUniAppStartLines.remove(appid);
                        sUniAppStartLines.add(appid);
                    } catch (Exception ex) {
                    }
                });
            } else {
                if (bw) {
                    installLocalWidget(ctx, appId, redirectPath, assetWgt);
                } else {
                    // 没有可用的资源包，提示加载中
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        Toast.makeText(ctx, "\u542f\u52a8\u52a0\u8f7d\u4e2d", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        }
    }

    /**
     * Copies assets/apps/<appId>.wgt to "<appId>.wgt" in the external cache (or internal cache)
     * and returns its absolute path; returns null when the asset is missing, no directory exists,
     * or zero bytes were copied.
     */
    private static String copyAssetWgtTo(Context ctx, String appId) {
        String ret = null;
        AssetManager asm = ctx.getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = asm.open("apps/" + appId + ".wgt");
            if (is != null) {
                // The same destination name is used on every call, so a later copy overwrites the
                // earlier one.
                File basePath = ctx.getExternalCacheDir();
                if (basePath == null) {
                    basePath = ctx.getCacheDir();
                }
                if (!basePath.exists()) {
                    basePath.mkdirs();
                }
                if (!basePath.exists()) {
                    basePath = ctx.getCacheDir();
                    basePath.mkdirs();
                }
                if (basePath.exists()) {
                    File dst = new File(basePath, appId + ".wgt");
                    fos = new FileOutputStream(dst);
                    long r1 = StreamUtils.readStream(is, fos);
                    // The streams are closed here before the size check and again in finally, so
                    // the file is complete on disk before its path is returned.
                    is.close();
                    StreamUtils.closeStream(fos);
                    if (r1 > 0) {
                        ret = dst.getAbsolutePath();
                    }
                }
            }
        } catch (IOException ex) {
        } finally {
            StreamUtils.closeStream(is);
            StreamUtils.closeStream(fos);
        }
        return ret;
    }

    /**
     * Release runs asynchronously in the SDK; the app is opened only from the callback, after the
     * package has been unpacked.
     */
    private static void installLocalWidget(Context ctx, String appId, String redirectPath, String pkgFile) {
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        UniMPReleaseConfiguration config = new UniMPReleaseConfiguration();
        config.wgtPath = pkgFile;
        sdk.releaseWgtToRunPath(appId, config, (code, pInfo) -> {
            // A result code of 1 is the only one treated as success.
            boolean success = code == 1;
            if (!success) {
                // 释放失败
                try {
                    Toast.makeText(ctx, "\u8d44\u6e90\u91ca\u653e\u5931\u8d25", Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            } else {
                // 释放成功，启动应用
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    try {
                        UniMPOpenConfiguration config0 = new UniMPOpenConfiguration();
                        config0.redirectPath = redirectPath;
                        config0.splashClass = EmptySplashView.class;
                        IUniMP unimp = sdk.openUniMP(ctx, appId, config0);
                        String appid = appId + "#" + redirectPath;
                        sUniAppStore.put(appid, unimp);
                        sUniAppStartLines.remove(appid);
                        sUniAppStartLines.add(appid);
                    } catch (Exception ex) {}
                });
            }
        });
    }

    /**
     * Decides whether the bundled package should replace the installed copy; returns false when
     * the SDK is not initialised or the app is not installed.
     */
    private static boolean shouldReleaseBundleWidget(Context ctx, String appId) {
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        if (!sdk.isInitialize()) {
            return false;
        }

        boolean installed = sdk.isExistsApp(appId);
        if (installed) {
            // A missing installed version counts as "0".
            String vc0 = "0";
            JSONObject ui = sdk.getAppVersionInfo(appId);
            if (ui != null) {
                vc0 = ui.optString("code", "0");
            }
            JSONObject bdc = null;
            // Bundled version lookup order: in-memory cache, then the asset JSON index, then the
            // manifest inside the bundled .wgt; a result from the .wgt is cached too.
            if (sBundleWidgetVersions.containsKey(appId)) {
                bdc = sBundleWidgetVersions.get(appId);
            } else {
                {
                    long a1 = System.currentTimeMillis();
                    JSONObject vers = extractBundleWgtVersionFromJson(ctx);
                    long a2 = System.currentTimeMillis();
                    if (vers != null) {
                        Iterator<String> it = vers.keys();
                        while (it.hasNext()) {
                            String appId0 = it.next();
                            try {
                                JSONObject ver0 = vers.getJSONObject(appId0);
                                sBundleWidgetVersions.put(appId0, ver0);
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                }
                if (sBundleWidgetVersions.containsKey(appId)) {
                    bdc = sBundleWidgetVersions.get(appId);
                } else {
                    long a1 = System.currentTimeMillis();
                    JSONObject ver0 = extractBundleWgtVersionFromWgt(ctx, appId);
                    long a2 = System.currentTimeMillis();
                    if (ver0 != null) {
                        sBundleWidgetVersions.put(appId, ver0);
                    }
                    bdc = ver0;
                }
            }
            // No bundled version found gives "0", which can never be newer than the installed
            // code.
            String bvc = "0";
            if (bdc != null) {
                bvc = bdc.optString("code", "0");
            }
            // For example installed "1.0.2" and bundled "1.0.3" compares to 1, so the bundle is
            // released.
            long r1 = compareVersion(bvc, vc0);
            if (r1 > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads assets/apps/__wvs__ver.json as one JSON object keyed by appId; returns null if the
     * asset is missing or not valid JSON.
     */
    private static JSONObject extractBundleWgtVersionFromJson(Context ctx) {
        JSONObject json = null;
        InputStream is = null;
        AssetManager asm = ctx.getAssets();
        try {
            is = asm.open("apps/__wvs__ver.json");
            byte[] bytes = null;
            String content = null;
            if (is != null) {
                bytes = StreamUtils.readStream(is);
                if (bytes != null) {
                    content = new String(bytes, StandardCharsets.UTF_8);
                    try {
                        json = new JSONObject(content);
                    } catch (JSONException ignored) {
                    }
                }
            }
        } catch (IOException ignored) {
        } finally {
            StreamUtils.closeStream(is);
        }
        return json;
    }

    /**
     * Scans the zip entries of the bundled .wgt for the first manifest whose "version" field is a
     * JSON object and returns that object, or null.
     */
    private static JSONObject extractBundleWgtVersionFromWgt(Context ctx, String appId) {
        JSONObject json = null;
        AssetManager asm = ctx.getAssets();
        InputStream is = null;
        boolean foundMetaFile = false;
        try {
            is = asm.open("apps/" + appId + ".wgt");
            ZipInputStream zis = null;
            if (is != null) {
                try {
                    zis = new ZipInputStream(is);
                    ZipEntry entry = null;
                    while ((entry = zis.getNextEntry()) != null) {
                        String name = entry.getName();
                        // Any entry whose path ends in manifest.json matches, not only one at the
                        // root; an entry that fails to parse is skipped and the scan continues.
                        if (name.endsWith("manifest.json")) {
                            byte[] content = StreamUtils.readStream(zis);
                            if (content != null) {
                                String sc = new String(content, StandardCharsets.UTF_8);
                                try {
                                    JSONObject obj = new JSONObject(sc);
                                    json = obj.getJSONObject("version");
                                    foundMetaFile = true;
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                        zis.closeEntry();
                        if (foundMetaFile) {
                            break;
                        }
                    }
                } catch (IOException ignored) {
                } finally {
                    StreamUtils.closeStream(zis);
                }
            }
        } catch (IOException ignored) {
        } finally {
            StreamUtils.closeStream(is);
        }
        return json;
    }

    /**
     * Builds <files dir>/uapps/ver/<appId>/<fileHash>.wgt, preferring external files when storage
     * is mounted; only the base directory is created, not the file or its parents, and null is
     * returned if no base directory can be made.
     */
    private static File getDownloadPackageFile(Context ctx, String appId, String fileHash) {
        File ret = null;
        String sst = Environment.getExternalStorageState();
        File basePath = null;
        if (Environment.MEDIA_MOUNTED.equals(sst)) {
            basePath = ctx.getExternalFilesDir(null);
        }
        if (basePath == null) {
            basePath = ctx.getFilesDir();
        }
        if (!basePath.exists()) {
            basePath.mkdirs();
        }
        if (!basePath.exists()) {
            basePath = ctx.getFilesDir();
            basePath.mkdirs();
        }
        if (basePath.exists() == false) {
            return null;
        }
        File pkgBasePath = new File(basePath, DIR_WIDGET_VER_STORE_DIR);
        ret = new File(pkgBasePath, appId + "/" + fileHash + ".wgt");
        return ret;
    }

    /**
     * Returns only -1, 0 or 1; both arguments must be non-null because they are trimmed. Equal
     * strings give 0 and an empty string is older than any non-empty one.
     */
    public static long compareVersion(String version1, String version2) {
        long ret = 0;
        String format_v1 = version1.trim();
        String format_v2 = version2.trim();
        int len_v1 = format_v1.length();
        int len_v2 = format_v2.length();
        boolean b1 = format_v1.equals(format_v2);
        boolean q1 = len_v1 == 0;
        boolean q2 = len_v2 == 0;
        if (b1) {
            ret = 0;
        } else if (q1 && len_v2 > 0) {
            ret = -1;
        } else if (q2 && len_v1 > 0) {
            ret = 1;
        } else {
            boolean hasDot0 = format_v1.contains(".");
            boolean hasDot1 = format_v2.contains(".");
            // Both dotted: segments are compared in order, numerically when both parse as longs
            // and as text otherwise. If all shared segments match, the version with more segments
            // is newer, e.g. "1.2.0" vs "1.2" gives 1.
            if (hasDot0 && hasDot1) {
                String[] vs1 = format_v1.split("\\.");
                String[] vs2 = format_v2.split("\\.");
                int l1 = vs1.length;
                int l2 = vs2.length;
                int ml = Math.min(l1, l2);
                int dlv = Math.abs(l1 - l2);
                for (int i = 0; i < ml; i++) {
                    String v1 = vs1[i];
                    String v2 = vs2[i];
                    int r;
                    try {
                        r = Long.compare(Long.parseLong(v1), Long.parseLong(v2));
                    } catch (NumberFormatException e) {
                        r = v1.compareTo(v2);
                    }
                    if (r != 0) {
                        ret = r;
                        break;
                    }
                }
                if (ret == 0) {
                    if (dlv > 0) {
                        if (l1 > l2) {
                            ret = dlv;
                        } else {
                            ret = -(dlv);
                        }
                    }
                }
            } else if (!hasDot0 && !hasDot1) {
                if (len_v1 != len_v2) {
                    int d = Math.abs(len_v1 - len_v2);
                    // Codes differing in length by exactly two, both starting with "2023" or "23",
                    // have the first two characters of the longer one dropped. For example
                    // "20230815" vs "230901" becomes "230815" vs "230901", giving -1.
                    boolean ifTimeTag = d == 2;
                    if (ifTimeTag) {
                        boolean p0 = format_v1.startsWith("2023") || format_v1.startsWith("23");
                        boolean p1 = format_v2.startsWith("2023") || format_v2.startsWith("23");
                        boolean b3 = p0 && p1;
                        if (b3) {
                            if (len_v1 > len_v2) {
                                format_v1 = format_v1.substring(2);
                            } else {
                                format_v2 = format_v2.substring(2);
                            }
                        }
                    }
                }
                long v01 = -1;
                long v02 = -1;
                try {
                    v01 = Long.parseLong(format_v1);
                } catch (NumberFormatException ignored) {
                }
                try {
                    v02 = Long.parseLong(format_v2);
                } catch (NumberFormatException ignored) {
                }
                if (v01 != -1 && v02 != -1) {
                    ret = v01 - v02;
                } else {
                    ret = format_v1.compareTo(format_v2);
                }
            } else {
                if (hasDot0) {
                    format_v1 = format_v1.replaceAll("\\.", "");
                }
                if (hasDot1) {
                    format_v2 = format_v2.replaceAll("\\.", "");
                }
                long v01 = -1;
                long v02 = -1;
                try {
                    v01 = Long.parseLong(format_v1);
                } catch (NumberFormatException ignored) {
                }
                try {
                    v02 = Long.parseLong(format_v2);
                } catch (NumberFormatException ignored) {
                }
                if (v01 != -1 && v02 != -1) {
                    ret = v01 - v02;
                } else {
                    ret = format_v1.compareTo(format_v2);
                }
            }
        }

        // Differences of any size, including the segment-count difference, are reduced to their
        // sign here.
        if (ret > 0) {
            ret = 1;
        } else if (ret < 0) {
            ret = -1;
        }
        return ret;
    }

    /**
     * Drops stored instances whose key starts with the given id and that are no longer running;
     * running instances are left in place.
     */
    public static void clearUniMPInstances(String unimpId) {
        try {
            // Matching keys are gathered first so that removal does not happen while iterating
            // over the map's own key set.
            Set<String> ids = new HashSet<>();
            for (String id : sUniAppStore.keySet()) {
                if (id.startsWith(unimpId)) {
                    ids.add(id);
                }
            }
            for (String id : ids) {
                IUniMP unimp = sUniAppStore.get(id);
                if (unimp != null) {
                    if (!unimp.isRunning()) {
                        // 清除无效的引用
                        sUniAppStore.remove(id);
                        sUniAppStartLines.remove(id);
                    }
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Brings back the most recently opened instance that is still running, walking the start list
     * from the newest end; if none is running nothing happens.
     */
    public static void restoreUniMPInstance() {
        try {
            if (!sUniAppStartLines.isEmpty()) {
                for (int p = sUniAppStartLines.size() - 1; p >= 0; p--) {
                    String id = sUniAppStartLines.get(p);
                    if (sUniAppStore.containsKey(id)) {
                        IUniMP unimp = sUniAppStore.get(id);
                        if (unimp != null && unimp.isRunning()) {
                            // 唤起
                            Handler handler = new Handler(Looper.getMainLooper());
                            // `unimp` is effectively final in the loop, so the posted task shows
                            // exactly the instance found here.
                            handler.post(() -> {
                                unimp.showUniMP();
                            });
                            return;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Registered elsewhere as the SDK close callback; the reported code is used as a key prefix to
     * drop instances that stopped running.
     */
    public static class UniMPCloser implements IUniMPOnCloseCallBack {
        @Override
        public void onClose(String code) {
            Log.d("CHECK", "app:Close: " + code);
            clearUniMPInstances(code);
        }
    }

    /**
     * Handles events sent from the mini-program; only "forceQuit" has an effect, and every event,
     * handled or not, is answered through the callback.
     */
    public static class UniMPEventCallBack implements IOnUniMPEventCallBack {

        @Override
        public void onUniMPEventReceive(String code, String event, Object param, DCUniMPJSCallback callback) {
            Log.d("CHECK", "app:Event: " + code + " " + event + " " + param);
            if ("forceQuit".equals(event)) {
                // Iterates over a snapshot of the keys, so the store can change while instances
                // are being closed without breaking the loop.
                for (String id : new ArrayList<>(sUniAppStore.keySet())) {
                    // The "#" suffix limits the match to this exact appId, so an app whose id
                    // merely begins with the same text is not closed.
                    if (!id.startsWith(code + "#")) {
                        continue;
                    }
                    IUniMP unimp = sUniAppStore.get(id);
                    if (unimp != null) {
                        try {
                            unimp.closeUniMP();
                        } catch (Exception ignored) {}
                    }
                }
            }
            if (callback != null) {
                try {
                    // The JS side is answered with null whether or not the event was recognised.
                    callback.invoke(null);
                } catch (Exception ignored) {
                }
            }
        }
    }

}
