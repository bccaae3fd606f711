/*
 * Sends a POST or GET through the HttpRequest helper and hands the caller a typed bean. Each call
 * first checks connectivity, and reports an error at once when offline. Otherwise the raw response
 * text comes back through an anonymous callback. It is skipped if the Activity is finishing or
 * destroyed, and is decoded into mClass by toObjectByJson. IPostCallBack.success then gets both
 * the bean and the text, while decoding failures and request errors go to IPostCallBack.error.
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
import com.zhy.zhyutil.tools.http.HttpRequest;

import java.io.IOException;

/**
 * 网络请求框架
 */

public class HttpPost<T> {
    /**
     * Class every response is decoded into; the constructor takes a raw Class, so the caller must
     * pass the class that matches T.
     */
    private Class<T> mClass;
    private Activity mActivity;
    private IPostCallBack mCallBack;
    /**
     * Most recently decoded response; each successful decode overwrites it before the callback
     * runs.
     */
    private T mT;

    public HttpPost(Activity mActivity, Class mClass, IPostCallBack callBack) {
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
            // The shared HttpRequest instance runs the request; its callback fires later, after
            // post has returned.
            HttpRequest.getDefault(mActivity).post(url, postTag, param, new HttpRequest.HttpCallBack() {
                @Override
                public void success(String data) {
                    // A response arriving after the screen began finishing or was destroyed is
                    // dropped, so neither success nor error reaches mCallBack.
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        try {
                            // IOException, JSONException and ClassCastException from decoding are
                            // all caught below and passed to error as the exception message.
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
            // Offline: no request is sent and error fires synchronously, before post returns.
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
            HttpRequest.getDefault(mActivity).get(url, postTag, param, new HttpRequest.HttpCallBack() {
                @Override
                public void success(String data) {
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        try {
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

        // Parses into a generic JSONObject first, so text whose top level is not a JSON object
        // fails here, then writes it back to text with null-handling features.
        String t = JSON.toJSONString(JSON.parseObject(json), SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullBooleanAsFalse);
        // InitStringFieldAsEmpty starts String fields as "", so {"id":1} bound to a class with id
        // and name gives name "" rather than null.
        return JSON.parseObject(t, valueType, Feature.InitStringFieldAsEmpty);
    }

    /**
     * 检查网络连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false; otherwise isAvailable of the active
        // network decides.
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
         * bean is the decoded object and data the raw text it came from.
         */
        void success(T bean, String data);

        void error(String msg);
    }


}
