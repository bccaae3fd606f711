// Stand-in for the Qiniu Android upload SDK: only what this app calls. Sends each file as one
// multipart form upload (fields token, key, the x: params, file) through OkHttp to the host that
// Configuration names, and reports progress, cancellation and the answer through the handlers
// on the main thread.
package com.qiniu.android.storage;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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

public final class UploadManager {
    private final Configuration config;
    private final OkHttpClient client;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config != null ? config : new Configuration.Builder().build();
        this.client = new OkHttpClient.Builder()
                .connectTimeout(this.config.connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(this.config.writeTimeout, TimeUnit.SECONDS)
                .readTimeout(this.config.responseTimeout, TimeUnit.SECONDS)
                .build();
        this.executor = Executors.newFixedThreadPool(this.config.concurrentTaskCount);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler completionHandler,
                    UploadOptions options) {
        put(filePath == null ? null : new File(filePath), key, token, completionHandler, options);
    }

    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        final UploadOptions opts = options != null ? options : new UploadOptions(null, null, false, null, null);
        // Only a missing or unreadable file fails here, so an empty file is still sent; the real
        // SDK reports a zero-size error for it instead.
        if (file == null || !file.isFile() || !file.canRead()) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidFile, null, null, "file not readable"), null);
            return;
        }
        // The token is only checked for being empty; the real SDK parses it and fails an
        // unparsable token without sending anything.
        if (token == null || token.isEmpty()) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidArgument, null, null, "no token"), null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(new FileSource(file), file.length(), file.getName(), key, token, completionHandler, opts);
            }
        });
    }

    public void put(final Uri uri, final ContentResolver resolver, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        final UploadOptions opts = options != null ? options : new UploadOptions(null, null, false, null, null);
        if (uri == null || resolver == null || token == null || token.isEmpty()) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidArgument, null, null, "bad argument"), null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long length = -1;
                try (android.content.res.AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
                    if (fd != null) length = fd.getLength();
                } catch (Exception ignored) {
                }
                String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "file";
                upload(new UriSource(resolver, uri), length, name, key, token, completionHandler, opts);
            }
        });
    }

    private void upload(final StreamSource source, final long length, String fileName, final String key,
                        String token, UpCompletionHandler completionHandler, final UploadOptions opts) {
        // Every upload goes as one form POST to one host, whatever the file size; the real SDK
        // switches to a resumable block upload above its put threshold and retries on other hosts.
        String url = config.uploadUrl();
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        form.addFormDataPart("token", token);
        if (key != null) form.addFormDataPart("key", key);
        // All non-null params are sent as given; the real SDK filters them and drops empty values.
        for (Map.Entry<String, String> e : opts.params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) form.addFormDataPart(e.getKey(), e.getValue());
        }
        // The checkCrc option is never read here, so no crc32 field is sent; the real SDK adds one
        // when it is set.
        final MediaType type = MediaType.parse(opts.mimeType);
        RequestBody fileBody = new RequestBody() {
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
                try (InputStream in = source.open(); Source src = Okio.source(in)) {
                    Buffer buffer = new Buffer();
                    long sent = 0;
                    long read;
                    while ((read = src.read(buffer, 8192)) != -1) {
                        if (opts.cancellationSignal != null && opts.cancellationSignal.isCancelled()) {
                            throw new CancelledException();
                        }
                        sink.write(buffer, read);
                        sent += read;
                        progress(opts.progressHandler, key, sent, length);
                    }
                }
            }
        };
        form.addFormDataPart("file", fileName, fileBody);
        Request request = new Request.Builder().url(url).post(form.build()).build();
        String host = request.url().host();
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            JSONObject json = null;
            try {
                json = body.isEmpty() ? null : new JSONObject(body);
            } catch (Exception ignored) {
            }
            String reqId = response.header("X-Reqid");
            String error = null;
            if (response.code() != 200) {
                error = json != null ? json.optString("error", response.message()) : response.message();
            }
            finish(completionHandler, key, new ResponseInfo(response.code(), reqId, host, error), json);
        } catch (CancelledException e) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.Cancelled, null, host, "cancelled by user"), null);
        } catch (IOException e) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, null, host, String.valueOf(e)), null);
        }
    }

    private void progress(final UpProgressHandler handler, final String key, final long sent, final long total) {
        if (handler == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler instanceof UpProgressBytesHandler) {
                    ((UpProgressBytesHandler) handler).progress(key, sent, total);
                } else if (total > 0) {
                    handler.progress(key, Math.min(1.0, sent * 1.0 / total));
                }
            }
        });
    }

    private void finish(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                        final JSONObject response) {
        if (handler == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }

    private static final class CancelledException extends IOException {
        CancelledException() {
            super("cancelled by user");
        }
    }

    private interface StreamSource {
        InputStream open() throws IOException;
    }

    private static final class FileSource implements StreamSource {
        private final File file;

        FileSource(File file) {
            this.file = file;
        }

        @Override
        public InputStream open() throws IOException {
            return new java.io.FileInputStream(file);
        }
    }

    private static final class UriSource implements StreamSource {
        private final ContentResolver resolver;
        private final Uri uri;

        UriSource(ContentResolver resolver, Uri uri) {
            this.resolver = resolver;
            this.uri = uri;
        }

        @Override
        public InputStream open() throws IOException {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) throw new IOException("cannot open " + uri);
            return in;
        }
    }
}
