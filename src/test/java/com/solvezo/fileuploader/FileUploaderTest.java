package com.solvezo.fileuploader;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.transport.TransportUploadService;
import com.solvezo.zhenlipai.testing.App;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * J74: a file chosen for upload is sent as a multipart form to the upload address it was given, or to
 * the object storage with a token that the back end hands out.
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
        args.put("headers", new JSONArray().put("X-Uid=10001"));
        args.put("title", "report.txt");
        args.put("fileSize", report.length());
        args.put("fileKey", "writen/android/10001/0412/report.txt");
        upload.putString("extra_json", args.toString());
        TransportUploadService.startUpload(main, upload);

        App.runService(App.startedService("TransportUploadService"));

        App.waitFor("the upload request", () -> backend.requests().contains("POST /transport-api.example/api/article/upload"));
        String requests = backend.requests();
        assertTrue(requests, requests.contains("name=\"file\""));
        assertTrue(requests, requests.contains("门诊病历摘要：血压 128/82"));
    }

    @Test
    public void chosenPictureReachesTheObjectStorage() throws Exception {
        Activity main = App.logIn();
        File scan = new File(App.app().getFilesDir(), "scan.jpg");
        Files.write(scan.toPath(), "检查单照片".getBytes(StandardCharsets.UTF_8));

        Bundle upload = upload(scan, "dip_oss");
        upload.putString("extra_json", new JSONObject().put("fileKey", "writen/android/10001/0412/scan.jpg").toString());
        TransportUploadService.startUpload(main, upload);

        App.runService(App.startedService("TransportUploadService"));

        App.waitFor("the stored picture", () -> backend.requests().contains("PUT /sample-bucket/writen/android/10001/0412/scan.jpg"));
        assertTrue(backend.requests(), backend.requests().contains("GET /video-api.example/api/video/oss_sts_token"));
    }

    /** What a feature hands the upload service for the file: who, from where, how. */
    private static Bundle upload(File file, String method) {
        Bundle upload = new Bundle();
        upload.putString("userId", "10001");
        upload.putString("featureName", "ai_write");
        upload.putString("uri", Uri.fromFile(file).toString());
        upload.putString("method", method);
        upload.putString("title", file.getName());
        upload.putLong("total", file.length());
        return upload;
    }
}
