// Stand-in for the Qiniu Android upload SDK: only what this app calls.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /** Called once per upload on the main thread; response is the server's JSON answer, or null. */
    void complete(String key, ResponseInfo info, JSONObject response);
}
