// Stand-in for the old Qiniu Android SDK (com.qiniu.auth/io/rs): only what this app calls.
package com.qiniu.auth;

public class Authorizer {
    private String uploadToken;

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getUploadToken() {
        return uploadToken;
    }
}
