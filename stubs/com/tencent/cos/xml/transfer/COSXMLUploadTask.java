// Stand-in for the Tencent Cloud COS XML Android SDK: only what this app calls. Sends the file
// with one HTTP PUT through OkHttp to the bucket address that CosXmlService resolves, and reports
// progress, state and the result through the listeners (on the transfer thread).
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class COSXMLUploadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final CosXmlService service;
    private final PutObjectRequest request;
    private volatile CosXmlProgressListener progressListener;
    private volatile TransferStateListener stateListener;
    private CosXmlResultListener resultListener;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;
    private boolean finished;

    COSXMLUploadTask(CosXmlService service, PutObjectRequest request) {
        this.service = service;
        this.request = request;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    /** A result that came before the listener was set is handed over at once. */
    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean deliver;
        synchronized (this) {
            this.resultListener = listener;
            deliver = finished;
        }
        if (deliver) deliver(listener);
    }

    void run() {
        state(TransferState.IN_PROGRESS);
        String base = service != null ? service.getBucketUrl(request.getBucket()) : null;
        File file = request.getSrcPath() == null ? null : new File(request.getSrcPath());
        if (base == null) {
            done(null, new CosXmlClientException(10000, "no storage address configured (cos.endpoint)", null), null);
            return;
        }
        if (file == null || !file.isFile()) {
            done(null, new CosXmlClientException(10001, "file not found: " + request.getSrcPath(), null), null);
            return;
        }
        String path = request.getCosPath() == null ? "" : request.getCosPath();
        String url = base + (path.startsWith("/") ? path : "/" + path);
        Map<String, String> headers = request.getRequestHeaders();
        String contentType = headers.get("Content-Type");
        final MediaType type = MediaType.parse(contentType != null ? contentType : "application/octet-stream");
        final long length = file.length();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source src = Okio.source(file)) {
                    Buffer buffer = new Buffer();
                    long sent = 0;
                    long read;
                    while ((read = src.read(buffer, 8192)) != -1) {
                        sink.write(buffer, read);
                        sent += read;
                        CosXmlProgressListener l = progressListener;
                        if (l != null) l.onProgress(sent, length);
                    }
                }
            }
        };
        // No Authorization header is built here. The SDK signs each request with the credentials
        // given to its CosXmlService, but this stub sends only the headers set on the request.
        Request.Builder builder = new Request.Builder().url(url).put(body);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (!"Content-Type".equalsIgnoreCase(e.getKey())) builder.header(e.getKey(), e.getValue());
        }
        // Every file, whatever its size, goes up in this one request. The SDK's transfer manager
        // instead splits files above its slice size into a multipart upload.
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            if (response.isSuccessful()) {
                CosXmlResult r = new CosXmlResult();
                r.httpCode = response.code();
                r.httpMessage = response.message();
                r.headers = response.headers().toMultimap();
                r.accessUrl = url;
                done(r, null, null);
            } else {
                String text = response.body() != null ? response.body().string() : response.message();
                done(null, null, new CosXmlServiceException(response.code(), text));
            }
        } catch (IOException | IllegalArgumentException e) {
            done(null, new CosXmlClientException(10002, String.valueOf(e), e), null);
        }
    }

    private void done(CosXmlResult r, CosXmlClientException ce, CosXmlServiceException se) {
        CosXmlResultListener listener;
        synchronized (this) {
            result = r;
            clientException = ce;
            serviceException = se;
            finished = true;
            listener = resultListener;
        }
        state(r != null ? TransferState.COMPLETED : TransferState.FAILED);
        if (listener != null) deliver(listener);
    }

    private void deliver(CosXmlResultListener listener) {
        if (listener == null) return;
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }

    private void state(TransferState state) {
        TransferStateListener l = stateListener;
        if (l != null) l.onStateChanged(state);
    }
}
