/*
 * Launches an embedded mini-program through DCUniMPSDK. It chooses between the version already
 * installed in the SDK runtime, a package bundled in the app's assets, and one named by a
 * version-check service. startMP either goes straight to startMPLocal or runs
 * startVersionCheckLogic, which sends the network check to a small thread pool. Based on
 * compareVersion results, the check then installs a cached download, launches locally, or launches
 * locally and downloads the newer package for a later start. Bundled versions read from assets are
 * cached in a shared synchronized map that both the check and the local launch use. Every actual
 * open is posted to the main looper by openHandlerUniMP.
 */
package com.solvezo.zhenlipai.unimanager;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class UniManager {

    /**
     * Private, so the class is used only through its static members.
     */
    private UniManager() {

    }

    /**
     * Sent as the "source" field of the version-check request; this class only ever sends
     * OS_Android.
     */
    public static final int OS_Android = 2;
    public static final int OS_iOS = 3;

    /**
     * Maps a mini-program string id to the numeric app_id the version-check service expects; ids
     * missing here are sent as 0. Because this is a TreeMap with natural ordering, a null appId
     * makes containsKey throw NullPointerException.
     */
    private static final Map<String, Integer> UNI_ID_MAP = new TreeMap<String, Integer>();
    static {
        UNI_ID_MAP.put("__UNI__1CEE000", 1);
    }
    private static final String TAG = "UNI_MGR";
    /**
     * Base address for the version check; startVersionCheckLogic appends
     * "global_system/versioncheck" directly, so the value must end with a slash. It is public and
     * mutable, so a change applies from the next check on.
     */
    public static String sApiPoint = NetworkConfig.url("https://exams.service.example/");

    private static final String SP_NAME = "yiku_umgr";
    private static final String SP_KEY_BUNDLE_APP_VER_SUFFIX = "_bvc";
    /**
     * Runs the blocking version check and download. With an unbounded LinkedBlockingQueue,
     * ThreadPoolExecutor queues extra tasks instead of growing past its two core threads.
     */
    private static final Executor sExecutor = new ThreadPoolExecutor(2, 4, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Resolved under the external or internal files dir by getDownloadPackageFile; finished
     * packages are stored as <appId>/<checksum>.wgt below it.
     */
    public static final String DIR_WIDGET_VER_STORE_DIR = "uapps/ver/";   // 小程序安装包存放的目录，下载版本的安装包存放
    /**
     * Resolved under a cache dir by startDownloadPackage; downloads land here as
     * <appId><checksum>.wgt before being copied into the version store.
     */
    public static final String DIR_WIDGET_DOWNLOAD_TEMP_DIR = "uapps/temp/";   // 小程序下载临时目录，用于存放下载时的临时文件
    /**
     * Bundled version objects per appId, read for their "code" string. They are filled lazily from
     * the assets version file or a bundled .wgt manifest, and written both on the caller's thread
     * and on pool threads, hence the synchronized wrapper.
     */
    private static final Map<String, JSONObject> sBundleWidgetVersions = Collections.synchronizedMap(new HashMap<>());

    /**
     * With checkUpdate false no network call is made. With true, the launch happens on a pool
     * thread after the check ends, and nothing at all happens when the SDK is not initialized.
     */
    public static void startMP(Context context, String appId, String redirectPath, boolean checkUpdate) {
        if (checkUpdate) {
            startVersionCheckLogic(context, appId, redirectPath);
        } else {
            startMPLocal(context, appId, redirectPath);
        }
    }

    private static void startVersionCheckLogic(Context context, String appId, String redirectPath) {
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        if (sdk.isInitialize()) {
            // The version currently installed in the SDK runtime; an empty string when the SDK
            // reports none.
            JSONObject verInfo = sdk.getAppVersionInfo(appId);
            String code = "";
            if (verInfo != null) {
                code = verInfo.optString("code", "");
            }
            // 确定小程序安装包内对应小程序的版本号
            if (!sBundleWidgetVersions.containsKey(appId)) {
                // The assets version file is read and merged into the cache only while this appId
                // has no entry, so an appId absent from that file causes a re-read on every check.
                JSONObject jsonVersion = extractBundleWgtVersionFromJson(context);
                if (jsonVersion != null) {
                    Iterator<String> iter = jsonVersion.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        try {
                            JSONObject obj = jsonVersion.getJSONObject(key);
                            sBundleWidgetVersions.put(key, obj);
                        } catch (JSONException ignore) {
                        }
                    }
                }
            }
            String bundleVer = null;
            Integer uniAppId = null;
            JSONObject widgetVer = sBundleWidgetVersions.get(appId);
            if (widgetVer != null) {
                // A bundled entry without "code" counts as "0".
                bundleVer = widgetVer.optString("code", "0");
            }
            // 取基座版本与安装包内置版本中较高者作为校验版本
            String validationVer = code;
            int cmpRet = -1;
            if (bundleVer != null) {
                // Example: installed "100" and bundled "102" compare as 1, so "102" is checked
                // against the server; with no bundled entry the installed code, possibly empty, is
                // used as is.
                cmpRet = compareVersion(bundleVer, code);
                validationVer = cmpRet > 0 ? bundleVer : code;
            }
            if (UNI_ID_MAP.containsKey(appId)) {
                uniAppId = UNI_ID_MAP.get(appId);
            }
            if (uniAppId == null) {
                uniAppId = 0;
            }
            // Request body such as {"app_id":0,"source":2,"version":"102"}; a JSONException here
            // is ignored and the request goes out with whatever was set.
            final JSONObject versionReqData = new JSONObject();
            try {
                versionReqData.put("app_id", uniAppId);
                versionReqData.put("source", OS_Android);
                versionReqData.put("version", validationVer);
            } catch (JSONException ignore) {}
            final String finalVer = validationVer;
            // Everything from here runs on a pool thread, keeping the blocking HTTP call off the
            // caller's thread; every later launch, install or download is reached from this
            // thread.
            sExecutor.execute(() -> {
                UniVersion uniVersion = null;
                try {
                    String versionCheckHttpUrl = sApiPoint + "global_system/versioncheck";
                    // Posts the JSON body as UTF-8; a null response or any exception from the
                    // network or parsing leaves uniVersion null and falls through to the local
                    // launch.
                    byte[] response = CommonHttpProcessor.getNormalProcessor().doPostData(versionCheckHttpUrl,
                            "application/json",
                            versionReqData.toString().getBytes(StandardCharsets.UTF_8), null);
                    String respStr = null;
                    if (response != null) {
                        try {
                            respStr = new String(response, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            respStr = new String(response);
                        }
                    }
                    if (respStr != null) {
                        JSONObject jsonLatest = new JSONObject(respStr);
                        VerResponse resp = new VerResponse(jsonLatest);
                        // Only a response whose code is exactly "0000" is accepted; VerResponse
                        // defaults a missing code to "1", which is rejected.
                        if ("0000".equals(resp.getCode())) {
                            uniVersion = resp.getResult();
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                int latestServerDiff = 0;
                if (uniVersion != null) {
                    String serverVer = uniVersion.getVerCode();
                    if (serverVer != null) {
                        // Positive when the server version is newer than the checked version;
                        // stays 0 when the server gives no version, which counts as not newer.
                        latestServerDiff = compareVersion(serverVer, finalVer);
                    }
                }

                // An update is pursued only when the server gives a different, valid version;
                // equal versions, invalid data or a failed request all take the plain local
                // launch.
                if (uniVersion != null && !finalVer.equals(uniVersion.getVerCode()) && uniVersion.valid()) {
                    // Example: checked "1.2.10" against server "1.2.9" gives -1, so the older
                    // server build is ignored and the local version opens.
                    if (latestServerDiff <= 0) {
                        // 服务器版本不高于本地校验版本，直接启动本地版本
                        startMPLocal(context, appId, redirectPath);
                    } else {
                        // 检查downloads 缓存中是否存在所需版本
                        String downloadWgtFile = checkDownloadedPackage(context, appId, uniVersion);
                        // A previously downloaded package of the expected size is installed and
                        // opened in place of the local one, ending the check.
                        if (downloadWgtFile != null) {
                            installLocalWidget(context, appId, redirectPath, downloadWgtFile);
                            return;
                        }
                        // No cached package yet: the current local version opens first, then the
                        // download runs on this same thread so the new package is ready for a
                        // later start; it does not change the session just opened.
                        startMPLocal(context, appId, redirectPath);
                        startDownloadPackage(context, appId, uniVersion);
                    }
                } else {
                    // 没拿到更新，直接走本地版本（先判断是否需要走 本地wgt安装包）
                    startMPLocal(context, appId, redirectPath);
                }
            });
        }
    }

    /**
     * Does nothing unless version.valid(), which also guarantees a non-null hex checksum for the
     * file names below. It works in two stages: a temp file under the cache dir, checked by size
     * and MD5, then a copy into the version store where checkDownloadedPackage finds it.
     */
    private static void startDownloadPackage(Context context, String appId, UniVersion version) {
        if (version.valid()) {
            File cacheDir = null;
            if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                // 优先检测外部缓存目录，检测不到时，再检测内部缓存目录
                cacheDir = context.getExternalCacheDir();
                if (cacheDir == null) {
                    cacheDir = context.getCacheDir();
                }
            } else {
                cacheDir = context.getCacheDir();
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            if (cacheDir.exists()) {
                String checksum = version.getFileCheckSum();
                if (checksum != null) {
                    checksum = checksum.trim().toLowerCase();
                }
                // 下载目标文件
                File downloadTempFile = new File(cacheDir, DIR_WIDGET_DOWNLOAD_TEMP_DIR + appId + checksum + ".wgt");
                File downloadTempDir = downloadTempFile.getParentFile();
                // The temp dir is created up front; the download below runs only if it exists.
                if (downloadTempDir != null && !downloadTempDir.exists()) {
                    downloadTempDir.mkdirs();
                }
                long fileSize = version.getFileLength();
                // A complete temp file from an earlier attempt is reused when both its size and
                // MD5 match, avoiding a second download; a size or hash mismatch falls through and
                // downloads over it.
                if (downloadTempFile.exists() && downloadTempFile.length() == fileSize) {
                    // 文件大小一致，判断MD5值是否正确
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(downloadTempFile);
                        String fileMD5 = ConverterUtils.md5Hex(in);
                        if (fileMD5 != null && fileMD5.toLowerCase().equals(checksum)) {
                            // 下载文件MD5值校验一致，不需要再重新下载，只需存入版本目录
                            File appFile = getDownloadPackageFile(context, appId, checksum);
                            if (appFile != null) {
                                // A short copy deletes the store file so a partial package is
                                // never picked up; a full copy lets the temp file be removed.
                                long bytes = ConverterUtils.copyFile(downloadTempFile, appFile);
                                if (bytes != fileSize) {
                                    appFile.delete();
                                } else if (appFile.exists()) {
                                    downloadTempFile.delete();
                                }
                            }
                            // Returns even when no store path could be resolved, so a temp file
                            // with a matching hash is not downloaded again.
                            return;
                        }
                    } catch (Exception ignore) {
                    } finally {
                        StreamUtils.closeStream(in);
                    }
                }
                if (downloadTempDir != null && downloadTempDir.exists()) {
                    // Blocking download onto the temp path; the returned byte count must equal the
                    // size the server gave before the hash is computed.
                    long receiveSize = CommonHttpProcessor.getNormalProcessor().downloadFile(version.getDownloadUrl(), downloadTempFile);
                    if (receiveSize == fileSize) {
                        if (downloadTempFile.exists()) {
                            FileInputStream in = null;
                            String fileMD5 = null;
                            try {
                                in = new FileInputStream(downloadTempFile);
                                fileMD5 = ConverterUtils.md5Hex(in);
                            } catch (Exception igore) {
                            } finally {
                                StreamUtils.closeStream(in);
                            }
                            // The stored file is named by the computed MD5, which here equals the
                            // checksum, so the name matches the path checkDownloadedPackage
                            // builds.
                            if (fileMD5 != null && fileMD5.equals(checksum)) {
                                File appFile = getDownloadPackageFile(context, appId, fileMD5);
                                if (appFile != null) {
                                    long bytes = ConverterUtils.copyFile(downloadTempFile, appFile);
                                    // Same rule as the reuse branch: a copy of the wrong length is
                                    // deleted, a complete one lets the temp file go.
                                    if (bytes != receiveSize) {
                                        appFile.delete();
                                    } else if (appFile.exists()) {
                                        downloadTempFile.delete();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks for <files dir>/uapps/ver/<appId>/<lowercased checksum>.wgt and accepts it on
     * existence and exact size alone, since the MD5 was checked before the copy. Returns null when
     * the checksum is null or the file does not match, e.g. 2048 bytes expected but 1024 on disk.
     */
    private static String checkDownloadedPackage(Context context, String appId, UniVersion version) {
        String checksum = version.getFileCheckSum();
        if (checksum != null) {
            File file = getDownloadPackageFile(context, appId, checksum.trim().toLowerCase());
            if (file != null && file.exists() && file.length() == version.getFileLength()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Opens the mini-program without any network call, and does nothing if the SDK is not
     * initialized. An app the SDK already knows opens directly, unless the bundled package is
     * newer, in which case it is reinstalled from assets first. An unknown app is opened from an
     * asset directory, installed from an asset .wgt, or reported with a toast.
     */
    private static void startMPLocal(Context context, String appId, String redirectPath) {
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        if (sdk.isInitialize()) {
            if (sdk.isExistsApp(appId)) {
                // 先判断安装包内置版本是否比当前基座内版本新
                boolean releaseBundleWidget = shouldReleaseBundleWidget(context, appId);
                if (releaseBundleWidget) {
                    // 使用assets安装包进行释放引擎
                    String bundleWgtFilePath = copyAssetWgtTo(context, appId);
                    // If the asset copy fails, the installed version is opened as a fallback.
                    if (bundleWgtFilePath != null && new File(bundleWgtFilePath).exists()) {
                        installLocalWidget(context, appId, redirectPath, bundleWgtFilePath);
                        return;
                    }
                }
                try {
                    UniMPOpenConfiguration ops = new UniMPOpenConfiguration();
                    ops.redirectPath = redirectPath;
                    // EmptySplashView is the splash class on every open path, including
                    // installLocalWidget.
                    ops.splashClass = EmptySplashView.class;
                    openHandlerUniMP(context, appId, ops);
                } catch (Exception ignore) {
                }
            } else {
                // 判断程序是否以目录形式内置在 assets 中
                boolean heasformedProgram = false;
                boolean foundWgtFile = false;
                String wgtFilePath = null;
                try {
                    // Only the manifest's existence matters: the stream is closed at once, and a
                    // missing asset throws IOException, which leaves the flag false.
                    AssetManager am = context.getAssets();
                    InputStream inputStream = am.open("apps/" + appId + "/www/manifest.json");
                    if (inputStream != null) {
                        inputStream.close();
                        heasformedProgram = true;
                    }
                } catch (IOException ignore) {
                }
                // The packaged apps/<appId>.wgt is tried only when no asset directory exists.
                if (!heasformedProgram) {
                    // 此程序为离线wgt
                    wgtFilePath = copyAssetWgtTo(context, appId);
                    foundWgtFile = wgtFilePath != null;
                }
                if (heasformedProgram) {
                    try {
                        UniMPOpenConfiguration ops = new UniMPOpenConfiguration();
                        ops.redirectPath = redirectPath;
                        ops.splashClass = EmptySplashView.class;
                        openHandlerUniMP(context, appId, ops);
                    } catch (Exception ignore) {
                    }
                } else if (foundWgtFile) {
                    // 安装离线wgt
                    installLocalWidget(context, appId, redirectPath, wgtFilePath);
                } else {
                    // Posted to the main looper because this method can run on a pool thread,
                    // which has no Looper for a Toast.
                    new Handler(Looper.getMainLooper()).post(() ->
                            Toast.makeText(context, "启动失败", Toast.LENGTH_SHORT).show());
                }
            }
        }
    }

    /**
     * Copies assets apps/<appId>.wgt to <cache>/<appId>.wgt, preferring the external cache with
     * the internal one as fallback, and overwrites any earlier copy. Returns the absolute path
     * only when more than 0 bytes were copied; a missing asset or any IOException returns null.
     */
    private static String copyAssetWgtTo(Context context, String appId) {
        String targetPath = null;
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            AssetManager am = context.getAssets();
            in = am.open("apps/" + appId + ".wgt");
            if (in != null) {
                File cacheParent = context.getExternalCacheDir();
                if (cacheParent == null) {
                    cacheParent = context.getCacheDir();
                }
                if (!cacheParent.exists()) {
                    cacheParent.mkdirs();
                }
                if (!cacheParent.exists()) {
                    cacheParent = context.getCacheDir();
                    cacheParent.mkdirs();
                }
                if (cacheParent.exists()) {
                    File bundleTempWgtFile = new File(cacheParent, appId + ".wgt");
                    fos = new FileOutputStream(bundleTempWgtFile);
                    long copyBytes = StreamUtils.readStream(in, fos);
                    // Both streams are closed before the path is returned so the file is fully
                    // written; the finally block covers the failure paths.
                    in.close();
                    StreamUtils.closeStream(fos);
                    if (copyBytes > 0) {
                        targetPath = bundleTempWgtFile.getAbsolutePath();
                    }
                }
            }
        } catch (IOException ignore) {
        } finally {
            StreamUtils.closeStream(in);
            StreamUtils.closeStream(fos);
        }
        return targetPath;
    }

    /**
     * Extracts the .wgt into the SDK's run path for appId. The result arrives later in the
     * callback, where code 1 leads to opening the app and any other code shows a toast.
     */
    private static void installLocalWidget(Context context, String appId, String redirectPath, String wgtFilePath) {
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        UniMPReleaseConfiguration releaseConfig = new UniMPReleaseConfiguration();
        releaseConfig.wgtPath = wgtFilePath;
        sdk.releaseWgtToRunPath(appId, releaseConfig, (code, pInfo) -> {
            try {
                if (code == 1) {
                    // 打开离线资源
                    UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();
                    uniMPOpenConfiguration.redirectPath = redirectPath;
                    uniMPOpenConfiguration.splashClass = EmptySplashView.class;
                    openHandlerUniMP(context, appId, uniMPOpenConfiguration);
                } else {
                    Toast.makeText(context, "资源释放失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * Returns true only when the bundled version is strictly newer than the one the SDK reports,
     * e.g. bundled "1.0.2" against installed "1.0.1". Returns false when the SDK is not
     * initialized or does not know appId.
     */
    private static boolean shouldReleaseBundleWidget(Context context, String appId) {
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        if (sdk.isInitialize() && sdk.isExistsApp(appId)) {
            String bundleVC = "0";
            JSONObject verInfo = sdk.getAppVersionInfo(appId); // 获取已安装在当前基座中（包含assets中）小程序的信息
            String code = verInfo != null ? verInfo.optString("code", "0") : "0";
            // 获取安装包版本记录
            if (sBundleWidgetVersions.containsKey(appId)) {
                // bundle内版本信息记录中存在信息，直接使用
                JSONObject widgetVer = sBundleWidgetVersions.get(appId);
                bundleVC = widgetVer != null ? widgetVer.optString("code", "0") : "0";
            } else {
                // bundle内版本信息记录中不存在信息
                JSONObject jsonVersion = extractBundleWgtVersionFromJson(context);
                if (jsonVersion != null) {
                    Iterator<String> iter = jsonVersion.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        try {
                            JSONObject obj = jsonVersion.getJSONObject(key);
                            sBundleWidgetVersions.put(key, obj);
                        } catch (JSONException ignore) {
                        }
                    }
                }

                JSONObject widgetVer = sBundleWidgetVersions.get(appId);
                if (widgetVer == null) {
                    widgetVer = extractBundleWgtVersionFromWgt(context, appId);
                }
                if (widgetVer != null) {
                    sBundleWidgetVersions.put(appId, widgetVer);
                }
                bundleVC = widgetVer != null ? widgetVer.optString("code", "0") : "0";
            }
            // Missing codes count as "0" on both sides; equal versions return false, so the
            // installed copy is kept.
            return compareVersion(bundleVC, code) > 0;
        }
        return false;
    }

    /**
     * Reads assets apps/__wvs__ver.json as UTF-8 JSON whose top-level keys callers treat as app
     * ids mapping to version objects. Returns null when the asset is missing or unreadable, or its
     * text is not valid JSON.
     */
    private static JSONObject extractBundleWgtVersionFromJson(Context context) {
        JSONObject verInfo = null;
        InputStream in = null;
        try {
            AssetManager manager = context.getAssets();
            in = manager.open("apps/__wvs__ver.json");
            if (in != null) {
                byte[] verData = StreamUtils.readStream(in);
                if (verData != null) {
                    String verJson = null;
                    try {
                        verJson = new String(verData, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        verJson = new String(verData);
                    }
                    try {
                        verInfo = new JSONObject(verJson);
                    } catch (JSONException ignore) {
                    }
                }
            }
        } catch (IOException ignore) {
        } finally {
            StreamUtils.closeStream(in);
        }
        return verInfo;
    }

    /**
     * Streams the bundled apps/<appId>.wgt as a zip and returns the "version" object of the first
     * entry ending in manifest.json that holds one; such entries without it are skipped. Returns
     * null if the asset is missing, the zip cannot be read, or no such manifest exists.
     */
    private static JSONObject extractBundleWgtVersionFromWgt(Context context, String appId) {
        JSONObject verInfo = null;
        InputStream in = null;
        ZipInputStream zis = null;
        try {
            AssetManager manager = context.getAssets();
            in = manager.open("apps/" + appId + ".wgt");
            if (in != null) {
                ZipInputStream zin = new ZipInputStream(in);
                zis = zin;
                ZipEntry entry;
                boolean stop = false;
                while ((entry = zin.getNextEntry()) != null) {
                    String name = entry.getName();
                    if (name.endsWith("manifest.json")) {
                        // Reading zin yields only the current entry, since ZipInputStream reports
                        // end of stream at each entry's end.
                        byte[] verData = StreamUtils.readStream(zin);
                        if (verData != null) {
                            String verJson = null;
                            try {
                                verJson = new String(verData, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                verJson = new String(verData);
                            }
                            try {
                                verInfo = new JSONObject(verJson).getJSONObject("version");
                                stop = true;
                            } catch (JSONException ignore) {
                            }
                        }
                    }
                    zin.closeEntry();
                    if (stop) {
                        break;
                    }
                }
            }
        } catch (IOException ignore) {
        } finally {
            StreamUtils.closeStream(zis);
            StreamUtils.closeStream(in);
        }
        return verInfo;
    }

    /**
     * Builds <external or internal files dir>/uapps/ver/<appId>/<checkSum>.wgt without creating
     * the per-app directory. Returns null only when neither base directory exists after mkdirs.
     */
    private static File getDownloadPackageFile(Context context, String appId, String checkSum) {
        File widgetStoreParent = null, widgetStoreDir = null, widgetStoreAppDir = null, appFile = null;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            widgetStoreParent = context.getExternalFilesDir(null);
        }
        if (widgetStoreParent == null) {
            widgetStoreParent = context.getFilesDir();
        }
        if (!widgetStoreParent.exists()) {
            widgetStoreParent.mkdirs();
        }
        if (!widgetStoreParent.exists()) {
            widgetStoreParent = context.getFilesDir();
            widgetStoreParent.mkdirs();
        }
        if (widgetStoreParent.exists()) {
            widgetStoreDir = new File(widgetStoreParent, DIR_WIDGET_VER_STORE_DIR);
            widgetStoreAppDir = new File(widgetStoreDir, appId + "/");
            appFile = new File(widgetStoreAppDir, checkSum + ".wgt");
        }
        return appFile;
    }

    /**
     * Returns -1, 0 or 1 after trimming both strings; a null argument throws. Two dotted versions
     * compare part by part as numbers, so "1.2.10" > "1.2.9". Two undotted values compare as
     * numbers, e.g. "100" < "102". Mixed forms drop the dots first, so "1.2" becomes 12 and ranks
     * below "13". An empty string ranks below any non-empty one.
     */
    public static int compareVersion(String version1, String version2) {
        version1 = version1.trim();
        version2 = version2.trim();
        int len1 = version1.length(), len2 = version2.length();
        if (version1.equals(version2)) {
            return 0;
        } else if (len1 == 0 && len2 > 0) {
            return -1;
        } else if (len2 == 0 && len1 > 0) {
            return 1;
        } else {
            boolean isContainsDot1 = version1.contains("."),
                    isContainsDot2 = version2.contains(".");
            int ret = 0;
            if (!isContainsDot1 && !isContainsDot2) {
                long intVer1 = -1, intVer2 = -1;
                try {
                    intVer1 = Long.parseLong(version1);
                } catch (NumberFormatException igoner) {
                }
                try {
                    intVer2 = Long.parseLong(version2);
                } catch (NumberFormatException igoner) {
                }
                // The numeric difference is used only when both values parsed; otherwise text
                // order decides, so "9a" ranks above "10a".
                if (intVer1 != -1 && intVer2 != -1) {
                    ret = (int) (intVer1 - intVer2);
                } else {
                    ret = version1.compareTo(version2);
                }
            } else if (isContainsDot1 && isContainsDot2) {
                String[] vers1 = version1.split("\\."), vers2 = version2.split("\\.");
                int count1 = vers1.length, count2 = vers2.length;
                int minCount = Math.min(count1, count2), diffCount = Math.abs(count1 - count2);
                int tempRet;
                for (int nI = 0; nI < minCount; nI++) {
                    try {
                        tempRet = Long.compare(Long.parseLong(vers1[nI].trim()), Long.parseLong(vers2[nI].trim()));
                    } catch (NumberFormatException igoner) {
                        // A part that is not a number, such as "0-beta", is compared as text
                        // against its counterpart.
                        tempRet = vers1[nI].compareTo(vers2[nI]);
                    }
                    if (tempRet != 0) {
                        ret = tempRet;
                        break;
                    }
                }
                // When all shared parts are equal, the version with more parts is newer whatever
                // those parts hold, so "1.2.0" ranks above "1.2".
                if (ret == 0 && diffCount > 0) {
                    if (count1 > count2) {
                        ret = diffCount;
                    } else {
                        ret = -diffCount;
                    }
                }
            } else {
                if (isContainsDot1) {
                    version1 = version1.replaceAll("\\.", "");
                }
                if (isContainsDot2) {
                    version2 = version2.replaceAll("\\.", "");
                }
                long intVer1 = -1, intVer2 = -1;
                try {
                    intVer1 = Long.parseLong(version1);
                } catch (NumberFormatException igoner) {
                }
                try {
                    intVer2 = Long.parseLong(version2);
                } catch (NumberFormatException igoner) {
                }
                if (intVer1 != -1 && intVer2 != -1) {
                    ret = (int) (intVer1 - intVer2);
                } else {
                    ret = version1.compareTo(version2);
                }
            }
            // Collapses any magnitude to -1, 0 or 1, so callers can only rely on the sign.
            if (ret > 0) {
                return 1;
            } else if (ret < 0) {
                return -1;
            }
            return ret;
        }
    }

    /**
     * Posts the open to the main looper, where SDK state is checked again at run time. If by then
     * the SDK is uninitialized or appId is unknown, nothing opens, and an exception from openUniMP
     * is swallowed.
     */
    private static void openHandlerUniMP(Context context, String appId, UniMPOpenConfiguration ops) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DCUniMPSDK sdk = DCUniMPSDK.getInstance();
            if (!sdk.isInitialize()) {
                return;
            }
            boolean exist = sdk.isExistsApp(appId);
            if (exist) {
                try {
                    sdk.openUniMP(context, appId, ops);
                } catch (Exception ignore) {
                }
            }
        });
    }

}
