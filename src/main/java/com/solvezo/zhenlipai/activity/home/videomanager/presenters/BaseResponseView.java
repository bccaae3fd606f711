/*
 * Callback contract shared by the view interfaces for error reporting, progress display, and a
 * check on whether responses should still be delivered.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

public interface BaseResponseView {
    void showUiError(int errorCode, String msg);

    void showNetworkError(int httpCode,String httpMsg,String errorBody);

    void showStatusError(int statusCode, String msg);

    void showRequestProcessing(boolean isProcessing);

    boolean shouldProcessResponseCallback();
}
