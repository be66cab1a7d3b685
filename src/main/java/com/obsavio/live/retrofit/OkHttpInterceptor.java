package com.obsavio.live.retrofit;

import android.text.TextUtils;

import com.obsavio.live.config.Config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OK拦截器
 */
public class OkHttpInterceptor {
    /**
     * 公共的响应拦截器
     */
    public static class CommonLogInterceptor implements Interceptor {

        private String logTag = "CommonLogInterceptor";

        /**
         * Passes the request down the chain and returns the response unchanged; neither the
         * request nor the response is modified.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            //这个chain里面包含了request和response，所以你要什么都可以从这里拿
            Request request = chain.request();
            System.currentTimeMillis();

            Response response = chain.proceed(request);
            System.currentTimeMillis();
            return response;
        }
    }

    /**
     * 公共的缓存拦截器
     */
    public static class CommonNetCache implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            Response originalResponse = chain.proceed(request);
            String cacheControl = request.cacheControl().toString();
            Response.Builder builder = originalResponse.newBuilder();
            builder.removeHeader("Pragma");
            builder.header("Cache-Control", cacheControl);
            return builder.build();
        }
    }

    /**
     * 多BaseUrl拦截
     */
    public static class BaseUrlManagerInterceptor implements Interceptor {

        /**
         * Rewrites the host by slicing rather than parsing: it keeps everything after the first
         * getBaseUrl().length() characters and prefixes the chosen host URL. For example, with a
         * 20-character base URL, the first 20 characters of the request URL are replaced. This
         * requires the request URL to start with the current base URL; a shorter URL makes
         * substring throw StringIndexOutOfBoundsException.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String reqUrl = request.url().toString();
            String baseUrlTag = request.header("HostType");
            // A missing or empty HostType header, or any value without a case below, falls through
            // to the unchanged request at the end. The rewritten request still carries the
            // HostType header, because newBuilder copies headers.
            if (!TextUtils.isEmpty(baseUrlTag)) {
                Request.Builder newRequsetBuilder = request.newBuilder();
                switch (baseUrlTag) {
                    case "AAA":
                        String newAaaBaseUrl = Config.getEpgUriConfigManage().getAaaUrl();
                        newRequsetBuilder.url(newAaaBaseUrl + reqUrl.substring(Config.getEpgUriConfigManage().getBaseUrl().length()));
                        return chain.proceed(newRequsetBuilder.build());
                    case "MediaAssets":
                        String newMediaAssetsBaseUrl = Config.getEpgUriConfigManage().getMediaAssetsUrl();
                        newRequsetBuilder.url(newMediaAssetsBaseUrl + reqUrl.substring(Config.getEpgUriConfigManage().getBaseUrl().length()));
                        return chain.proceed(newRequsetBuilder.build());
                    case "StartUp":
                        String newStartUpBaseUrl = Config.getEpgUriConfigManage().getStartUpUrl();
                        newRequsetBuilder.url(newStartUpBaseUrl + reqUrl.substring(Config.getEpgUriConfigManage().getBaseUrl().length()));
                        return chain.proceed(newRequsetBuilder.build());
                    case "Channel":
                        String newChannelBaseUrl = Config.getEpgUriConfigManage().getChannelUrl();
                        newRequsetBuilder.url(newChannelBaseUrl + reqUrl.substring(Config.getEpgUriConfigManage().getBaseUrl().length()));
                        return chain.proceed(newRequsetBuilder.build());
                }
            }
            return chain.proceed(chain.request());
        }
    }

}
