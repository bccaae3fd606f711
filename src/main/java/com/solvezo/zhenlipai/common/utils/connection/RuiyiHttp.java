/*
 * Talks to one document service over a shared OkHttp client. getToken2 posts to the credentials
 * URL, extracts a token from the JSON reply and stores it in a static field. newBuilder then adds
 * that token as a cookie, together with two fixed client headers, to every request it builds;
 * searchMedline is the one call that does not use newBuilder. The login should therefore come
 * first, because requests built before any successful login carry no cookie. The string-returning
 * calls share execute, while downloadDoc streams the reply into a file and reports through its
 * listener.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.RuiyiUrlConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 睿医文献服务的请求：登录取得 token，之后的请求都带上它。
 * Requests return the reply body as a string, or "" when the call fails.
 */
public class RuiyiHttp {

    private static final String TAG = "RuiyiHttp";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /** token of the last successful login, sent with every later request */
    private static volatile String token;

    /**
     * 文献下载的回调：progress 报百分比，success 报下载完成，back 报一个结果码
     * (6 下载失败)，由界面的 handler 处理。
     */
    public interface OnMedlineDownLoadListener {
        void back(int re);

        void progress(int p);

        void success();
    }

    /**
     * Logs in with the account name and password and keeps the token for later requests.
     * Returns the token, or "" when the login fails.
     */
    public static String getToken2(Context context, String userName, String password) throws Exception {
        // The credentials travel inside the URL from getTokenURL, and the POST body is empty JSON.
        // A failed login leaves any earlier token in place, so later requests keep sending the old
        // cookie while this call returns "".
        URL url = RuiyiUrlConstant.getTokenURL(userName, password);
        // A malformed URL makes newBuilder throw an IOException, which reaches the caller instead
        // of becoming "".
        Request.Builder builder = newBuilder(url.toString());
        builder.post(RequestBody.create(JSON, ""));
        String result = execute(builder.build());
        String newToken = parseToken(result);
        if (!TextUtils.isEmpty(newToken)) {
            token = newToken;
        }
        return newToken;
    }

    /**
     * Looks in three places in order: a top-level "token", then "token" inside a "data" object,
     * then "data" itself when it is a string. For example, {"data":{"token":"abc"}} and
     * {"data":"abc"} both give "abc", while {} or a non-JSON reply gives "".
     */
    private static String parseToken(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(result);
            String value = json.optString("token");
            if (TextUtils.isEmpty(value)) {
                Object data = json.opt("data");
                if (data instanceof JSONObject) {
                    value = ((JSONObject) data).optString("token");
                } else if (data instanceof String) {
                    value = (String) data;
                }
            }
            return value == null ? "" : value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends a request without a body by the given method (GET, POST, DELETE ...).
     */
    public static String request(URL url, String method) throws Exception {
        // Methods other than GET and DELETE get an empty JSON body, because OkHttp requires a body
        // for POST and PUT. The method is upper-cased first, so "post" is sent as POST.
        Request.Builder builder = newBuilder(url.toString());
        if ("GET".equalsIgnoreCase(method)) {
            builder.get();
        } else if ("DELETE".equalsIgnoreCase(method)) {
            builder.delete();
        } else {
            builder.method(method.toUpperCase(), RequestBody.create(JSON, ""));
        }
        return execute(builder.build());
    }

    /**
     * 高级检索：POST the JSON conditions.
     */
    public static String advanceSearch(URL url, String json) throws Exception {
        Request.Builder builder = newBuilder(url.toString());
        // A null json is sent as an empty body instead of failing.
        builder.post(RequestBody.create(JSON, json == null ? "" : json));
        return execute(builder.build());
    }

    /**
     * 文献检索：GET with the parameters as a query string and the given headers. A null url
     * means the service's literature search.
     */
    public static String searchMedline(Map<String, String> headers, Map<String, String> params, String url) {
        // This call builds its request directly, so it carries neither the stored token cookie nor
        // the fixed client headers; any headers it needs must be in headers. A bad URL is logged
        // and returns "" instead of throwing.
        String target = url != null ? url : RuiyiUrlConstant.IMD_HEAD_2 + RuiyiUrlConstant.URL_SEARCH;
        HttpUrl base = HttpUrl.parse(target);
        if (base == null) {
            Log.e(TAG, "bad url: " + target);
            return "";
        }
        HttpUrl.Builder urlBuilder = base.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // Entries with a null key or value are dropped; addQueryParameter
                    // percent-encodes the rest.
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // header() replaces any earlier value for the same name.
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        return execute(builder.build());
    }

    /**
     * Downloads the document at url to downpath, reporting progress and the end to the
     * listener. A failure removes the partial file and reports back(6).
     */
    public static void downloadDoc(String url, String downpath, OnMedlineDownLoadListener listener) throws Exception {
        // A bad url throws from newBuilder before the try, so it reaches the caller rather than
        // back(6).
        Request.Builder builder = newBuilder(url);
        File file = new File(downpath);
        try (Response response = CLIENT.newCall(builder.get().build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status is turned into an IOException so it takes the same cleanup path as
            // a network failure.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: HTTP " + response.code());
            }
            File parent = file.getParentFile();
            // If the directories cannot be created, the FileOutputStream below throws
            // FileNotFoundException, an IOException, and the catch reports back(6).
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // contentLength is -1 when the server sends no length. In that case total > 0 fails,
            // no progress is reported, and only success comes at the end.
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0 && listener != null) {
                        // done * 100 is computed as a long, so large files do not overflow. A call
                        // fires only when the whole percentage changes, so a 1,000,000-byte file
                        // triggers at most 101 calls (0 to 100).
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.progress(percent);
                        }
                    }
                }
            }
            // success is reported only after both streams have been closed by the
            // try-with-resources, so the file is complete on disk.
            if (listener != null) {
                listener.success();
            }
        } catch (IOException e) {
            Log.e(TAG, "download " + url + " failed: " + e);
            // Removes the partial file so a failed download leaves nothing behind at downpath.
            if (file.exists()) {
                file.delete();
            }
            if (listener != null) {
                listener.back(6);
            }
        }
    }

    /**
     * The volatile token is read once into a local, so the emptiness check and the header use the
     * same value even if a login on another thread replaces it in between.
     */
    private static Request.Builder newBuilder(String url) throws IOException {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("bad url: " + url);
        }
        Request.Builder builder = new Request.Builder().url(parsed);
        builder.header("Doc-Client", "solvezo-android");
        builder.header("User-Agent", "imd-android-phone");
        String current = token;
        if (!TextUtils.isEmpty(current)) {
            builder.header("Cookie", "token=" + current);
        }
        return builder;
    }

    /**
     * Any status returns its body, so an error page from the server comes back as an ordinary
     * string; only IO failures give "". The response is closed once its body has been read.
     */
    private static String execute(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        } catch (IOException e) {
            Log.e(TAG, request.method() + " " + request.url() + " failed: " + e);
            return "";
        }
    }
}
