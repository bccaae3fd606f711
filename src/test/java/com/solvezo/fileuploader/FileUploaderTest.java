/*
 * Four Robolectric tests run uploads against the App.Backend rule. The first three write a small
 * file to the app's files directory and describe it with the upload helper plus an extra_json
 * string. They start TransportUploadService, run the started service by hand, then check the
 * backend's request log or fetch the kept file. The fourth opens the simple app browser, calls
 * takeIdFront on its JavaScript interface and picks the album entry. It then returns a content Uri
 * as the activity result and checks that the stored object's key reaches the page's callback.
 * fetch and upload are shared helpers.
 */
package com.solvezo.fileuploader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.x5.NativeObjectForJS;
import com.solvezo.x5.SimpleAppBrowserActivity;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.transport.TransportUploadService;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A file chosen for upload is sent as a multipart form to the upload address it was given, or to
 * the object storage with a token that the back end hands out; a picture that a web page asks for goes to
 * the object storage under a new key and its address goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void chosenFileReachesTheUploadServer() throws Exception {
        Activity main = App.logIn();
        File report = new File(App.app().getFilesDir(), "report.txt");
        Files.write(report.toPath(), "门诊病历摘要：血压 128/82".getBytes(StandardCharsets.UTF_8));

        Bundle upload = upload(report, "multipart");
        JSONObject args = new JSONObject();
        args.put("url", NetworkConfig.url("http://transport-api.example/api/article/upload"));
        // Headers go as name=value strings in a JSON array.
        args.put("headers", new JSONArray().put("X-Uid=10001"));
        args.put("title", "report.txt");
        args.put("fileSize", report.length());
        // Only the form's file part and its content are checked below, not these fields.
        args.put("fileKey", "writen/android/10001/0412/report.txt");
        upload.putString("extra_json", args.toString());
        TransportUploadService.startUpload(main, upload);

        App.runService(App.startedService("TransportUploadService"));

        App.waitFor("the upload request", () -> backend.requests().contains("POST /transport-api.example/api/article/upload"));
        String requests = backend.requests();
        // The part header of the multipart body that carries the file.
        assertTrue(requests, requests.contains("name=\"file\""));
        assertTrue(requests, requests.contains("门诊病历摘要：血压 128/82"));
    }

    @Test
    public void chosenFileIsKeptUnderTheKeyItIsSentWith() throws Exception {
        Activity main = App.logIn();
        File report = new File(App.app().getFilesDir(), "report.txt");
        Files.write(report.toPath(), "门诊病历摘要：血压 128/82".getBytes(StandardCharsets.UTF_8));

        Bundle upload = upload(report, "multipart");
        JSONObject args = new JSONObject();
        args.put("url", NetworkConfig.url("http://transport-api.example/api/article/upload"));
        // Form params also go as name=value strings; the key sent here is where the server keeps
        // the file.
        args.put("params", new JSONArray().put("key=writen/android/10001/0412/report.txt"));
        upload.putString("extra_json", args.toString());
        TransportUploadService.startUpload(main, upload);

        App.runService(App.startedService("TransportUploadService"));

        // the server reads the form's parts: it keeps the file under the key sent beside it
        String kept = System.getProperty("zhenlipai.backend") + "transport-api.example/api/article/upload/writen/android/10001/0412/report.txt";
        App.waitFor("the upload request", () -> backend.requests().contains("POST /transport-api.example/api/article/upload"));
        // fetch gives null until the address answers 200, so the condition stays false until the
        // file is kept.
        App.waitFor("the file kept under its key", () -> "门诊病历摘要：血压 128/82".equals(fetch(kept)));
    }

    @Test
    public void chosenPictureReachesTheObjectStorage() throws Exception {
        Activity main = App.logIn();
        File scan = new File(App.app().getFilesDir(), "scan.jpg");
        Files.write(scan.toPath(), "检查单照片".getBytes(StandardCharsets.UTF_8));

        // No upload address is given here; extra_json carries only the object key.
        Bundle upload = upload(scan, "dip_oss");
        upload.putString("extra_json", new JSONObject().put("fileKey", "writen/android/10001/0412/scan.jpg").toString());
        TransportUploadService.startUpload(main, upload);

        App.runService(App.startedService("TransportUploadService"));

        // The object key in the PUT is exactly the fileKey given.
        App.waitFor("the stored picture", () -> backend.requests().contains("PUT /sample-bucket/writen/android/10001/0412/scan.jpg"));
        // The storage token must also have been fetched from the back end.
        assertTrue(backend.requests(), backend.requests().contains("GET /video-api.example/api/video/oss_sts_token"));
    }

    @Test
    public void aPagePictureGoesToTheObjectStorageAndItsAddressBackToThePage() throws Exception {
        Activity main = App.logIn();
        Bundle args = new Bundle();
        args.putString("url", System.getProperty("zhenlipai.backend") + "pages/idcard.html");
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_WEB_X5_SIMPLE_APP, args);
        Activity browser = App.open(App.nextScreen(main));
        WebView web = App.webView(browser);
        NativeObjectForJS page = (NativeObjectForJS) shadowOf(web).getJavascriptInterface(SimpleAppBrowserActivity.NATIVE_OBJ);
        // the page asks for the ID card's front; the person, who has allowed photos, picks one from the album
        shadowOf(App.app()).grantPermissions(PermissionManager.getReadImagesPermission());
        page.takeIdFront("onIdFront");
        // Runs posted work so the chooser dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the chooser is the album entry, which starts the picker for a result.
        chooser.getListView().performItemClick(null, 1, 1);
        File photo = new File(App.app().getFilesDir(), "idcard.jpg");
        Files.write(photo.toPath(), "身份证照片".getBytes(StandardCharsets.UTF_8));
        // The authority must match a FileProvider declared for the app; getUriForFile throws
        // IllegalArgumentException for a file outside its configured paths.
        Uri picked = FileProvider.getUriForFile(App.app(), "com.solvezo.zhenlipai.mylib.transport", photo);
        // Robolectric's content resolver serves this stream when the Uri is opened; the
        // IOException is wrapped because the supplier cannot throw a checked exception.
        shadowOf(App.app().getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return Files.newInputStream(photo.toPath());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        ShadowActivity.IntentForResult album = shadowOf(browser).getNextStartedActivityForResult();
        // Answers the album request with the picked Uri, as the picker would.
        shadowOf(browser).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));

        App.waitFor("the address handed to the page", () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("onIdFront("));
        // Captures the key under android/h5/uploads/icf/; since . does not match line breaks, the
        // picture's bytes must be on the same log line as the PUT.
        Matcher stored = Pattern.compile("PUT /sample-bucket/(android/h5/uploads/icf/\\S+\\.jpg) .*身份证照片").matcher(backend.requests());
        assertTrue(backend.requests(), stored.find());
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Slashes in the JavaScript arguments may be escaped as \/, so they are unescaped before
        // the key is looked for.
        assertTrue(js, js.replace("\\/", "/").contains(stored.group(1)));
    }

    /** The body that the address answers with, or null where it answers no 200. */
    private static String fetch(String address) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
            // A null resource is allowed in try-with-resources and is simply not closed.
            try (java.io.InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : null) {
                return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // A connection failure also gives null, so callers treat it like a missing file.
            return null;
        }
    }

    /** What a feature hands the upload service for the file: who, from where, how. */
    private static Bundle upload(File file, String method) {
        Bundle upload = new Bundle();
        upload.putString("userId", "10001");
        upload.putString("featureName", "ai_write");
        // The file goes as a file: Uri string.
        upload.putString("uri", Uri.fromFile(file).toString());
        upload.putString("method", method);
        upload.putString("title", file.getName());
        // total carries the file's length in bytes.
        upload.putLong("total", file.length());
        return upload;
    }
}
