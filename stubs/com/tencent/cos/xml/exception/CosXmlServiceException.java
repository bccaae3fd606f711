// Stand-in for the Tencent Cloud COS XML Android SDK: only what this app calls.
package com.tencent.cos.xml.exception;

/** The storage server answered with an error status. */
public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(int statusCode, String errorMessage) {
        super(statusCode + " " + errorMessage);
    }
}
