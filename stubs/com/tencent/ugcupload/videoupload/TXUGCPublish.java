// Stand-in for the Tencent short-video upload module (TXUGCPublish): only what this app calls.
// Sends the video (and cover) as one multipart POST through OkHttp to the address in the system
// property "txugc.publish.url" (else vod.example/upload on the back end that "zhenlipai.backend"
// names), with the signature as a form field; the answer's JSON fields
// videoId, videoURL and coverURL (at the top or under "data") make the result. Progress and the
// result come on the main thread.
package com.tencent.ugcupload.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class TXUGCPublish {
    private static final int RESULT_OK = 0;
    private static final int ERR_NO_ADDRESS = 1002;
    private static final int ERR_REQUEST = 1003;
    private static final int ERR_FILE_NOT_EXIST = 1008;
    private static final int ERR_CANCELED = 1017;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final String customKey;
    private final String sign;
    private final Map<Integer, Object> tags = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private volatile Call call;
    private volatile boolean cancelled;

    /** customKey names this upload in logs; sign identifies the task. */
    public TXUGCPublish(Context context, String customKey, String sign) {
        this.context = context;
        this.customKey = customKey;
        this.sign = sign;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public synchronized void setTag(int key, Object value) {
        tags.put(key, value);
    }

    public synchronized Object getTag(int key) {
        return tags.get(key);
    }

    public synchronized void removeTag(int key) {
        tags.remove(key);
    }

    /** Starts the upload in the background; 0 when it started. */
    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        cancelled = false;
        final File video = param != null && param.videoPath != null ? new File(param.videoPath) : null;
        if (video == null || !video.isFile()) {
            finish(ERR_FILE_NOT_EXIST, "file not exist: " + (param != null ? param.videoPath : null), null);
            return ERR_FILE_NOT_EXIST;
        }
        // The address is read from system properties on every call, while the real module takes no
        // address and uses the signature to get an upload slot from its own cloud video service.
        String url = System.getProperty("txugc.publish.url");
        String backend = System.getProperty("zhenlipai.backend");
        if ((url == null || url.trim().isEmpty()) && backend != null) {
            url = backend + (backend.endsWith("/") ? "" : "/") + "vod.example/upload";
        }
        if (url == null || url.trim().isEmpty()) {
            finish(ERR_NO_ADDRESS, "no upload address configured (txugc.publish.url)", null);
            return ERR_NO_ADDRESS;
        }
        final File cover = param.coverPath != null ? new File(param.coverPath) : null;
        final long total = video.length() + (cover != null && cover.isFile() ? cover.length() : 0);
        final long[] sent = {0};
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        form.addFormDataPart("signature", param.signature == null ? "" : param.signature);
        if (customKey != null) form.addFormDataPart("customKey", customKey);
        form.addFormDataPart("videoFile", video.getName(), body(video, sent, total));
        if (cover != null && cover.isFile()) form.addFormDataPart("coverFile", cover.getName(), body(cover, sent, total));
        Request request;
        try {
            request = new Request.Builder().url(url.trim()).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            finish(ERR_REQUEST, String.valueOf(e), null);
            return ERR_REQUEST;
        }
        // The video and cover go out in one request with no retry or resume, unlike the real
        // module, which can resume an interrupted upload.
        call = CLIENT.newCall(request);
        new Thread(() -> {
            try (Response response = call.execute()) {
                String text = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    finish(ERR_REQUEST, "HTTP " + response.code() + " " + text, null);
                    return;
                }
                JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
                finish(RESULT_OK, "publish success", data);
            } catch (IOException e) {
                if (cancelled) {
                    finish(ERR_CANCELED, "java.io.IOException: Canceled", null);
                } else {
                    finish(ERR_REQUEST, String.valueOf(e), null);
                }
            } catch (org.json.JSONException e) {
                finish(ERR_REQUEST, "bad answer: " + e.getMessage(), null);
            }
        }, "TXUGCPublish").start();
        return RESULT_OK;
    }

    /** Stops a running upload; it ends with the cancel code. */
    public void canclePublish() {
        cancelled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    private RequestBody body(final File file, final long[] sent, final long total) {
        final MediaType type = MediaType.parse("application/octet-stream");
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source src = Okio.source(file)) {
                    Buffer buffer = new Buffer();
                    long read;
                    while ((read = src.read(buffer, 64 * 1024)) != -1) {
                        sink.write(buffer, read);
                        sent[0] += read;
                        final long now = sent[0];
                        mainHandler.post(() -> {
                            if (listener != null) listener.onPublishProgress(now, total);
                        });
                    }
                }
            }
        };
    }

    private void finish(final int code, final String message, final JSONObject data) {
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = code;
        result.descMsg = message;
        if (data != null) {
            result.videoId = data.optString("videoId", data.optString("fileId", null));
            result.videoURL = data.optString("videoURL", null);
            result.coverURL = data.optString("coverURL", null);
        }
        mainHandler.post(() -> {
            if (listener != null) listener.onPublishComplete(result);
        });
    }
}
