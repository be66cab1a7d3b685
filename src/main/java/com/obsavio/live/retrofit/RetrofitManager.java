/*
 * Enum singleton owning the one ApiService proxy that every model uses. init must run before
 * getRequest, which otherwise throws IllegalStateException. init reads the base URL from the EPG
 * URI config at that moment, so the config must be populated first. Retrofit rejects a null or
 * malformed base URL, and requires one with a path to end in "/". Calling init again builds a new
 * client and replaces the stored service.
 */
package com.obsavio.live.retrofit;

import com.obsavio.lib_common.utils.LogUtils;
import com.obsavio.live.config.Config;
import com.obsavio.live.retrofit.api.ApiService;
import com.obsavio.live.retrofit.converter.FastJsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit管理类
 */
public enum RetrofitManager {
    INSTANCE;

    /**
     * Static, so the proxy is shared by every caller and swapped in place by each init.
     */
    private static ApiService request;

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public ApiService getRequest() {
        if (request == null) {
            throw new IllegalStateException("RetrofitManager not init");
        }
        return request;
    }

    public void init() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.d(message);
            }
        });

        //打印整个请求信息
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor); //Retrofit打印Log日志
        // Application interceptors run in the order they are added, so the logger records the URL
        // before BaseUrlManagerInterceptor rewrites its host.
        builder.addInterceptor(new OkHttpInterceptor.BaseUrlManagerInterceptor()); // 动态切换baseUrl

        builder.retryOnConnectionFailure(true);// 连接失败重试
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        // Only the base URL is fixed here; per-request hosts are substituted later by the
        // interceptor, which measures the base URL's length again on each call.
        Retrofit.Builder baseUrl = new Retrofit.Builder().baseUrl(Config.getEpgUriConfigManage().getBaseUrl());
        baseUrl.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        baseUrl.addConverterFactory(FastJsonConverterFactory.create());
        baseUrl.client(client);
        Retrofit retrofit = baseUrl.build();
        request = retrofit.create(ApiService.class);
    }
}
