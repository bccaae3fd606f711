/*
 * Builds a multipart form body from string fields and file parts, wraps it so that each chunk
 * written out is counted, and posts it with a blocking call. Both upload paths collect the fields
 * through formBuilder and finish in post, which hands the result to setUploadResult. Progress
 * figures arrive while the body is being written, before that result. One shared client serves
 * every upload.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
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
import okio.Source;

/**
 * Blocking multipart/form-data uploads: the form fields and the files (all under one field
 * name) are posted to the URL. The listener gets the bytes sent so far while the body is
 * written, then the reply body, or "-1" when the upload fails.
 */
public class MimeUpload {

    /**
     * setUploadProgress receives a running total of body bytes that includes multipart boundaries
     * and part headers, so it can exceed the sum of the file sizes. setUploadResult receives the
     * reply body or "-1".
     */
    public interface UploadProgressListener {
        void setUploadProgress(long uploadSize);

        void setUploadResult(String result);
    }

    /**
     * One client for all uploads, so OkHttp can pool connections between calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build();

    /**
     * Files that are null or do not exist are skipped silently, and the form still posts with only
     * the params. Each file is added under the same fileKey with its own file name, so three files
     * give three parts named fileKey.
     */
    public static void upload(String url, String fileKey, List<File> files, Map<String, String> params,
                              UploadProgressListener listener) {
        MultipartBody.Builder builder = formBuilder(params);
        if (files != null) {
            for (File file : files) {
                if (file != null && file.exists()) {
                    builder.addFormDataPart(fileKey, file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
        }
        post(url, builder, listener);
    }

    public static void uploadSingleFile(String url, String fileKey, File file, Map<String, String> params,
                                        UploadProgressListener listener) {
        // Collections.singletonList accepts null, so a null file gives an upload with no file
        // part.
        upload(url, fileKey, Collections.singletonList(file), params, listener);
    }

    /**
     * Uploads fileSize bytes read from in as the file fileName. The stream is read once, while the
     * body is written; the caller closes it.
     */
    public static void uploadSingleFile(String url, String fileKey, String fileName, final long fileSize,
                                        final InputStream in, Map<String, String> params,
                                        UploadProgressListener listener) {
        MultipartBody.Builder builder = formBuilder(params);
        // contentLength reports fileSize as given, and the multipart body's total length is
        // computed from it, so fileSize should equal the number of bytes that in yields.
        builder.addFormDataPart(fileKey, fileName, new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return fileSize;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The try-with-resources closes the okio Source, which closes in as well, so the
                // stream can back only one write of the body.
                try (Source source = Okio.source(in)) {
                    sink.writeAll(source);
                }
            }
        });
        post(url, builder, listener);
    }

    private static MultipartBody.Builder formBuilder(Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        return builder;
    }

    /**
     * A malformed url (IllegalArgumentException), an IOException, a non-2xx status or a missing
     * body all collapse into "-1". A form with no params and no existing files also ends here:
     * build() throws IllegalStateException when there are no parts. A successful reply's body is
     * passed on as it is.
     */
    private static void post(String url, MultipartBody.Builder builder, UploadProgressListener listener) {
        String result;
        try {
            // The wrapping is done here so the counting covers the whole multipart encoding, not
            // only the file bytes.
            RequestBody body = new CountingBody(builder.build(), listener);
            Request request = new Request.Builder().url(url).post(body).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                result = response.isSuccessful() && response.body() != null ? response.body().string() : "-1";
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            result = "-1";
        }
        if (listener != null) {
            listener.setUploadResult(result);
        }
    }

    /**
     * Passes the content type and length through to the delegate and intercepts only the writing.
     */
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
            // Each write adds byteCount to mWritten before notifying the listener. For example,
            // writes of 8192 and then 1000 bytes report 8192 and then 9192. The counter belongs to
            // this writeTo call, so a second write of the body starts again from 0.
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
            // The delegate writes into a buffer over the counting sink. flush pushes the last
            // buffered bytes through, so the final progress figure covers the whole body. The
            // buffer is not closed, because closing a ForwardingSink closes the sink that OkHttp
            // owns.
            BufferedSink buffered = Okio.buffer(counting);
            mDelegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
