/*
 * Feeds UmengPushIntentService a custom push message through onMessage, with the service as
 * context. It then checks Robolectric's captured logs for the raw body logged at INFO under the
 * short tag.
 */
package com.dalsaria.msg.push.service;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
// the push aar's classes lack stack map frames; instrumented classes get them computed
@Config(instrumentedPackages = {"com.umeng", "com.taobao", "com.alibaba.sdk", "anet", "anetwork", "org.android"})
public class UmengPushIntentServiceTest {

    @Test
    public void pushMessageIntentIsTrackedAndLogged() {
        UmengPushIntentService service = Robolectric.setupService(UmengPushIntentService.class);
        String body = "{\"msg_id\":\"m1\",\"display_type\":\"custom\",\"body\":{\"custom\":\"hello\"}}";
        service.onMessage(service, new Intent().putExtra("body", body));
        boolean handled = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UmengPushIntentService")) {
            // The |= keeps a match once it is found, so any one matching INFO line passes.
            handled |= item.type == Log.INFO && item.msg.equals("umeng receive message " + body);
        }
        assertTrue(handled);
        // Nothing may be logged with the fully qualified class name as the tag.
        assertTrue(ShadowLog.getLogsForTag(UmengPushIntentService.class.getName()).isEmpty());
    }
}
