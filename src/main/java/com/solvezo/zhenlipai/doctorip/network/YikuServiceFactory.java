/*
 * Builds and weakly caches YikuService the same way VideoServiceFactory does, using UrlConstant.IP
 * as the base URL. The OkHttp client has a 20 s connect timeout, a 60 s read timeout and no proxy,
 * adds no interceptor, and uses the same Jackson converter settings.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.zhenlipai.common.constant.UrlConstant;

import java.lang.ref.WeakReference;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class YikuServiceFactory {
    public static final String YIKU_SERVICE_API_POINT = UrlConstant.IP;

    private static WeakReference<YikuService> sServiceRef;

    private YikuServiceFactory() {
    }

    public static YikuService getYikuService() {
        YikuService service = sServiceRef == null ? null : sServiceRef.get();
        if (service == null) {
            // Locks on VideoServiceFactory.class, so building this service and building the video
            // service share one monitor and cannot run at the same time. The re-read inside the
            // lock keeps a thread that waited for the lock from building a second instance.
            synchronized (VideoServiceFactory.class) {
                service = sServiceRef == null ? null : sServiceRef.get();
                if (service == null) {
                    OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
                    okBuilder.connectTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS);

                    okBuilder.proxy(Proxy.NO_PROXY);

                    OkHttpClient client = okBuilder.build();

                    Retrofit.Builder builder = new Retrofit.Builder();

                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    builder.addConverterFactory(JacksonConverterFactory.create(objectMapper));
                    builder.baseUrl(YIKU_SERVICE_API_POINT);
                    builder.client(client); // 将自定义的client设置到builder中
                    Retrofit retrofit = builder.build();
                    service = retrofit.create(YikuService.class);
                    // Only the weak reference is stored; the strong reference returned to the
                    // caller is what keeps the instance alive.
                    sServiceRef = new WeakReference<>(service);
                }
            }
        }
        return service;
    }
}
