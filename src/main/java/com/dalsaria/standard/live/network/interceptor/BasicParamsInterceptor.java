/*
 * Adds common query parameters to requests aimed at the configured API host or the backup host. A
 * Builder fills one shared map with fixed parameters. On each matching request, intercept adds the
 * token, debug flag, device id, app key, app secret and area cp to that same map, then appends
 * every entry to the URL. Requests to other hosts are sent unchanged.
 */
package com.dalsaria.standard.live.network.interceptor;

import android.text.TextUtils;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.live.LiveAreaUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用参数拦截器：为请求添加全局参数
 */
public class BasicParamsInterceptor implements Interceptor {
    /**
     * Shared by all requests: Builder entries stay for the interceptor's life, and per-request
     * keys overwrite the previous request's values, so each key appears once.
     */
    Map<String, String> queryParamsMap = new HashMap<>();

    private BasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain != null) {
            try {
                //拿到一个Request对象
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder(); //构建新的请求
                // Read again for each request, so a login or logout takes effect on the next call.
                String token = CommonSpUtil.getString(CommonSpUtil.SpKey.USER_TOKEN, "");
                String url = null;
                if (null != request && null != request.url()){
                    url = request.url().toString();

                }
                // Only requests to the configured API host (the base url the client was built with)
                // or the backup host get the common params; all others are sent unchanged.
                if(null !=url && (url.contains(HttpRequest.getInstance().getmBaseUrl()) || url.contains(CommonConstant.BaseConstant.BAKE_UP_URL))) {
                    // Requests run on several dispatcher threads at once; one at a time fills and
                    // reads the shared map.
                    synchronized (queryParamsMap) {
                        if (!TextUtils.isEmpty(token)) {
                            queryParamsMap.put("token", token);
                        } else {
                            // Removing matters because the map persists: without it, a request
                            // after logout would still carry the earlier token.
                            queryParamsMap.remove("token");
                        }
                        // If reading the debug flag fails, only that key is skipped, and any
                        // earlier value stays in the map.
                        try {
                            queryParamsMap.put("debug", DalsaRiaLive.getInstance().isDebug() ? "1" : "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final String deviceId = DBIdUtils.getDeviceId(DalsaRiaLive.getInstance().getContext());
                        //生成新的url，将参数加入
                        queryParamsMap.put("deviceId", deviceId);
                        queryParamsMap.put("appKey",DalsaRiaLive.getInstance().getAppKey());
                        queryParamsMap.put("appSecret",DalsaRiaLive.getInstance().getAppSecret());
                        queryParamsMap.put("cp", LiveAreaUtil.getAreaCp());
                        if (queryParamsMap.size() > 0) {
                            // Works by setting the rebuilt URL on requestBuilder, which the
                            // proceed call below builds. Existing query parameters stay, and each
                            // map entry is appended after them in HashMap order.
                            injectParamsIntoUrl(request.url().newBuilder(), requestBuilder, queryParamsMap);
                        }
                    }
                }
                return chain.proceed(requestBuilder.build());
            } catch (IOException e) {
                // A network failure of the sent request is the call's result; sending it again
                // without the params would repeat it.
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                // Any other exception, from collecting parameters or from proceeding, falls back
                // to sending the untouched original request without the common parameters.
                return chain.proceed(chain.request());
            }
        }
        return chain.proceed(chain.request());
    }

    /**
     * 将公共参数添加到Url上
     */
    private Request injectParamsIntoUrl(HttpUrl.Builder httpUrlBuilder, Request.Builder requestBuilder, Map<String, String> paramsMap) {
        // Each entry goes through addQueryParameter, which encodes key and value. For an empty
        // map, requestBuilder is left unchanged and null is returned.
        Request newRequest = null;
        if (paramsMap.size() > 0) {
            Iterator iterator = paramsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                httpUrlBuilder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
            requestBuilder.url(httpUrlBuilder.build());
            newRequest = requestBuilder.build();
        }
        return newRequest;
    }
    /**
     * Fixed parameters share the map with the per-request keys, so a Builder key such as token or
     * cp is overwritten on matching requests.
     */
    public static class Builder {

        BasicParamsInterceptor interceptor;

        public Builder() {
            interceptor = new BasicParamsInterceptor();
        }

        public Builder addQueryParam(String key, String value) {
            interceptor.queryParamsMap.put(key, value);
            return this;
        }

        /**
         * Returns the same instance on every call, so addQueryParam after build still changes that
         * interceptor's map.
         */
        public BasicParamsInterceptor build() {
            return interceptor;
        }

    }
}
