/*
 * Sends POST and GET requests through the OkGo library and reports each outcome as raw text to an
 * HttpCallBack. One lazily created instance keeps the application context and configures the
 * shared OkGo client once. For every request, two stored tokens are added as common headers. Then
 * onBefore copies the first value of each parameter into the request params and into a JSON
 * object. With loginDevice added, that object is also sent as one "data" param. Empty bodies and
 * transport failures become error calls; non-empty bodies go to success.
 */
package com.solvezo.zhenlipai.zhy.utils.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.solvezo.zhenlipai.zhy.utils.UserInfoUtils;
import com.zhy.zhyutil.tools.http.HttpParamsUtils;

import java.net.Proxy;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求框架
 */
public class HttpRequestNet {

    /**
     * volatile makes the double-checked locking in getDefault publish a fully constructed instance
     * to other threads.
     */
    private static volatile HttpRequestNet mDefaultInstance;
    private OkGo mOkGo;
    private Context mContext;

    /**
     * 获取单例对象
     *
     * @return HttpRequestNet对象
     */
    public static HttpRequestNet getDefault(Activity mActivity) {
        // Only the first caller's Activity is used to build the instance; later arguments are
        // ignored.
        if (mDefaultInstance == null) {
            synchronized (HttpRequestNet.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new HttpRequestNet(mActivity);
                }
            }
        }
        return mDefaultInstance;
    }

    /*****
     * 构造函数
     *
     * @param mActivity
     */
    public HttpRequestNet(Activity mActivity) {
        // Only the application context is kept, so the singleton does not hold on to the Activity
        // passed in.
        this.mContext = mActivity.getApplicationContext();
        initOKGO();
    }

    /*****
     * 初始化okgo
     */
    private void initOKGO() {
        // OkGo.getInstance is process-wide, so no proxy, no cache and one retry apply to any other
        // code using the same OkGo instance too.
        mOkGo = OkGo.getInstance();
        mOkGo.getOkHttpClientBuilder().proxy(Proxy.NO_PROXY);
        mOkGo.setCacheMode(CacheMode.NO_CACHE);
        mOkGo.setRetryCount(1);
    }

    /*****
     * POST方式
     */
    public void post(final String url, String postTag, final HttpParamsUtils param, final HttpCallBack callBack) {
        //添加header 参
        HttpHeaders headers = new HttpHeaders();
        // NET_TOKEN defaults to "", which sends "Bearer " with nothing after it when no token is
        // stored.
        headers.put("Authorization", "Bearer " + UserInfoUtils.getInstans(mContext).getString("NET_TOKEN", ""));
        headers.put("token", UserInfoUtils.getInstans(mContext).getString("LITERATURE_TOKEN", ""));
        // Headers are re-read from storage and set as common headers on every call, so a changed
        // token is used from the next request on.
        mOkGo.addCommonHeaders(headers);
        //设置参数
        PostRequest mPostRequest = OkGo.post(url);
        // The body comes from param.mapStr(); onBefore below adds the same values again as form
        // params plus "data".
        mPostRequest.tag(postTag)
                .upJson(param.mapStr())
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                        JSONObject mJsonObject = new JSONObject();
                        // Example: urlParamsMap {page:["1","2"]} adds request param page=1 and a
                        // data param holding {"page":"1","loginDevice":"android"}.
                        for (Map.Entry<String, List<String>> mMap : param.mParams.urlParamsMap.entrySet()) {
                            try {
                                List<String> mList = mMap.getValue();
                                // Only the first value of each key is used; later values in the
                                // list are dropped.
                                mJsonObject.put(mMap.getKey(), mList.get(0));
                                request.params(mMap.getKey(), mList.get(0));
                            } catch (JSONException e) {
                                log("ERROR", Log.getStackTraceString(e));
                            }
                        }
                        //参数加公共参
                        addBaseParam(mJsonObject);
                        HttpParams mHttpParams = new HttpParams();
                        mHttpParams.put("data", mJsonObject.toString());
                        // The whole JSON object is sent once more as a single "data" parameter
                        // alongside the individual params.
                        request.params(mHttpParams);

                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null or empty body never reaches success; it becomes an error with a
                        // fixed message.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                log(param.getTag(), "post-->" + s);
                                // Exceptions thrown by the caller's success handler are caught
                                // here too and reported through error with a prefix.
                                callBack.success(s);
                            } catch (Exception e) {
                                log("ERROR", Log.getStackTraceString(e));
                                callBack.error("数据解析错误：" + e.getMessage());
                            }
                        } else {
                            callBack.error("返回数据接口为空");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The message may be null when the exception carries none.
                        callBack.error(e.getMessage());
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }

                });

    }

    /*****
     * GET方式
     */
    public void get(String url, String postTag, final HttpParamsUtils param, final HttpCallBack callBack) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + UserInfoUtils.getInstans(mContext).getString("NET_TOKEN", ""));
        headers.put("token", UserInfoUtils.getInstans(mContext).getString("LITERATURE_TOKEN", ""));
        mOkGo.addCommonHeaders(headers);
        // log has an empty body, so this call has no effect.
        log("Post", "url:" + url);
        GetRequest mPostRequest = OkGo.get(url);
        // A GET has no JSON body; its parameters come only from onBefore.
        mPostRequest.tag(postTag)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                        JSONObject mJsonObject = new JSONObject();
                        for (Map.Entry<String, List<String>> mMap : param.mParams.urlParamsMap.entrySet()) {
                            try {
                                List<String> mList = mMap.getValue();
                                mJsonObject.put(mMap.getKey(), mList.get(0));
                                request.params(mMap.getKey(), mList.get(0));
                            } catch (JSONException e) {
                                log("ERROR", Log.getStackTraceString(e));
                            }
                        }
                        //参数加公共参
                        addBaseParam(mJsonObject);
                        HttpParams mHttpParams = new HttpParams();
                        mHttpParams.put("data", mJsonObject.toString());
                        request.params(mHttpParams);

                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // As with post, an empty body goes to error instead of success.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                log(param.getTag(), "post-->" + s);
                                // Any exception from the handler is turned into an error call.
                                callBack.success(s);
                            } catch (Exception e) {
                                log("ERROR", Log.getStackTraceString(e));
                                callBack.error("数据解析错误：" + e.getMessage());
                            }
                        } else {
                            callBack.error("返回数据接口为空");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Passes the exception message, which may be null.
                        callBack.error(e.getMessage());
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }

                });

    }

    /*****
     * 参数中添加公有参数
     *
     * @param mJsonObject
     */
    private void addBaseParam(JSONObject mJsonObject) {
        try {
            // Added to every request's "data" object, for both POST and GET.
            mJsonObject.put("loginDevice", "android");
        } catch (JSONException e) {
            log("ERROR", Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }


    // 日志输出已关闭
    public static void log(String tag, String content) {
    }


    /**
     * success receives the non-empty raw body; error receives a message that may be null.
     */
    public interface HttpCallBack {
        void success(String data);

        void error(String msg);
    }

}
