/*
 * Shared busy and error callbacks; errorType takes one of the three negative constants below.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

public interface ResponseView {
    int ERROR_TYPE_NETWORK = -1;
    int ERROR_TYPE_STATE = -2;
    int ERROR_TYPE_NORMAL = -3;

    void showProcessing(boolean processing);

    void showErrorMessage(String action, int errorType, String message);
}
