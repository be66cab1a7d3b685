package com.dalsaria.standard.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;

import java.util.HashMap;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the API stand-in, points the SDK at it and initialises the SDK; waits for
 * asynchronous results while running the main looper.
 */
public final class StandInTesting {

    private StandInTesting() {
    }

    public static ApiStandIn startAndInit(String appKey, String appSecret) throws Exception {
        ApiStandIn standIn = new ApiStandIn().start().pointSdkAtIt();
        DalsaRiaLive.getInstance().init(RuntimeEnvironment.getApplication(), appKey, appSecret);
        // let init's own requests (time, enable flag) finish before the test starts
        await(() -> standIn.server().getRequestCount() >= 2);
        // The request count rises as soon as the requests arrive, before their answers are
        // handled, so this pause and the idle below let those answers reach the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return standIn;
    }

    /** Logs a user in as a phone scan would, and stores the token and user info as the app does. */
    public static String login(ApiStandIn standIn, String userId) {
        HttpService api = HttpRequest.getInstance().getApiService(HttpService.class);
        String token = standIn.confirmLogin(api.getLoginQrCode(new HashMap<>()).blockingFirst().getData().getKey(), userId, "nick " + userId);
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, token);
        // The user info is requested only after the token is stored, and its data is saved as JSON
        // under USER_INFO.
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, FastJsonUtil.getInstance().toJson(api.getUserInfo().blockingFirst().getData()));
        return token;
    }

    /**
     * Checks the condition at least once, then every 20 ms, idling the main looper before each
     * sleep. It throws AssertionError once more than 10 s have passed with the condition still
     * false. The final idle runs whatever the last change posted, even when the condition held on
     * the first call.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
