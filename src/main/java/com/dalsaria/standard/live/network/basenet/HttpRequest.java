package com.dalsaria.standard.live.network.basenet;

import android.os.Build;
import android.support.annotation.NonNull;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.network.interceptor.BasicParamsInterceptor;
import com.dalsaria.standard.live.network.interceptor.SwitchBackUpInterceptor;
import com.dalsaria.standard.live.report.ApplicationInfo;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.DeviceInfoUtils;
import com.obsavio.live.retrofit.converter.FastJsonConverterFactory;

import io.reactivex.d0.a_2;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.w;

import retrofit2.adapter.rxjava2.g_2;
import retrofit2.m;
import retrofit2.p.a.k;

/**
 * Shared network setup. Setters mutate the single instance and return it for chaining.
 */
public final class HttpRequest {

    private static final Logger LOG = Logger.getLogger(HttpRequest.class.getName());
    private w mOkHttpClient;
    private m mRetrofit;
    private String mBaseUrl;
    /**
     * Boxed type. createDefaultClient unboxes it, so setDebug must be called with a non-null value
     * first, or a NullPointerException is thrown.
     */
    private Boolean debug;


    public static HttpRequest getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Builds a new client on each call without storing it. Pass the result to setOkHttpClient
     * before createRetrofit.
     */
    public w createDefaultClient() {
        w.b builder = new w.b()
                .e(20, TimeUnit.SECONDS)
                .l(20, TimeUnit.SECONDS)
                .o(20, TimeUnit.SECONDS);
        // Body-level logging goes through java.util.logging at INFO and is added only when debug
        // is true.
        if (debug) {
            InterceptorLogInfo httpLoggingInterceptor = new InterceptorLogInfo();
            HttpLoggingInterceptor _log = new HttpLoggingInterceptor(httpLoggingInterceptor);
            _log.c(HttpLoggingInterceptor.Level.BODY);
            builder.a(_log);
        }
        // Parameter values are read once, when the client is built. A later change, such as a
        // different network mode, is not sent until a new client is created.
        BasicParamsInterceptor.Builder paramsBuilder = new BasicParamsInterceptor.Builder()
                // 包名
                .addQueryParam("packagename", ApplicationInfo.getInstance().getPackageName())
                // 渠道名称
                .addQueryParam("channel", BranchAreaManager.getOperatorAndAreaName())
                // 品牌
                .addQueryParam("brand", Build.BRAND)
                // 联网方式
                .addQueryParam("network", DeviceInfoUtils.getNetMode(DalsaRiaLive.getInstance().getContext()))
                // 客户端版本名称
                .addQueryParam("vname", ApplicationInfo.getInstance().getVersionName())
                // 客户端版本号
                .addQueryParam("vcode", ApplicationInfo.getInstance().getVersionCode())
                // SDK版本名称
                .addQueryParam("sdkvname", "1.0.5-bzy")
                // SDK版本ID
                .addQueryParam("sdkvcode", Integer.toString(6))
                // TV型号
                .addQueryParam("model", DeviceInfoUtils.getProductModel());

        builder.a(paramsBuilder.build());
        builder.a(new SwitchBackUpInterceptor());
        return builder.c();
    }

    /**
     * Reads mBaseUrl and mOkHttpClient as they are at call time, so set both first. The result
     * must go to setRetrofit before getApiService is used.
     */
    public m createRetrofit() {
        m.b builder = new m.b();
        builder.c(mBaseUrl);
        builder.g(mOkHttpClient);
        builder.b(k.a());
        builder.b(FastJsonConverterFactory.create());
        builder.a(ObserveOnMainCallAdapterFactory.createMainScheduler());
        builder.a(g_2.b(a_2.c()));
        return builder.e();
    }

    public <T> T getApiService(Class<T> clz) {
        // mRetrofit is null until setRetrofit is called.
        return this.mRetrofit.d(clz);
    }

    private HttpRequest() {
    }

    public String getmBaseUrl() {
        return mBaseUrl;
    }

    public HttpRequest setBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
        // Holder.INSTANCE is always this object, because the constructor is private and only
        // Holder calls it.
        return Holder.INSTANCE;
    }

    public HttpRequest setDebug(Boolean debug) {
        this.debug = debug;
        return Holder.INSTANCE;
    }

    public HttpRequest setOkHttpClient(w mOkHttpClient) {
        this.mOkHttpClient = mOkHttpClient;
        return Holder.INSTANCE;
    }

    public void setRetrofit(m retrofit) {
        mRetrofit = retrofit;
    }

    private static class Holder {
        private static final HttpRequest INSTANCE = new HttpRequest();
    }

    public static class InterceptorLogInfo implements HttpLoggingInterceptor.a_2 {
        @Override
        public void log(@NonNull String message) {
            LOG.log(Level.INFO, message);
        }
    }
}
