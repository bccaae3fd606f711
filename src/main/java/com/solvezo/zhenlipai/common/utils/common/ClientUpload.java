/*
 * Sends one file to a URL as a multipart POST field named "file", labelled image/jpeg, and returns
 * the reply text. The call blocks the thread that makes it, so on Android it cannot run on the
 * main thread.
 */
package com.solvezo.zhenlipai.common.utils.common;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one image file as multipart form data ("file") and returns the reply body, or "" on
 * failure. Blocks on the network.
 */
public class ClientUpload {

    public static String upload(String url, String filePath) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        // A new client with a 10 s connect and 60 s read timeout is built for every upload.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        // A malformed URL makes Request.Builder throw IllegalArgumentException inside the try, so
        // it also yields "".
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // A body is returned for any status, error codes included. Only I/O failures, such as
            // a missing file or a timeout, or a bad URL give "".
            return response.body() == null ? "" : response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
