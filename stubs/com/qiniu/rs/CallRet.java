// Stand-in for the old Qiniu Android SDK (com.qiniu.auth/io/rs): only what this app calls.
package com.qiniu.rs;

public class CallRet {
    private final int statusCode;
    private final String reqId;
    private final String response;
    private final Exception exception;

    public CallRet(int statusCode, String reqId, String response, Exception exception) {
        this.statusCode = statusCode;
        this.reqId = reqId;
        this.response = response;
        this.exception = exception;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReqId() {
        return reqId;
    }

    /** The server's answer as text (JSON), or null when none came back. */
    public String getResponse() {
        return response;
    }

    public Exception getException() {
        return exception;
    }
}
