package com.dalsaria.standard.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsaria.standard.live.stub.ApiStandIn;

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
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return standIn;
    }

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
