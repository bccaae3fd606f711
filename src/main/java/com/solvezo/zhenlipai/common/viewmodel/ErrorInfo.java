/*
 * Plain data holder describing one error or status report: where it came from, a type string, an
 * optional message and exception, and two free extras. Each constructor fills a different subset
 * of fields and leaves the rest null.
 */
package com.solvezo.zhenlipai.common.viewmodel;

import android.os.Bundle;

public class ErrorInfo {
    /**
     * Category strings for errorType, including one for success; nothing here checks that
     * errorType is one of them.
     */
    public static final String ERROR_TYPE_SUCCESS = "success";
    public static final String ERROR_TYPE_NETWORK = "network";
    public static final String ERROR_TYPE_API = "api";
    public static final String ERROR_TYPE_DATABASE = "database";
    public static final String ERROR_TYPE_UI = "ui";
    public static final String ERROR_TYPE_TOAST = "toast";

    public String source;//来源
    public String errorType;
    public String stateMessage;
    public Exception exception;

    public String extra1;//用于传递字符串
    public Bundle extra2;//用于传递bundle

    public ErrorInfo(){

    }
    public ErrorInfo(String source, String errorType){
        this.source = source;
        this.errorType = errorType;
    }
    public ErrorInfo(String source, String errorType, String stateMessage){
        this.source = source;
        this.errorType = errorType;
        this.stateMessage = stateMessage;
    }
    public ErrorInfo(String source, String errorType, Exception exception){
        this.source = source;
        this.errorType = errorType;
        this.exception = exception;
    }

    public ErrorInfo(String source, String errorType, String stateMessage,Exception exception){
        this.source = source;
        this.errorType = errorType;
        this.stateMessage =stateMessage;
        this.exception = exception;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, e.g. source='null'.
        return "ErrorInfo{" +
                "source='" + source + '\'' +
                ", errorType='" + errorType + '\'' +
                ", stateMessage='" + stateMessage + '\'' +
                ", exception=" + exception +
                ", extra1='" + extra1 + '\'' +
                ", extra2=" + extra2 +
                '}';
    }
}
