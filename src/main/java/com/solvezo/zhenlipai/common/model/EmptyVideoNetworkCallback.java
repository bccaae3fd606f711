/*
 * Implements every VideoNetworkCallback method with an empty body, so a subclass overrides only
 * the outcomes it cares about.
 */
package com.solvezo.zhenlipai.common.model;

/**
 * 用来去除非必须回调
 */
public class EmptyVideoNetworkCallback<DT> implements VideoNetworkCallback<DT> {
    @Override
    public void onServiceSuccess(DT responseData) {

    }

    @Override
    public void onStatusError(int errorCode, String errorMessage) {

    }

    @Override
    public void onNetworkError(int errorCode, String errorMessage, String errorDetailInfo) {

    }
}
