// Stand-in for the OkGo 2.x HTTP library: only what this app calls; hands the requests on to OkHttp.
package com.lzy.okgo.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** Parameters go into the query string. */
public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    Request.Builder build() {
        HttpUrl base = HttpUrl.get(url);
        HttpUrl.Builder u = base.newBuilder();
        for (java.util.Map.Entry<String, java.util.List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) u.addQueryParameter(e.getKey(), v);
        }
        return new Request.Builder().url(u.build()).get();
    }
}
