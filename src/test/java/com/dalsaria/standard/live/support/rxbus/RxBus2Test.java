/*
 * Checks RxBus2's delivery rules with one subscriber of the registered type. Matching posts reach
 * it, a post of another type does not, an exception thrown by the handler does not stop later
 * deliveries, and nothing arrives after unregister.
 */
package com.dalsaria.standard.live.support.rxbus;

import static org.junit.Assert.assertEquals;

import com.dalsaria.standard.live.event.paly.JumpRechargeEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RxBus2Test {

    @Test
    public void postReachesSubscribersUntilUnregisteredAndSurvivesAThrowingHandler() {
        List<JumpRechargeEvent> received = new ArrayList<>();
        RxBusSubscription<JumpRechargeEvent> subscription = RxBus2.get().register(JumpRechargeEvent.class);
        subscription.getProcessor().subscribe(subscription.new AbstractRestrictedSubscriber<JumpRechargeEvent>() {
            @Override
            public void onNextCompat(JumpRechargeEvent event) {
                received.add(event);
                // Throws only on the first event, so a final count of 2 proves the second post
                // still arrived.
                if (received.size() == 1) {
                    throw new IllegalStateException("handler fault");
                }
            }
        });
        RxBus2.get().post(new JumpRechargeEvent());
        RxBus2.get().post(new JumpRechargeEvent());
        RxBus2.get().post("another type");
        RxBus2.get().unregister(JumpRechargeEvent.class, subscription);
        RxBus2.get().post(new JumpRechargeEvent());
        // Two comes from the two posts before unregister. The String post and the post after
        // unregister add nothing.
        assertEquals(2, received.size());
    }
}
