/*
 * Drives HttpService through HttpRequest against the ApiStandIn to check the network layer's
 * shared behaviour. Common query parameters are added only for the configured host. A 403 answer
 * clears the token, posts a SingleOutLoginEvent and shows the message as a toast. Five failures
 * against the base host switch to the backup host. Server time is fetched during init. Several of
 * these behaviours live in static fields, so tearDown puts them back for the next test.
 */
package com.dalsaria.standard.live.network;

import static com.dalsaria.standard.live.StandInTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.event.paly.SingleOutLoginEvent;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.interceptor.SwitchBackUpInterceptor;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.live.LiveAreaUtil;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private ApiStandIn standIn;
    /**
     * Written by the EventBus subscriber below; the test registers this instance only while it
     * needs the event.
     */
    private SingleOutLoginEvent logoutEvent;

    @Before
    public void setUp() throws Exception {
        standIn = StandInTesting.startAndInit("key1", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
        // The failure count, area cp and server time are static, so they are reset to keep one
        // test's values out of the next.
        SwitchBackUpInterceptor.errorRequestCount = 0;
        LiveAreaUtil.setAreaCp(null);
        TimeUtil.serverTimeMill = 0;
    }

    private HttpService api() {
        return HttpRequest.getInstance().getApiService(HttpService.class);
    }

    private String login(String userId) {
        // Requesting a login QR makes the server issue a new key, which is the last one in its
        // list.
        api().getLoginQrCode(new HashMap<>()).blockingFirst();
        String key = standIn.loginKeys().get(standIn.loginKeys().size() - 1);
        // Confirming that key returns the token issued for userId.
        return standIn.confirmLogin(key, userId, "nick");
    }

    private HttpUrl recorded(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            // Skips earlier requests until one whose path starts with the prefix; each take waits
            // up to 5 s.
            request = standIn.server().takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().startsWith(path));
        return request.getRequestUrl();
    }

    @Test
    public void commonParamsGoToTheConfiguredHostOnly() throws Exception {
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, login("u1"));
        // Sets area cp to 2, which must come back as the cp query parameter.
        DalsaRiaLive.getInstance().setAreaCp(2);
        BaseHttpResponse<UserInfoBean> info = api().getUserInfo().blockingFirst();
        assertEquals("u1", info.getData().getUserId());
        HttpUrl url = recorded("/user/info");
        assertEquals("key1", url.queryParameter("appKey"));
        assertEquals("secret1", url.queryParameter("appSecret"));
        assertEquals("2", url.queryParameter("cp"));
        assertEquals("1", url.queryParameter("debug"));
        assertTrue(url.queryParameter("deviceId").length() > 0);

        // localhost reaches the same server under a different host name, so only the host check
        // decides whether parameters are added.
        String otherHost = standIn.url().replace("127.0.0.1", "localhost") + "util-servlet/clientservice";
        api().OSDataReport(otherHost, new HashMap<>()).blockingFirst();
        // A request to that other host gets no appKey.
        assertNull(recorded("/util-servlet/clientservice").queryParameter("appKey"));
    }

    @Subscribe
    public void onLogout(SingleOutLoginEvent event) {
        logoutEvent = event;
    }

    @Test
    public void code403ClearsTheLoginAndPostsTheLogoutEvent() throws Exception {
        String oldToken = login("u2");
        // A second login of u2 issues a newer token; the older one is put back so the next call
        // uses the token the server has replaced.
        login("u2");
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, oldToken);
        EventBus.getDefault().register(this);
        try {
            // The 10 s timeout keeps a missing answer from blocking the test.
            BaseHttpResponse<UserInfoBean> answer = api().getUserInfo().timeout(10, TimeUnit.SECONDS).blockingFirst();
            assertEquals(403, answer.getCode());
            // The stored token is cleared to an empty string.
            assertEquals("", CommonSpUtil.getToken());
            await(() -> logoutEvent != null);
            assertEquals(answer.getMsg(), ShadowToast.getTextOfLatestToast());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void fiveFailuresSwitchToTheBackupHost() throws Exception {
        int closedPort;
        // Binds a free port and closes it at once, so nothing listens there and every connection
        // to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        CommonConstant.BaseConstant.BASE_URL = "http://127.0.0.1:" + closedPort + "/";
        CommonConstant.BaseConstant.BAKE_UP_URL = standIn.url();
        // The OkHttp client is rebuilt so it picks up the changed base and backup URLs.
        DalsaRiaLive.getInstance().initOkHttp();
        // each failed call counts at least once; calls fail until the count reaches the limit
        int failedCalls = 0;
        // materialize turns a failure into an error notification instead of throwing, so the loop
        // can count failed calls until one succeeds.
        while (api().getTimeStamp().materialize().blockingFirst().isOnError()) {
            failedCalls++;
            assertTrue(failedCalls <= SwitchBackUpInterceptor.SWITCH_URL_AFTER_ERRORS);
        }
        assertTrue(failedCalls > 0 && SwitchBackUpInterceptor.errorRequestCount >= SwitchBackUpInterceptor.SWITCH_URL_AFTER_ERRORS);
        // The interceptor has written the backup URL into BASE_URL.
        assertEquals(standIn.url(), CommonConstant.BaseConstant.BASE_URL);
        assertTrue(api().getTimeStamp().blockingFirst().getData().getTimeStamp() > 0);
    }

    @Test
    public void serverTimeIsTakenOnInit() throws Exception {
        // setUp's init fetches the server time asynchronously, so it is awaited before being used.
        await(() -> TimeUtil.serverTimeMill != 0);
        // The computed current time stays within 5 s of the local clock, as the ApiStandIn runs on
        // this machine.
        assertTrue(Math.abs(TimeUtil.getCurrentTimeMill() - System.currentTimeMillis()) < 5000);
    }
}
