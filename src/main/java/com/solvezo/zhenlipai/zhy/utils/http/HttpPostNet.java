/*
 * Sends a POST or GET through HttpRequestNet, which adds token headers and a wrapped "data"
 * parameter, and returns a typed bean to the caller. Without connectivity, error fires at once and
 * nothing is sent. With it, the raw body text is dropped if the Activity is finishing or
 * destroyed. Otherwise it is decoded into mClass, and IPostCallBack.success receives the bean plus
 * the text. Failures while decoding, and errors from HttpRequestNet, both end in
 * IPostCallBack.error.
 */
package com.solvezo.zhenlipai.zhy.utils.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zhy.zhyutil.tools.http.HttpParamsUtils;

import java.io.IOException;

/**
 * 网络请求框架
 */

public class HttpPostNet<T> {
    /**
     * Target class for decoding; it is taken as a raw Class, so it must match T.
     */
    private Class<T> mClass;
    private Activity mActivity;
    private IPostCallBack mCallBack;
    /**
     * Overwritten with each successfully decoded response.
     */
    private T mT;

    public HttpPostNet(Activity mActivity, Class mClass, IPostCallBack callBack) {
        this.mActivity = mActivity;
        this.mClass = mClass;
        this.mCallBack = callBack;
    }

    /*****
     * 数据请求
     *
     * @param url
     * @param postTag
     * @param param
     */
    public void post(String url, String postTag, HttpParamsUtils param) {
        //判断是否有网络
        if (isNetworkConnected(mActivity)) {
            // HttpRequestNet.success only fires for a non-empty body, so data here is never empty.
            HttpRequestNet.getDefault(mActivity).post(url, postTag, param, new HttpRequestNet.HttpCallBack() {
                @Override
                public void success(String data) {
                    // Late responses for a closing or destroyed screen are ignored entirely.
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        try {
                            // Decoding exceptions of the three caught types become an error call
                            // carrying the exception message.
                            mT = toObjectByJson(data, mClass);
                            if (mCallBack != null)
                                mCallBack.success(mT, data);
                        } catch (IOException | JSONException | ClassCastException e) {
                            Log.e("ERROR", Log.getStackTraceString(e));
                            mCallBack.error(e.getMessage());
                        }
                    }
                }

                @Override
                public void error(String msg) {
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        Log.e("请求错误", "error::" + msg);
                        mCallBack.error(msg);
                    }

                }
            });
        } else {
            // Offline error is reported synchronously and no request is built.
            mCallBack.error("没有网络");
        }
    }


    /*****
     * 数据请求
     *
     * @param url
     * @param postTag
     * @param param
     */
    public void get(String url, String postTag, HttpParamsUtils param) {
        if (isNetworkConnected(mActivity)) {
            // Same flow as post, but HttpRequestNet sends a GET with no JSON body.
            HttpRequestNet.getDefault(mActivity).get(url, postTag, param, new HttpRequestNet.HttpCallBack() {
                @Override
                public void success(String data) {
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        try {
                            // A bad body becomes an error call here instead of a success.
                            mT = toObjectByJson(data, mClass);
                            if (mCallBack != null)
                                mCallBack.success(mT, data);
                        } catch (IOException | JSONException | ClassCastException e) {
                            Log.e("ERROR", Log.getStackTraceString(e));
                            mCallBack.error(e.getMessage());
                        }
                    }
                }

                @Override
                public void error(String msg) {
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        Log.e("请求错误", "error::" + msg);
                        mCallBack.error(msg);
                    }
                }
            });
        } else {
            mCallBack.error("没有网络");
        }
    }


    /*****
     * 将json转换成对象
     *
     * @param json
     * @param valueType
     * @param <T>
     * @return
     * @throws IOException
     */
    public static <T> T toObjectByJson(String json, Class<T> valueType)
            throws IOException {

        // Top-level text must be a JSON object, since it is parsed into a JSONObject before being
        // re-serialized with null-handling features.
        String t = JSON.toJSONString(JSON.parseObject(json), SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullBooleanAsFalse);
        // With InitStringFieldAsEmpty, a String field the response leaves out reads "" instead of
        // null.
        return JSON.parseObject(t, valueType, Feature.InitStringFieldAsEmpty);
    }

    /**
     * 检查网络连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when no active network is reported.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    //************************定义接口*************************

    /**
     * 获取到服务器数据回调
     *
     * @param <T>
     */
    public interface IPostCallBack<T> {
        /**
         * bean is the decoded object, data the raw response text.
         */
        void success(T bean, String data);

        void error(String msg);
    }


}
