/*
 * Sends a POST or GET through HttpRequestNetSQList and decodes the response into mClass. Beyond
 * success and error, IPostCallBack gains updateUi, which is given the bean to show. On a
 * successful decode it is called right after success with the new bean. When offline, it is called
 * with mT, the bean from this instance's last successful decode, or null if there has been none.
 * As a result, a screen can keep showing earlier data while there is no network. Responses that
 * arrive once the Activity is finishing or destroyed are ignored.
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

public class HttpPostNetSQList<T> {
    /**
     * Decoding target; passed as a raw Class, so it must match T.
     */
    private Class<T> mClass;
    private Activity mActivity;
    private IPostCallBack mCallBack;
    /**
     * Last successfully decoded bean; it outlives each request and is what updateUi receives when
     * there is no network.
     */
    private T mT;

    public HttpPostNetSQList(Activity mActivity, Class mClass, IPostCallBack callBack) {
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
            // The request runs through HttpRequestNetSQList; its callback fires after post
            // returns.
            HttpRequestNetSQList.getDefault(mActivity).post(url, postTag, param, new HttpRequestNetSQList.HttpCallBack() {
                @Override
                public void success(String data) {
                    // Nothing is delivered, not even updateUi, once the screen is finishing or
                    // destroyed.
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        try {
                            mT = toObjectByJson(data, mClass);
                            if (mCallBack != null) {
                                mCallBack.success(mT, data);
                                // updateUi always follows success with the same bean, so the UI is
                                // refreshed from the fresh data.
                                mCallBack.updateUi(mT);
                            }

                        } catch (IOException | JSONException | ClassCastException e) {
                            Log.e("ERROR", Log.getStackTraceString(e));
                            // A decoding failure calls error only; updateUi is not called and mT
                            // keeps its earlier value.
                            mCallBack.error(e.getMessage());
                        }
                    }
                }

                @Override
                public void error(String msg) {
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        Log.e("请求错误", "error::" + msg);
                        // A request error calls error only, without updateUi.
                        mCallBack.error(msg);
                    }

                }
            });
        } else {
            // Offline post reports the no-network message first, then lets the UI redraw from the
            // previous bean.
            mCallBack.error("没有网络");
            if (mCallBack != null)
                mCallBack.updateUi(mT);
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
            HttpRequestNetSQList.getDefault(mActivity).get(url, postTag, param, new HttpRequestNetSQList.HttpCallBack() {
                @Override
                public void success(String data) {
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        try {
                            // Decoding may throw IOException, JSONException or ClassCastException,
                            // all reported through error below.
                            mT = toObjectByJson(data, mClass);
                            if (mCallBack != null) {
                                mCallBack.success(mT, data);
                                mCallBack.updateUi(mT);
                            }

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
            // Offline get skips the error call and only passes the last bean, possibly null, to
            // updateUi.
            mCallBack.updateUi(mT);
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

        // The input must be a JSON object at the top level; it is parsed into a JSONObject and
        // written back out with null-handling features.
        String t = JSON.toJSONString(JSON.parseObject(json), SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullBooleanAsFalse);
        // InitStringFieldAsEmpty leaves String fields the response omits as "" rather than null.
        return JSON.parseObject(t, valueType, Feature.InitStringFieldAsEmpty);
    }

    /**
     * 检查网络连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // No context or no active network means false; otherwise isAvailable decides.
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
        void success(T bean, String data);

        void error(String msg);

        /**
         * Receives the bean to display: the new one after success, or the last good one when
         * offline.
         */
        void updateUi(T d);
    }

}
