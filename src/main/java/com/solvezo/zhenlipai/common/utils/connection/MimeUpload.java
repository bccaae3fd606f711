package com.solvezo.zhenlipai.common.utils.connection;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Blocking multipart/form-data uploads: the form fields and the files (all under one field
 * name) are posted to the URL. The listener gets the bytes sent so far while the body is
 * written, then the reply body, or "-1" when the upload fails.
 */
public class MimeUpload {

    public interface UploadProgressListener {
        void setUploadProgress(long uploadSize);

        void setUploadResult(String result);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build();

    public static void upload(String url, String fileKey, List<File> files, Map<String, String> params,
                              UploadProgressListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        if (files != null) {
            for (File file : files) {
                if (file != null && file.exists()) {
                    builder.addFormDataPart(fileKey, file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
        }
        String result;
        try {
            RequestBody body = new CountingBody(builder.build(), listener);
            Request request = new Request.Builder().url(url).post(body).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                result = response.isSuccessful() && response.body() != null ? response.body().string() : "-1";
            }
        } catch (IOException | IllegalArgumentException e) {
            result = "-1";
        }
        if (listener != null) {
            listener.setUploadResult(result);
        }
    }

    public static void uploadSingleFile(String url, String fileKey, File file, Map<String, String> params,
                                        UploadProgressListener listener) {
        upload(url, fileKey, Collections.singletonList(file), params, listener);
    }

    private static final class CountingBody extends RequestBody {
        private final RequestBody mDelegate;
        private final UploadProgressListener mListener;

        CountingBody(RequestBody delegate, UploadProgressListener listener) {
            mDelegate = delegate;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Sink counting = new ForwardingSink(sink) {
                private long mWritten;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    if (mListener != null) {
                        mListener.setUploadProgress(mWritten);
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            mDelegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
