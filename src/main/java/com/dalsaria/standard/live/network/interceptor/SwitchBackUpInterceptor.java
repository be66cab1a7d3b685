/*
 * Counts failed requests and, after five, moves requests aimed at the configured API host onto the
 * backup host by rewriting their scheme, host and port. Responses from either host are read in
 * full and parsed as JSON. A parsed body resets the count, and code 403 with a msg clears the
 * stored token, user info and login id, toasts msg on the main thread and posts a
 * SingleOutLoginEvent. The count is static, so every instance shares it.
 */
package com.dalsaria.standard.live.network.interceptor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.event.paly.SingleOutLoginEvent;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ToastUtils;

import app.userinfo.StringUtils;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 切换对应的备用域名请求拦截器：请求出错达到指定次数时切换
 */
public class SwitchBackUpInterceptor implements Interceptor {
    private static final String TAG = "SwitchBackUpInterceptor";
    public static final int SWITCH_URL_AFTER_ERRORS = 5;
    public static volatile int errorRequestCount = 0;


    /**
     * Synchronized so concurrent failures each count once. For example, the fifth failure takes
     * the count from 4 to 5 and points BASE_URL at the backup URL.
     */
    private static synchronized void switchBackUpUrl() {
        errorRequestCount++;
        if (errorRequestCount >= SWITCH_URL_AFTER_ERRORS) {
            CommonConstant.BaseConstant.BASE_URL = CommonConstant.BaseConstant.BAKE_UP_URL;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        try {
            Request request = chain.request();
            HttpUrl oldHttpUrl = request.url();
            if (null != oldHttpUrl && !TextUtils.isEmpty(oldHttpUrl.toString()) && oldHttpUrl.toString().contains(HttpRequest.getInstance().getmBaseUrl())) {
                // Path and query are kept while scheme, host and port come from BASE_URL. A
                // request rewritten this way skips the response check below.
                if (errorRequestCount >= SWITCH_URL_AFTER_ERRORS) {
                    //拿到baseurl
                    HttpUrl base = HttpUrl.get(URI.create(CommonConstant.BaseConstant.BASE_URL));
                    //拿到地址
                    Request.Builder requestBuilder = request.newBuilder();
                    HttpUrl.Builder builder = oldHttpUrl.newBuilder();
                    builder.scheme(base.scheme());
                    builder.host(base.host());
                    builder.port(base.port());
                    requestBuilder.url(builder.build());
                    response = chain.proceed(requestBuilder.build());
                    return response;
                }
            }
            response = chain.proceed(request);

            //获取响应的原始报文
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            //需要调用source.request方法之后才会把内容存入缓存区
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                //将Charset设置为原始报文的Charset
                charset = contentType.charset(charset);
            }
            String result = buffer.clone().readString(charset);
            String url = "";
            if(null !=response && null !=response.request() && null !=response.request().url()){
                url =response.request().url().toString();
            }

            // Bodies from the base host are parsed even when empty, bodies from the backup host
            // only when non-empty. A body that is not JSON throws and counts as a failure, yet the
            // response is still returned by the last line.
            if (null !=url && (url.contains(HttpRequest.getInstance().getmBaseUrl()) || (url.contains(CommonConstant.BaseConstant.BAKE_UP_URL) && !StringUtils.isEmpty(result)))) {
                JSONObject object = new JSONObject(result);
                errorRequestCount = 0;
                if (object.has("code")) {
                    int code = object.getInt("code");
                    // Logout happens only when the body also has msg; a 403 without it changes
                    // nothing.
                    if (code == 403) {
                        String msg = "";
                        if (object.has("msg")) {
                            msg = object.getString("msg");
                            CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, "");
                            CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, "");
                            CommonSpUtil.putString(CommonSpUtil.SpKey.OS_LOGIN_USER_ID, "");

                            final String toast = msg;
                            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.show(toast));
                            EventBus.getDefault().post(new SingleOutLoginEvent(msg));

                        }
                    }
                }
            }
            return response;
        } catch (Exception e) {
            // Any exception, whether from the network, JSON parsing or the 403 handling, counts
            // toward the switch.
            switchBackUpUrl();
            e.printStackTrace();
        } finally {
            // When no response was obtained, the original, unrewritten request is sent once more.
            // Returning from finally replaces any exception still pending.
            if (null == response && null != chain) {
                return chain.proceed(chain.request());
            }
        }
        return response;
    }
}
