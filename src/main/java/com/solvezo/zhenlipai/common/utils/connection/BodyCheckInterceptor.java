/*
 * Logs each OkHttp exchange to logcat under one tag and returns a response whose body has been
 * fully read into memory. The request is sent first. Then the request line, the headers and a
 * small request body are logged. After that the response body is unzipped when gzip-encoded,
 * logged when short, and rebuilt in memory so the caller can still read it. Each log line of one
 * exchange carries the same short hex id, so lines from different calls can be told apart.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 日志拦截器
 */
public class BodyCheckInterceptor implements Interceptor {

    private static final String TAG = "YKHTTP";

    //打印日志太大,做处理
    private static final int LOG_CAT_MAX = 1000;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The call completes here, before anything is logged, so request lines appear only after
        // the server answers, and a network IOException skips all logging.
        Response response = chain.proceed(request);
        String logKey = "";
        HttpUrl url = request.url();
        Headers headers = request.headers();
        String requestMethod = request.method();
        String urrl = url.toString();
        logKey = TAG + requestMethod + urrl;
        logKey += headers.toString();
        RequestBody reqBody = request.body();
        if (reqBody != null) {
            logKey += reqBody.contentType() + "" + reqBody.contentLength();
        }
        // The id is the hex hash of tag, method, URL, headers, body type and length, so identical
        // requests share an id. For example, a hash of -1 prints as ffffffff.
        String requestId = Integer.toHexString(logKey.hashCode());

        Log.d(TAG, String.format("%s-Request: %s %s", requestId, requestMethod, url));
        int length = headers.size();
        for (int i = 0; i < length; i++) {
            Log.d(TAG, String.format("%s-  %s: %s", requestId, headers.name(i), headers.value(i)));
        }

        if (reqBody != null) {
            MediaType reqContentType = reqBody.contentType();
            long reqContentLength = reqBody.contentLength();
            //仅显示大小在 1~1999 bytes 之间的请求体
            if (reqContentLength > 0 && reqContentLength < 2000) {
                Log.d(TAG, String.format("%s-  Req: Body: %s", requestId, reqContentType));
                Buffer buffer = new Buffer();
                reqBody.writeTo(buffer);
                buffer.skip(0);
                String body;
                try {
                    body = buffer.readString(Charset.forName("UTF-8"));
                } catch (Exception ex) {
                    body = buffer.toString();
                }
                Log.d(TAG, String.format("%s-  Req: Body: %s", requestId, body));
            } else {
                Log.d(TAG, String.format("%s-  Req: Body: too large more than 2000 bytes", requestId));
            }
        }


        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            String contentEncoding = response.header("Content-Encoding");

            InputStream is = responseBody.byteStream();
            boolean isGzip = false;
            // Only an exact lowercase "gzip" value is unpacked. Any other encoding is read and
            // logged as raw bytes.
            if ("gzip".equals(contentEncoding)) {
                is = new GZIPInputStream(is);
                isGzip = true;
            }
            // This read consumes the whole body stream, which is why the response has to be
            // rebuilt below from these bytes.
            byte[] body = StreamUtils.readStream(is);
            MediaType contentType = responseBody.contentType();
            if (body != null && body.length > 0) {
                // Bodies over 4096 bytes are not logged but are still passed through.
                if (body.length <= 4 * 1024) {
                    String outputBodyString = null;
                    try {
                        outputBodyString = new String(body, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        outputBodyString = new String(body);
                    }

                    int temBodyLenth = outputBodyString.length();
                    if (temBodyLenth < LOG_CAT_MAX * 1) {
                        Log.d(TAG, String.format("%s-  Response: %s", requestId, outputBodyString));
                    } else {
                        // Long strings are split into 1000-char pieces. For example, 2500 chars
                        // print as [0,1000), [1000,2000) and [2000,2500).
                        for (int i = 0; i < temBodyLenth; i += LOG_CAT_MAX) {
                            Log.d(TAG, String.format("%s-  Response: %s", requestId, outputBodyString.substring(i, Math.min(LOG_CAT_MAX, temBodyLenth - i) + i)));
                        }
                    }
                }
                Response.Builder builder = response.newBuilder();
                if (isGzip) {
                    // The bytes are already decompressed, so the header is dropped to stop callers
                    // from unzipping them again.
                    builder.removeHeader("Content-Encoding");
                }
                response = builder.body(ResponseBody.create(contentType, body)).build();
            } else {
                // A null or empty read result still yields a readable zero-length body with the
                // original content type.
                ResponseBody responseBodyNew = ResponseBody.create(contentType, new byte[0]);
                response = response.newBuilder()
                        .body(responseBodyNew)
                        .build();
            }
        }
        return response;
    }
}
