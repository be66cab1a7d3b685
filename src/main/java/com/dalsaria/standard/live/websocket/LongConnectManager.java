/*
 * Keeps one WebSocket to the API host and turns its JSON messages into app events. connect becomes
 * true only when the current socket's onOpen arrives; disConnect, or a close or failure of that
 * socket, clears both the socket and connect. Callbacks from an older socket can arrive after
 * retryConnect has opened a new one. Every listener callback therefore first checks under the
 * manager's lock that its socket is still the current one.
 */
package com.dalsaria.standard.live.websocket;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.bean.SubscribeLocationBean;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.event.vip.UserStateChangeEvent;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.FastJsonUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The long connection to the API host ({BASE_URL}ws?deviceId=&token=). The server sends JSON
 * messages {"type": n, "data": {...}}: type 0 gives this session's id (kept as
 * LiveDataInstance.wsId and, when logged in, uploaded so pushes for the user reach this device),
 * 1 pay success, 3 a reservation falling due (SubscribeChannelBean) and 4 a region result
 * (SubscribeLocationBean); 1, 3 and 4 are posted on RxBus2 as UserStateChangeEvent.
 */
public class LongConnectManager {
    private static final int TYPE_SESSION = 0;
    private static final int TYPE_PAY_SUCCESS = 1;
    private static final int TYPE_SUBSCRIBE = 3;
    private static final int TYPE_LOCATION = 4;

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile LongConnectManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private WebSocket webSocket;
    /**
     * True only between the current socket's onOpen and its close, failure or disConnect; a socket
     * that is still opening blocks openWebSocket but does not count here.
     */
    private boolean connect;
    /**
     * Set on each openWebSocket and compared by isSameUser; disConnect does not clear it.
     */
    private String token;

    public static LongConnectManager getInstance() {
        if (instance == null) {
            synchronized (LongConnectManager.class) {
                if (instance == null) {
                    instance = new LongConnectManager();
                }
            }
        }
        return instance;
    }

    private LongConnectManager() {
    }

    /**
     * Opens the connection for the current user; does nothing while one is open or opening.
     */
    public synchronized void openWebSocket() {
        if (webSocket != null) {
            return;
        }
        // The token is read once per open and sent in the URL, so a token stored later only
        // reaches the server over a new connection.
        token = CommonSpUtil.getToken();
        Context context = DalsaRiaLive.getInstance().getContext();
        HttpUrl url = HttpUrl.get(CommonConstant.BaseConstant.BASE_URL).newBuilder()
                .addPathSegment("ws")
                .addQueryParameter("deviceId", DBIdUtils.getDeviceId(context))
                .addQueryParameter("token", token)
                .build();
        // The field is set before the handshake finishes, so a second openWebSocket call during
        // the handshake returns early.
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new Listener());
    }

    public boolean isConnect() {
        return connect;
    }

    /**
     * True when the open connection was made for this token.
     */
    public boolean isSameUser(String token) {
        return TextUtils.equals(this.token, token);
    }

    public void retryConnect() {
        disConnect();
        openWebSocket();
    }

    public synchronized void disConnect() {
        if (webSocket != null) {
            // Code 1000 is a normal closure; clearing the field at once makes any later callback
            // from this socket fail the current-socket check.
            webSocket.close(1000, null);
            webSocket = null;
        }
        connect = false;
    }

    private synchronized boolean isCurrent(WebSocket socket) {
        return socket == webSocket;
    }

    /**
     * Ignores sockets that were already replaced: after retryConnect swaps socket A for socket B,
     * a late failure of A leaves B and connect untouched.
     */
    private synchronized void closed(WebSocket socket) {
        if (socket == webSocket) {
            webSocket = null;
            connect = false;
        }
    }

    private void onMessage(String text) {
        JSONObject message = JSON.parseObject(text);
        // data is kept as a raw JSON string and parsed per type below, since each type carries a
        // different shape.
        String data = message.getString("data");
        switch (message.getIntValue("type")) {
            case TYPE_SESSION:
                // The session id must be stored before uploadWsId, which reads it back from
                // LiveDataInstance.
                LiveDataInstance.getInstance().setWsId(JSON.parseObject(data).getString("wsId"));
                uploadWsId();
                break;
            case TYPE_PAY_SUCCESS:
                RxBus2.get().post(new UserStateChangeEvent(TYPE_PAY_SUCCESS));
                break;
            case TYPE_SUBSCRIBE:
                RxBus2.get().post(new UserStateChangeEvent(TYPE_SUBSCRIBE, FastJsonUtil.getInstance().fromJson(data, SubscribeChannelBean.class)));
                break;
            case TYPE_LOCATION:
                RxBus2.get().post(new UserStateChangeEvent(TYPE_LOCATION, FastJsonUtil.getInstance().fromJson(data, SubscribeLocationBean.class)));
                break;
            default:
                break;
        }
    }

    private void uploadWsId() {
        // Signed-out devices keep the session id locally but do not send it.
        if (!CommonSpUtil.isLogin()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("wsid", LiveDataInstance.getInstance().getWsId());
        map.put("deviceid", DBIdUtils.getDeviceId(DalsaRiaLive.getInstance().getContext()));
        HttpRequest.getInstance().getApiService(HttpService.class).uploadWsId(map)
                .subscribe(new HttpOnResultObserver<BaseHttpResponse>() {
                    @Override
                    protected void onResult(BaseHttpResponse response) {
                    }

                    @Override
                    protected void onError(RxCompatException e) {
                    }
                });
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            // Checks and sets under the manager's lock, so an onOpen from a replaced socket cannot
            // mark the new one connected.
            synchronized (LongConnectManager.this) {
                if (socket == webSocket) {
                    connect = true;
                }
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (isCurrent(socket)) {
                LongConnectManager.this.onMessage(text);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Answers the server's close with a normal closure before dropping the socket.
            socket.close(1000, null);
            closed(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            closed(socket);
        }
    }
}
