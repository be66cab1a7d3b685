/*
 * Checks that actions on the server reach the app as UserStateChangeEvent posts on RxBus2 through
 * LongConnectManager's websocket. A reservation falling due, a relocation confirmation and a paid
 * order each yield exactly one event with its own state and extra data. The test logs in user u4,
 * subscribes to the bus, opens the socket and waits until the ApiStandIn has recorded one wsid.
 * tearDown disconnects, unregisters and stops the server even when an assertion failed midway.
 */
package com.dalsaria.standard.live.websocket;

import static com.dalsaria.standard.live.StandInTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.bean.SubscribeLocationBean;
import com.dalsaria.standard.live.event.vip.UserStateChangeEvent;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.support.rxbus.RxBusSubscription;
import com.dalsaria.standard.live.util.DBIdUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LongConnectManagerTest {
    private ApiStandIn standIn;
    /**
     * Kept as a field so tearDown can unregister it from the shared RxBus2 singleton.
     */
    private RxBusSubscription<UserStateChangeEvent> subscription;

    @After
    public void tearDown() throws Exception {
        LongConnectManager.getInstance().disConnect();
        RxBus2.get().unregister(UserStateChangeEvent.class, subscription);
        standIn.stop();
    }

    @Test
    public void pushesCausedOnTheServerArriveAsEvents() throws Exception {
        standIn = StandInTesting.startAndInit("key1", "secret1");
        String token = StandInTesting.login(standIn, "u4");
        List<UserStateChangeEvent> events = new CopyOnWriteArrayList<>();
        subscription = RxBus2.get().register(UserStateChangeEvent.class);
        subscription.getProcessor().subscribe(events::add);
        LongConnectManager manager = LongConnectManager.getInstance();
        manager.openWebSocket();
        // A connection alone is not enough: the ApiStandIn must also have recorded the wsid the
        // client sent, which is compared next with LiveDataInstance's.
        await(() -> manager.isConnect() && standIn.wsIds.size() == 1);
        assertEquals(LiveDataInstance.getInstance().getWsId(), standIn.wsIds.get(0).getString("wsid"));
        // isSameUser accepts the token from the login, so the socket belongs to u4.
        assertTrue(manager.isSameUser(token));
        HttpService api = HttpRequest.getInstance().getApiService(HttpService.class);

        SubscribeChannelRequest reserve = new SubscribeChannelRequest();
        reserve.setChannelId("c1");
        reserve.setEpgId("c1_due");
        // The start time is 60,300 ms from now, and the reservation's push is expected while the
        // test waits.
        reserve.setStartTime(System.currentTimeMillis() + 60_300L);
        // blockingFirst finishes the call before waiting, so any push can only follow it.
        api.subscribeChannel(reserve).blockingFirst();
        await(() -> events.size() == 1);
        // The reservation's push carries state 3 and its SubscribeChannelBean, with the epg id
        // sent above.
        assertEquals(3, events.get(0).getUserState());
        assertEquals("c1_due", ((SubscribeChannelBean) events.get(0).getExtraData()).getEpgId());

        // The last argument, 0, comes back as the pushed bean's isTrue.
        standIn.confirmRelocation(DBIdUtils.getDeviceId(RuntimeEnvironment.getApplication()), "m1", 0);
        await(() -> events.size() == 2);
        assertEquals(4, events.get(1).getUserState());
        assertEquals(0, ((SubscribeLocationBean) events.get(1).getExtraData()).getIsTrue());

        Map<String, String> pay = new HashMap<>();
        pay.put("payType", "hnpay");
        pay.put("pid", "p1");
        // Requesting the QR code creates the order whose number markPaid then settles. The payment
        // push carries state 1.
        api.getPayQrCode(pay).blockingFirst();
        standIn.markPaid(standIn.orderNumbers().get(0));
        await(() -> events.size() == 3);
        assertEquals(1, events.get(2).getUserState());

        // tearDown calls disConnect again after this, so a second call on a closed connection must
        // be harmless.
        manager.disConnect();
        assertFalse(manager.isConnect());
    }
}
