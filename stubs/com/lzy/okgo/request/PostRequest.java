// Stand-in for the OkGo 2.x HTTP library: only what this app calls; hands the requests on to OkHttp.
package com.lzy.okgo.request;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Request;

/** Parameters go into a form-encoded body, unless upJson gave a JSON body. */
public class PostRequest extends BaseRequest<PostRequest> {
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    /** Sends this JSON text as the body (application/json) in place of the form parameters. */
    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    Request.Builder build() {
        if (json != null) {
            return new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (java.util.Map.Entry<String, java.util.List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) form.add(e.getKey(), v);
        }
        return new Request.Builder().url(url).post(form.build());
    }
}
