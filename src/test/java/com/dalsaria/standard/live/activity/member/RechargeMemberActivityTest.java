/*
 * Opens the member recharge screen against the ApiStandIn and checks its QR flows: logged out it
 * shows a login QR whose polling either logs the user in or, once it times out, gets a fresh code.
 * Logged in, it shows a pay QR for the focused package, renews it, and closes when a paid push
 * comes over the long connection. A TestScheduler replaces RxJava's computation scheduler, so the
 * polling and renewal timers move only when a test advances the clock. Network answers still come
 * asynchronously, so each step is awaited.
 */
package com.dalsaria.standard.live.activity.member;

import static com.dalsaria.standard.live.StandInTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.websocket.LongConnectManager;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeMemberActivityTest {
    private ApiStandIn standIn;
    /**
     * Shared with RxJavaPlugins in setUp; advanceTimeBy on it fires the screen's interval timers
     * at once.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        standIn = StandInTesting.startAndInit("key1", "secret1");
        // Every computation scheduler, including ones created later by the screen, resolves to
        // this one clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() throws Exception {
        // The socket is closed before the plugins are reset and the server stopped, so it neither
        // outlives the test nor reconnects to a dead server.
        LongConnectManager.getInstance().disConnect();
        // Restores the real schedulers, so the fake clock does not leak into other tests.
        RxJavaPlugins.reset();
        standIn.stop();
    }

    private RechargeMemberActivity open() throws Exception {
        RechargeMemberActivity activity = Robolectric.buildActivity(RechargeMemberActivity.class).setup().get();
        RecyclerView packages = activity.findViewById(R.id.rv_member_type);
        // The ApiStandIn serves two member packages; the screen is usable only once both rows are
        // laid out.
        await(() -> packages.getChildCount() == 2);
        return activity;
    }

    private boolean hasQr(RechargeMemberActivity activity) {
        // Any drawn QR is a BitmapDrawable, so a placeholder or an empty view counts as having no
        // code.
        return ((ImageView) activity.findViewById(R.id.iv_pay_qr_code)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void loggedOutItShowsTheLoginQrAndALoginStoresTheUserAndAsksForAPayCode() throws Exception {
        RechargeMemberActivity activity = open();
        // Being logged out, the screen asks for exactly one login key and draws its QR.
        await(() -> standIn.loginKeys().size() == 1 && hasQr(activity));

        standIn.confirmLogin(standIn.loginKeys().get(0), "u1", "Nick");
        // One 3 s polling tick lets the screen see the confirmation and store the user.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        await(() -> CommonSpUtil.getUserInfo() != null);
        assertTrue(CommonSpUtil.isLogin());
        assertEquals("Nick", ((TextView) activity.findViewById(R.id.tv_user_nickname)).getText().toString());
        // the focused package gets its pay code at once
        await(() -> standIn.orderNumbers().size() == 1 && hasQr(activity));
    }

    @Test
    public void loggedOutALoginCodeWhosePollingTimeEndsIsReplacedAndTheNewOneLogsIn() throws Exception {
        RechargeMemberActivity activity = open();
        await(() -> standIn.loginKeys().size() == 1 && hasQr(activity));
        String first = standIn.loginKeys().get(0);
        Object firstQr = ((ImageView) activity.findViewById(R.id.iv_pay_qr_code)).getDrawable();
        // pollingAllTime 300 s / pollingTime 3 s: the 100th tick ends the first code's polling
        clock.advanceTimeBy(300, TimeUnit.SECONDS);
        // The drawable is compared by identity, so a newly drawn QR passes even if its image
        // looked the same.
        await(() -> standIn.loginKeys().size() == 2 && ((ImageView) activity.findViewById(R.id.iv_pay_qr_code)).getDrawable() != firstQr);

        // Confirms the replacement key, not the expired one, so the login can only come from the
        // new code's polling.
        standIn.confirmLogin(standIn.loginKeys().stream().filter(k -> !k.equals(first)).findFirst().get(), "u1", "Nick");
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        await(CommonSpUtil::isLogin);
    }

    @Test
    public void loggedInItShowsARenewedPayQrAndClosesOnThePaySuccessPush() throws Exception {
        StandInTesting.login(standIn, "u2");
        // The pay-success push comes over the long connection, so the socket must be open with one
        // registered id before the screen starts.
        LongConnectManager.getInstance().openWebSocket();
        await(() -> standIn.wsIds.size() == 1);
        RechargeMemberActivity activity = open();
        await(() -> standIn.orderNumbers().size() == 1 && hasQr(activity));
        // Five minutes on the fake clock renews the pay QR, which creates a second order.
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        await(() -> standIn.orderNumbers().size() == 2);

        // Marking the first order paid triggers the push that finishes the activity.
        standIn.markPaid(standIn.orderNumbers().get(0));
        await(activity::isFinishing);
    }
}
