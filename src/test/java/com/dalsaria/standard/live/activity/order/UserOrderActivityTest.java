/*
 * Checks the logged-in user's order list: an empty list swaps the list for an empty view, and a
 * longer list loads in pages of ten as the user scrolls. In that longer list, RIGHT on a row
 * starts the order detail, which shows an invoice QR for a paid order. Orders are made beforehand
 * through the real HttpService, so the ApiStandIn holds them for the logged-in user u3.
 */
package com.dalsaria.standard.live.activity.order;

import static com.dalsaria.standard.live.StandInTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.stub.ApiStandIn;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UserOrderActivityTest {
    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StandInTesting.startAndInit("key1", "secret1");
        // Orders belong to this login; the pay-code calls in the tests run under it.
        StandInTesting.login(standIn, "u3");
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void anEmptyListShowsTheEmptyView() throws Exception {
        UserOrderActivity activity = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        // The empty view appears only after the answer arrives, so it is awaited and the list is
        // checked to be gone afterwards.
        await(() -> activity.findViewById(R.id.empty_order).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.activity_user_order_recycler).getVisibility());
    }

    @Test
    @Config(qualifiers = "w320dp-h200dp-mdpi")
    public void ordersPageInAndRightOpensTheDetailWithTheInvoiceQr() throws Exception {
        Map<String, String> pay = new HashMap<>();
        pay.put("payType", "hnpay");
        pay.put("pid", "p1");
        String newest = null;
        // Each pay-code request creates one order; twelve orders make one full page of ten and a
        // second page of two.
        for (int i = 0; i < 12; i++) {
            // The QR content of the last request carries the newest order's number after
            // "orderno=".
            newest = HttpRequest.getInstance().getApiService(HttpService.class).getPayQrCode(pay).blockingFirst().getData().getQrCodeContent();
        }
        // the newest order, first in the list, is paid and so has an invoice
        standIn.markPaid(newest.substring(newest.indexOf("orderno=") + "orderno=".length()));
        UserOrderActivity activity = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_user_order_recycler);
        // The first page holds ten items.
        await(() -> activity.getItemCount() == 10);
        // scrolling down the list asks for page 2 two rows before the end
        for (int i = 0; i < 40 && activity.getItemCount() < 12; i++) {
            list.scrollBy(0, 30);
            // The sleep gives the network thread time to answer before the main looper runs the
            // callbacks.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        await(() -> activity.getItemCount() == 12);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // RIGHT acts on the focused row, so the first row, the paid order, is focused.
        list.findViewHolderForAdapterPosition(0).itemView.requestFocus();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Robolectric records the started intent instead of launching it, so the detail is built
        // from that intent by hand.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        OrderDetailActivity detailActivity = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        assertTrue(((ImageView) detailActivity.findViewById(R.id.order_detail_qr_code)).getDrawable() instanceof BitmapDrawable);
    }
}
