/*
 * Checks the login dialog's QR login: showing it requests a login key and draws its QR, and a 3 s
 * poll then asks the server for a token. The poll hands the token to the listener once the phone
 * confirms, and it stops after its total polling time. The RxJava computation scheduler is swapped
 * for a TestScheduler, so poll ticks happen only when the clock is advanced. Requests are counted
 * by draining what the ApiStandIn's server recorded.
 */
package com.dalsaria.standard.live.dialog;

import static com.dalsaria.standard.live.StandInTesting.await;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.activity.order.OrderDetailActivity;
import com.dalsaria.standard.live.stub.ApiStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    private ApiStandIn standIn;
    private final TestScheduler clock = new TestScheduler();
    /**
     * The server hands each recorded request out once, so the paths drained so far are kept here
     * and counts stay cumulative across calls.
     */
    private final List<String> paths = new ArrayList<>();
    private LoginDialog dialog;
    /**
     * Set by the dialog's login-token listener; stays null until a poll sees a confirmed login.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        standIn = StandInTesting.startAndInit("key1", "secret1");
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        dialog = new LoginDialog(Robolectric.buildActivity(OrderDetailActivity.class).setup().get());
        dialog.setOnLoginTokenListener(t -> token = t);
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        standIn.stop();
    }

    private int polls() throws InterruptedException {
        RecordedRequest request;
        // Takes requests with a 1 ms wait until none is left, so each call only adds what arrived
        // since the last one.
        while ((request = standIn.server().takeRequest(1, TimeUnit.MILLISECONDS)) != null) {
            paths.add(request.getPath());
        }
        // Counts every token poll seen since the test began, not just the new ones.
        return (int) paths.stream().filter(p -> p.startsWith("/publics/login/token")).count();
    }

    private void showAndWaitForQr() throws Exception {
        // Counting keys before showing lets a second show wait for its own new key instead of
        // passing on the first one.
        int keys = standIn.loginKeys().size();
        dialog.show();
        ImageView qr = dialog.findViewById(R.id.iv_qr_code);
        await(() -> standIn.loginKeys().size() == keys + 1 && qr.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void showsQrPollsAndHandsOverTheTokenOnceThePhoneConfirms() throws Exception {
        showAndWaitForQr();
        // One tick before confirming gives exactly one unanswered poll.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        await(() -> polls() == 1);
        String issued = standIn.confirmLogin(standIn.loginKeys().get(0), "u1", "Nick");
        // The next tick's poll finds the confirmation and returns the token the server issued.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        await(() -> token != null);
        assertEquals(issued, token);
    }

    @Test
    public void anUnconfirmedCodeStopsPollingAfterItsTimeOnEveryShow() throws Exception {
        // pollingAllTime 300 s / pollingTime 3 s: the 100th tick ends the poll, so 99 polls a code
        for (int show = 1; show <= 2; show++) {
            showAndWaitForQr();
            // 330 s is past the 300 s total, so any poll still pending has had its chance.
            clock.advanceTimeBy(330, TimeUnit.SECONDS);
            // Counts are cumulative, so the second show expects 99 + 99 = 198.
            int expected = 99 * show;
            await(() -> polls() == expected);
            // After a pause the count must not have grown, which shows the polling really stopped.
            Thread.sleep(200);
            assertEquals(expected, polls());
            // Dismissing before the next show makes that show issue a new code and start a new
            // poll.
            dialog.dismiss();
        }
    }
}
