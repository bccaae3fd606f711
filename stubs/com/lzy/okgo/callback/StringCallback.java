// Stand-in for the OkGo 2.x HTTP library: only what this app calls; hands the requests on to OkHttp.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callbacks of one request: onBefore on the calling thread before it is sent, then onSuccess
 * (body as text) or onError, then onAfter, both on the main thread.
 */
public abstract class StringCallback {
    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(String s, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(String s, Exception e) {
    }
}
