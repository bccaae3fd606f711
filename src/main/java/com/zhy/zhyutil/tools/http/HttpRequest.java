/*
 * Sends GET and POST requests through OkGo and passes the response text to a caller's
 * HttpCallBack. getDefault lazily creates one shared instance and configures the global OkGo
 * client once. Before each request goes out, onBefore copies the first value of every parameter
 * from an HttpParamsUtils into the request and into a JSON object, adds loginDevice, and also
 * sends that JSON as a single "data" parameter. A non-empty body goes to success, anything else to
 * error, and log splits long text into chunks for Logcat.
 */
package com.zhy.zhyutil.tools.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.net.Proxy;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    /**
     * volatile is needed for the double-checked locking in getDefault, so other threads never see
     * a partly built instance.
     */
    private static volatile HttpRequest mDefaultInstance;
    private Context mContext;

    public interface HttpCallBack {
        void success(String result);

        void error(String result);
    }

    /**
     * Only the first caller's context is used; every later call returns that same instance
     * whatever Activity it passes.
     */
    public static HttpRequest getDefault(Activity context) {
        if (mDefaultInstance == null) {
            synchronized (HttpRequest.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new HttpRequest(context);
                    // Runs inside the lock right after creation, so OkGo's global settings are
                    // applied once.
                    initOKGO();
                }
            }
        }
        return mDefaultInstance;
    }

    public HttpRequest(Activity context) {
        // Keeps the application context rather than the Activity so the long-lived singleton does
        // not hold the Activity.
        this.mContext = context.getApplicationContext();
    }

    private static void initOKGO() {
        OkGo mOkGo = OkGo.getInstance();
        // NO_PROXY makes the client connect directly and ignore any system proxy.
        mOkGo.getOkHttpClientBuilder().proxy(Proxy.NO_PROXY);
        mOkGo.setCacheMode(CacheMode.NO_CACHE);
        mOkGo.setRetryCount(1);
    }

    public void post(String url, String tag, final HttpParamsUtils param, final HttpCallBack httpCallBack) {
        log("Post", "url:" + url);
        // The tag is attached to the request so it can be matched by that tag in OkGo.
        PostRequest mPostRequest = OkGo.post(url)
                .tag(tag);

        mPostRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                JSONObject mRequestObject = new JSONObject();
                // Each key in urlParamsMap maps to a list of values, and only index 0 is used. For
                // example {id:[5], name:[a]} adds the fields id=5 and name=a, then a data JSON
                // with keys id, name and loginDevice.
                Iterator<Map.Entry<String, List<String>>> iterator = param.getParams().urlParamsMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<String>> entry = iterator.next();
                    try {
                        List<String> lstValue = entry.getValue();
                        mRequestObject.put(entry.getKey(), lstValue.get(0));
                        request.params(entry.getKey(), lstValue.get(0));
                    } catch (JSONException e) {
                        log("ERROR", Log.getStackTraceString(e));
                    }
                }
                // Called after the loop, so loginDevice replaces any caller value under that key.
                addBaseParam(mRequestObject);
                HttpParams params = new HttpParams();
                // The whole JSON goes as one string under "data", in addition to the separate
                // fields added above.
                params.put("data", mRequestObject.toString());
                request.params(params);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A null or empty body counts as a failure and reports a fixed message through
                // error.
                if (!TextUtils.isEmpty(s)) {
                    // Exceptions thrown by the caller's success handler are caught here and turned
                    // into an error call, so one response can reach both success and error.
                    try {
                        log(param.getTag(), "post-->" + s);
                        httpCallBack.success(s);
                    } catch (Exception e) {
                        log("ERROR", Log.getStackTraceString(e));
                        httpCallBack.error("数据解析错误：" + e.getMessage());
                    }
                } else {
                    httpCallBack.error("返回数据接口为空");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Passes on the exception's message, which can be null.
                httpCallBack.error(e.getMessage());
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
            }
        });
    }

    /**
     * Same flow as post, but built with OkGo.get, so the copied fields and the data JSON travel as
     * query parameters.
     */
    public void get(String url, String tag, final HttpParamsUtils param, final HttpCallBack httpCallBack) {
        log("Post", "url:" + url);
        GetRequest mPostRequest = OkGo.get(url)
                .tag(tag);

        mPostRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                JSONObject mRequestObject = new JSONObject();
                Iterator<Map.Entry<String, List<String>>> iterator = param.getParams().urlParamsMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<String>> entry = iterator.next();
                    try {
                        List<String> lstValue = entry.getValue();
                        mRequestObject.put(entry.getKey(), lstValue.get(0));
                        request.params(entry.getKey(), lstValue.get(0));
                    } catch (JSONException e) {
                        log("ERROR", Log.getStackTraceString(e));
                    }
                }
                addBaseParam(mRequestObject);
                HttpParams params = new HttpParams();
                params.put("data", mRequestObject.toString());
                request.params(params);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        log(param.getTag(), "post-->" + s);
                        httpCallBack.success(s);
                    } catch (Exception e) {
                        log("ERROR", Log.getStackTraceString(e));
                        httpCallBack.error("数据解析错误：" + e.getMessage());
                    }
                } else {
                    httpCallBack.error("返回数据接口为空");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                httpCallBack.error(e.getMessage());
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
            }
        });
    }

    /**
     * @param mRequestObject 在请求的data中必须要加入的数据
     */
    private void addBaseParam(JSONObject mRequestObject) {
        try {
            // JSONObject.put replaces an existing value, so this key always ends up as "android".
            mRequestObject.put("loginDevice", "android");
        } catch (JSONException e) {
            log("ERROR", Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    public static void log(String tag, String msg) {
        // A null tag means nothing is logged.
        if (tag == null) {
            return;
        }
        // Logcat truncates long entries, so the message is cut into pieces of 2001 minus the tag
        // length. With tag "ERROR" (5 characters), num is 1996 and a 5000-character message prints
        // as 1996, 1996 and then 1008 characters.
        int num = 2001 - tag.length();
        for (; msg.length() > num; ) {
            String log = msg.substring(0, num);
            android.util.Log.e(tag, log);
            msg = msg.substring(num);
        }
        android.util.Log.e(tag, msg);
    }
}
