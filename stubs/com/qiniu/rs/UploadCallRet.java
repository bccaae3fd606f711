// Stand-in for the old Qiniu Android SDK (com.qiniu.auth/io/rs): only what this app calls.
package com.qiniu.rs;

public class UploadCallRet extends CallRet {
    private final String hash;
    private final String key;

    public UploadCallRet(int statusCode, String reqId, String response, String hash, String key) {
        super(statusCode, reqId, response, null);
        this.hash = hash;
        this.key = key;
    }

    public String getHash() {
        return hash;
    }

    public String getKey() {
        return key;
    }
}
