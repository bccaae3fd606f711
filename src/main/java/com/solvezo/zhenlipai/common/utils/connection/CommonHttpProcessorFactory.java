/*
 * Base for building a CommonHttpProcessor for a feature id. Subclasses supply the OkHttpClient,
 * and a null client makes createProcessor return null.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import android.app.Application;

import okhttp3.OkHttpClient;

public abstract class CommonHttpProcessorFactory {
    protected Application mApplication;

    public CommonHttpProcessorFactory(Application application) {
        mApplication = application;
    }

    CommonHttpProcessor createProcessor(String featureId) {
        OkHttpClient httpClient = createHttpClient();
        return httpClient != null ? new CommonHttpProcessor(featureId, httpClient) : null;
    }

    protected abstract OkHttpClient createHttpClient();
}
