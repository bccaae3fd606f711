/*
 * Sends GET and POST requests through the OkGo library and passes the response body back as a
 * string through HttpCallBack. getDefault lazily creates one shared instance, and the constructor
 * configures the global OkGo client: no proxy, no cache and one retry. Just before each request is
 * sent, onBefore copies the caller's parameters onto the request. It also packs them, plus a
 * loginDevice field, into a JSON string sent as a single "data" parameter. Non-empty bodies go to
 * success; empty bodies, exceptions thrown by success and transport failures go to error.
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
import com.zhy.zhyutil.tools.http.HttpParamsUtils;

import java.net.Proxy;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OKGO请求访问
 **/
public class HttpRequestNetSQList {
    /**
     * Holds the application context rather than the Activity, so the long-lived shared instance
     * does not keep a reference to an Activity.
     */
    private Context mContext;
    private OkGo mOkGo;
    /**
     * volatile is needed for the double-checked locking in getDefault, so other threads never see
     * a partly constructed instance.
     */
    private static volatile HttpRequestNetSQList mDefaultInstance;

    /**
     * The Activity is used only on the first call; later calls return the existing instance
     * whatever argument is passed.
     */
    public static HttpRequestNetSQList getDefault(Activity aty) {
        if (mDefaultInstance == null) {
            synchronized (HttpRequestNetSQList.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new HttpRequestNetSQList(aty);
                }
            }
        }
        return mDefaultInstance;
    }

    public HttpRequestNetSQList(Activity act) {
        mContext = act.getApplicationContext();
        initOKGO();
    }

    /**
     * OkGo.getInstance is process-wide, so these settings apply to every OkGo request in the app,
     * and each new instance applies them again.
     */
    private void initOKGO() {
        mOkGo = OkGo.getInstance();
        OkHttpClient.Builder mOkHttpClientBuilder = mOkGo.getOkHttpClientBuilder();
        //关闭抓包
        mOkHttpClientBuilder.proxy(Proxy.NO_PROXY);
        mOkGo.setCacheMode(CacheMode.NO_CACHE); // 缓存模式
        mOkGo.setRetryCount(1); // 重连次数
    }



    /**
     * 请求参数无需处理，framework 已经做统一处理
     *
     * @param param      请求参数
     * @param httpRquest 请求后 通过接口回调返回数据
     */
    public void post(String url, String tag, final HttpParamsUtils param,
                     final HttpCallBack httpRquest) {
        HttpHeaders headers = new HttpHeaders();
        mOkGo.addCommonHeaders(headers);
        // The call is asynchronous and returns before any callback runs; tag is attached to the
        // request so OkGo can address it by that tag.
        OkGo.<String>post(url).tag(tag).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                JSONObject object=new JSONObject();
                // Only the first value of each key is used. For example, a=["1","2"] and b=["x"]
                // give request params a=1 and b=x, plus
                // data={"a":"1","b":"x","loginDevice":"android"}, with the JSON key order not
                // fixed.
                for (Map.Entry<String, List<String>> entry : param.mParams.urlParamsMap
                        .entrySet()) {
                    try {
                        List<String> value = entry.getValue();
                        object.put(entry.getKey(), value.get(0));
                        request.params(entry.getKey(), value.get(0));
                    } catch (JSONException e) {
                        log("ERROR", Log.getStackTraceString(e));
                    }
                }
                // loginDevice goes only into the JSON, never as a separate request parameter.
                addBaseParam(object);
                HttpParams params = new HttpParams();
                params.put("data", object.toString());

                request.params(params);
            }

            @Override
            public void onSuccess(String content, Call call, Response response) {

                // Both a null body and an empty body take the error branch.
                if (!TextUtils.isEmpty(content)) {
                    // An exception thrown inside the caller's success, such as a parsing failure,
                    // is caught here and reported through error with a prefix, so a caller may see
                    // success begin and then receive error.
                    try {
                        HttpRequestNetSQList.log(param.getTag(), "post-->" + content);
                        httpRquest.success(content);
                    } catch (Exception e) {
                        HttpRequestNetSQList.log("ERROR", Log.getStackTraceString(e));
                        httpRquest.error("数据解析错误：" + e.getMessage());
                    }
                } else {
                    httpRquest.error("返回数据接口为空");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The exception message can be null, so error may receive null.
                httpRquest.error(e.getMessage());
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
            }
        });

    }

    /**
     * 请求参数无需处理，framework 已经做统一处理
     *
     * @param param      请求参数
     * @param httpRquest 请求后 通过接口回调返回数据
     */
    public void get(String url, String tag, final HttpParamsUtils param,
                    final HttpCallBack httpRquest) {
        HttpHeaders headers = new HttpHeaders();

        mOkGo.addCommonHeaders(headers);
        // Works the same as post; only the HTTP method differs.
        OkGo.<String>get(url).tag(tag).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                JSONObject object=new JSONObject();
                for (Map.Entry<String, List<String>> entry : param.mParams.urlParamsMap
                        .entrySet()) {
                    try {
                        List<String> value = entry.getValue();
                        object.put(entry.getKey(), value.get(0));
                        request.params(entry.getKey(), value.get(0));
                    } catch (JSONException e) {
                        log("ERROR", Log.getStackTraceString(e));
                    }
                }
                addBaseParam(object);
                HttpParams params = new HttpParams();
                params.put("data", object.toString());
                request.params(params);
            }

            @Override
            public void onSuccess(String content, Call call, Response response) {

                if (!TextUtils.isEmpty(content)) {
                    try {
                        HttpRequestNetSQList.log(param.getTag(), "post-->" + content);
                        httpRquest.success(content);
                    } catch (Exception e) {
                        HttpRequestNetSQList.log("ERROR", Log.getStackTraceString(e));
                        httpRquest.error("数据解析错误：" + e.getMessage());
                    }
                } else {
                    httpRquest.error("返回数据接口为空");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                httpRquest.error(e.getMessage());
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
            }
        });

    }


    /**
     * Mutates the passed object in place. The JSONException branch only runs if put rejects the
     * pair.
     */
    private void addBaseParam(JSONObject params){
        try {
            params.put("loginDevice","android");
        } catch (JSONException e) {
            log("ERROR", Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }
    public static void log(String tag, String msg) {
    }

    /**
     * 返回数据
     */
    public interface HttpCallBack {
        /**
         * content is the raw response text and is never null or empty when this is called.
         */
        void success(String content);

        void error(String msg);
    }
}
