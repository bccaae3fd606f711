/*
 * Supplies, through Dagger, the Retrofit client for the analysis endpoints. createAnalyzeService
 * builds an OkHttp client with fixed timeouts, the shared user-info interceptor and no proxy,
 * attaches a Jackson converter, picks one base URL and returns the generated AnalyzeService. The
 * base URL is chosen by the build flag first, then by the mutable pre-release field, then falls
 * back to the production address.
 */
package com.solvezo.features.wenxian_analyze.di;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.features.wenxian_analyze.BuildConfig;
import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

import dagger.Module;
import dagger.Provides;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

@Module
public class AnalyzeAdapter {

    // 服务地址
    private static final String ANALYZE_SERVICE_API_POINT_DEBUG = "https://api-test.example/";
    private static final String ANALYZE_SERVICE_API_POINT = NetworkConfig.url("https://api.example/");

    /**
     * Read only while the service is being built, so a value set after the first injection does
     * not change a singleton that already exists. Like the other addresses, it must end with "/"
     * or Retrofit rejects it.
     */
    public static String ANALYZE_SERVICE_PRE_RELEASE_URL = ""; // 预发布地址，为空时不使用

    @Provides
    @Singleton
    public static AnalyzeService createAnalyzeService(Context context) {
        OkHttpClient.Builder  httpBuilder = new OkHttpClient.Builder();
        httpBuilder.connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        httpBuilder.addInterceptor(new VideoServiceUserInfoInterceptor());
        // Proxy.NO_PROXY makes every request connect directly, ignoring any proxy configured on
        // the device.
        httpBuilder.proxy(Proxy.NO_PROXY);
        OkHttpClient highLevelClient = httpBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // 初始化jackson
        ObjectMapper mapper = new ObjectMapper();
        // 可以增强兼容性，设置后，将空数组转化为null
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(mapper));
        String baseUrl;
        // Debug builds always use the test address, even when a pre-release URL is set. For
        // example, with the flag off and the field non-empty, that field's value wins over
        // production.
        if (BuildConfig.ANALYZE_SERVICE_DEBUG) {
            baseUrl = ANALYZE_SERVICE_API_POINT_DEBUG;
        } else if (!TextUtils.isEmpty(ANALYZE_SERVICE_PRE_RELEASE_URL)) {
            baseUrl = ANALYZE_SERVICE_PRE_RELEASE_URL;
        } else{
            baseUrl = ANALYZE_SERVICE_API_POINT;
        }
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(highLevelClient);
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(AnalyzeService.class);
    }

}
