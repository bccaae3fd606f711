// Stand-in for the Tencent Cloud COS XML Android SDK: only what this app calls.
package com.tencent.cos.xml.exception;

/** A failure on this side: bad argument, unreadable file, network error, cancel. */
public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
