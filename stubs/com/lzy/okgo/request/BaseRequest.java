// Stand-in for the OkGo 2.x HTTP library: only what this app calls; hands the requests on to OkHttp.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    abstract Request.Builder build();

    /** Sends the request asynchronously; failed attempts are retried OkGo.getRetryCount() times. */
    public void execute(final StringCallback callback) {
        if (callback != null) callback.onBefore(this);
        final OkGo okGo = OkGo.getInstance();
        Request.Builder builder;
        try {
            builder = build();
        } catch (IllegalArgumentException e) {
            deliverError(callback, null, null, e);
            return;
        }
        // Only OkGo's common headers are copied onto the request here. OkGo itself also adds its
        // common params to every request it builds; this stub never adds them.
        for (Map.Entry<String, String> h : okGo.getCommonHeaders().headersMap.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        if (tag != null) builder.tag(tag);
        final Request request = builder.build();
        enqueue(okGo, request, callback, okGo.getRetryCount());
    }

    private void enqueue(final OkGo okGo, final Request request, final StringCallback callback, final int retriesLeft) {
        Call call = okGo.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retriesLeft > 0) {
                    enqueue(okGo, request, callback, retriesLeft - 1);
                } else {
                    deliverError(callback, call, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    deliverError(callback, call, response, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    deliverError(callback, call, response,
                            new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final String text = body;
                MAIN.post(() -> {
                    if (callback == null) return;
                    callback.onSuccess(text, call, response);
                    callback.onAfter(text, null);
                });
            }
        });
    }

    private static void deliverError(final StringCallback callback, final Call call, final Response response,
                                     final Exception e) {
        MAIN.post(() -> {
            if (callback == null) return;
            callback.onError(call, response, e);
            callback.onAfter(null, e);
        });
    }
}
