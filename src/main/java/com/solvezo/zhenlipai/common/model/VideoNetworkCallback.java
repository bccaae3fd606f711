/*
 * Receives one request outcome: returned data, a status error, or a network error.
 */
package com.solvezo.zhenlipai.common.model;

public interface VideoNetworkCallback<T> {

    void onServiceSuccess(T data);


    void onStatusError(int code, String message);


    void onNetworkError(int code, String message, String body);
}
