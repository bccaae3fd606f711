// Stand-in for the Tencent Cloud COS XML Android SDK: only what this app calls.
package com.tencent.cos.xml.exception;

/** The storage server answered with an error status. */
public class CosXmlServiceException extends Exception {
    private final int statusCode;
    private final String errorMessage;
    private final String requestId;

    public CosXmlServiceException(int statusCode, String errorMessage, String requestId) {
        super(statusCode + " " + errorMessage);
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
        this.requestId = requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getRequestId() {
        return requestId;
    }
}
