/*
 * Adapts HttpPostNet callbacks, typed to NetBaseBean, into a single-method OnListener that
 * receives the raw response text, or null on any error. Both methods build a fresh HttpPostNet on
 * every call, pass an empty tag, and return before the response arrives.
 */
package com.solvezo.zhenlipai.zhy.utils.http;

import android.app.Activity;

import com.solvezo.zhenlipai.zhy.bean.NetBaseBean;
import com.zhy.zhyutil.tools.http.HttpParamsUtils;

public class NetPost {

    /**
     * The returned empty string is not the response; the data reaches the caller later through
     * listener.
     */
    public String post(Activity activity, String url, final OnListener listener, HttpParamsUtils params){
        new HttpPostNet<NetBaseBean>(activity, NetBaseBean.class,
                new HttpPostNet.IPostCallBack<NetBaseBean>() {
                    @Override
                    public void success(NetBaseBean data,String content) {
                        listener.onListener(content);

                    }

                    @Override
                    public void error(String msg) {
                        // The error message is dropped, so callers can detect failure only by the
                        // null argument.
                        listener.onListener(null);
                    }
                }
        ).post(url, "", params);
        return "";
    }

    public void get(Activity activity,String url, final OnListener listener,HttpParamsUtils params){
        new HttpPostNet<NetBaseBean>(activity, NetBaseBean.class,
                new HttpPostNet.IPostCallBack<NetBaseBean>() {
                    @Override
                    public void success(NetBaseBean data,String content) {
                        listener.onListener(content);

                    }

                    @Override
                    public void error(String msg) {
                        listener.onListener(null);
                    }
                }
        ).get(url, "", params);
    }

    public interface OnListener{
        /**
         * 返回请求到的数据，如果为空，则请求接口出错了。
         * @param json
         */
        void onListener(String json);
    }
}
