/*
 * Builds the AiWriteService that dependency injection hands out. It makes an OkHttp client with
 * fixed timeouts, a user-info interceptor and no proxy, then wraps it in Retrofit with a Jackson
 * converter and a base URL picked from build flags.
 */
package com.solvezo.ai_write.network;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.ai_write.BuildConfig;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

import dagger.Provides;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

@dagger.Module
public class AiWriteServiceModule {

    @Singleton
    @Provides
    public static AiWriteService createAiWriteService(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connecting may take up to 20 seconds and each read up to 60, so slow list responses get
        // more time than connection setup.
        builder.connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        VideoServiceUserInfoInterceptor userInfoInterceptor = new VideoServiceUserInfoInterceptor();
        builder.addInterceptor(userInfoInterceptor);
        // Proxy.NO_PROXY makes OkHttp connect directly, ignoring any system proxy settings.
        builder.proxy(Proxy.NO_PROXY);
        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        ObjectMapper mapper = new ObjectMapper();
        // With this feature Jackson reads an empty JSON array where an object is expected as null,
        // so a body that sends [] for an empty data object still deserializes.
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(mapper));
        // Three base URLs are possible: both flags true picks the local one, only the debug flag
        // picks the test one, and otherwise the release one is used; the local and release
        // addresses pass through NetworkConfig.url first, while the test address is used as
        // written.
        if (BuildConfig.AI_WRITE_USE_DEBUG_SERVER) {
            if (BuildConfig.AI_WRITE_USE_LOCAL_SERVER) {
                // 本地调试接口地址
                retrofitBuilder.baseUrl(NetworkConfig.url("http://192.168.3.155/"));
            } else {
                retrofitBuilder.baseUrl("http://test-api.example/");
            }
        } else {
            retrofitBuilder.baseUrl(NetworkConfig.url("https://api.example/"));
        }
        retrofitBuilder.client(client);
        // Retrofit builds the implementation of the interface at runtime from its annotations.
        return retrofitBuilder.build().create(AiWriteService.class);
    }
}
