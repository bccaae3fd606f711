/*
 * Lazily builds one LiteratureService backed by Retrofit, with OkHttp timeouts, a common header
 * interceptor, and scalars plus Jackson converters, then caches it for reuse. A double-checked
 * lock on the class monitor keeps concurrent first calls from building it twice.
 */
package com.solvezo.literature.client;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.utils.connection.CommonHeaderInterceptor;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class LiteratureServiceFactory {

    private static WeakReference<LiteratureService> mServiceRef;

    /**
     * A strong reference to the same instance, so the weak reference cannot be cleared while this
     * field is set and the service is built only once.
     */
    private static LiteratureService mService;

    public static LiteratureService getService() {
        if (mServiceRef == null || mServiceRef.get() == null) {
            synchronized (LiteratureServiceFactory.class) {
                if (mServiceRef == null || mServiceRef.get() == null) {
                    OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
                    //设置连接超时时间
                    httpBuilder.connectTimeout(20, TimeUnit.SECONDS)
                            //设置读取时间
                            .readTimeout(60, TimeUnit.SECONDS);

                    httpBuilder.addInterceptor(new CommonHeaderInterceptor("auth-feat-literature"));

                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    retrofitBuilder.baseUrl(NetworkConfig.url("http://document.api.service.example/"));
                    // Retrofit uses the first converter factory that accepts a type, so String
                    // bodies and results go through scalars before Jackson is consulted.
                    retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
                    ObjectMapper objectMapper = new ObjectMapper();
                    // An empty JSON array found where an object is expected deserializes to null
                    // instead of raising an error.
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(objectMapper));
                    retrofitBuilder.client(httpBuilder.build());

                    Retrofit retrofit = retrofitBuilder.build();

                    LiteratureService service = retrofit.create(LiteratureService.class);
                    mService = service;
                    mServiceRef = new WeakReference<LiteratureService>(service);
                }
            }

        }
        // Kept alive by mService, so this returns the cached instance.
        return mServiceRef.get();
    }
}
