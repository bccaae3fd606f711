// Stand-in for the Qiniu Android upload SDK: only what this app calls. The outcome of one upload.
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int Cancelled = -2;
    public static final int NetworkError = -1;
    public static final int InvalidArgument = -4;
    public static final int InvalidFile = -3;

    /** HTTP status, or one of the negative codes above when no answer came back. */
    public final int statusCode;
    public final String reqId;
    public final String host;
    public final String error;

    public ResponseInfo(int statusCode, String reqId, String host, String error) {
        this.statusCode = statusCode;
        this.reqId = reqId;
        this.host = host;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == Cancelled;
    }

    public boolean isNetworkBroken() {
        return statusCode == NetworkError;
    }

    /** The upload host answered that it cannot serve (502, 503, 504, 599). */
    public boolean isHostUnavailable() {
        return statusCode == 502 || statusCode == 503 || statusCode == 504 || statusCode == 599;
    }

    @Override
    public String toString() {
        return "{ResponseInfo statusCode:" + statusCode + ", reqId:" + reqId + ", host:" + host
                + ", error:" + error + "}";
    }
}
