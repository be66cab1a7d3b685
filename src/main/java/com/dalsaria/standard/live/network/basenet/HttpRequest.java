/*
 * One shared HTTP setup built in steps. First set the base URL and debug flag. Then build a client
 * with createDefaultClient and store it with setOkHttpClient. Next build Retrofit with
 * createRetrofit and store it with setRetrofit. Only then create service interfaces with
 * getApiService. The create methods only return their results, so each must be passed back through
 * its setter before the next step reads that field. createDefaultClient unboxes debug, so it
 * throws NullPointerException if setDebug was never called.
 */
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

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class HttpRequest {

    private static final Logger LOG = Logger.getLogger(HttpRequest.class.getName());
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private String mBaseUrl;
    private Boolean debug;


    public static HttpRequest getInstance() {
        return Holder.INSTANCE;
    }

    public OkHttpClient createDefaultClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        // With the BODY level, the full headers and bodies of each exchange are written to LOG at
        // INFO.
        if (debug) {
            InterceptorLogInfo logger = new InterceptorLogInfo();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        // Every value is read once here, while the client is built, and the resulting strings are
        // added as query parameters to requests made with this client; for example, sdkvcode is
        // always "6".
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

        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request before these parameters are appended.
        builder.addInterceptor(paramsBuilder.build());
        builder.addInterceptor(new SwitchBackUpInterceptor());
        return builder.build();
    }

    public Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(mBaseUrl);
        builder.client(mOkHttpClient);
        // Retrofit tries converters in order: scalar types such as String go to the scalars
        // converter, and other bodies fall through to FastJson.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(FastJsonConverterFactory.create());
        // Call adapters are tried in order too. Single return types reach the main-thread factory
        // first, which delegates to the RxJava2 factory, so they subscribe on io and deliver on
        // the main thread. Other Rx types get only the io subscription.
        builder.addCallAdapterFactory(ObserveOnMainCallAdapterFactory.createMainScheduler());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        return builder.build();
    }

    public <T> T getApiService(Class<T> clz) {
        return this.mRetrofit.create(clz);
    }

    private HttpRequest() {
    }

    public String getmBaseUrl() {
        return mBaseUrl;
    }

    /**
     * Returns the holder's instance, which is this object, so the setters can be chained.
     */
    public HttpRequest setBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
        return Holder.INSTANCE;
    }

    public HttpRequest setDebug(Boolean debug) {
        this.debug = debug;
        return Holder.INSTANCE;
    }

    public HttpRequest setOkHttpClient(OkHttpClient mOkHttpClient) {
        this.mOkHttpClient = mOkHttpClient;
        return Holder.INSTANCE;
    }

    public void setRetrofit(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    private static class Holder {
        /**
         * Created by the JVM when Holder is first initialised on the first getInstance call, which
         * makes creation lazy without explicit locking.
         */
        private static final HttpRequest INSTANCE = new HttpRequest();
    }

    public static class InterceptorLogInfo implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(@NonNull String message) {
            LOG.log(Level.INFO, message);
        }
    }
}
