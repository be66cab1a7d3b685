/*
 * Checks that a favourite click passed to DataReportUtil.collectionReport reaches the ApiStandIn
 * as a report on the given topic, and that the callback registered with reportCollectProgram runs.
 * setUp starts and initialises the ApiStandIn and turns DataReportUtil's debug mode off. tearDown
 * turns debug mode back on, releases DataReportModel and stops the ApiStandIn, so every test
 * starts from the same state of these shared singletons.
 */
package com.dalsaria.standard.live.report;

import static com.dalsaria.standard.live.StandInTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.util.DesHelper;
import com.dalsaria.standard.live.util.DesUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.net.URLDecoder;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataReportTest {

    /** The live screen is an RxAppCompatActivity (bindToLifecycle); this stands for it. */
    public static class Screen extends RxAppCompatActivity {
    }

    private ApiStandIn standIn;
    /**
     * Set only by the callback registered at the start of the test. The last assertion reads it
     * after the report has arrived.
     */
    private boolean collected;

    @Before
    public void setUp() throws Exception {
        standIn = StandInTesting.startAndInit("key1", "secret1");
        DataReportUtil.getInstance().setDebugMode(false);
    }

    @After
    public void tearDown() throws Exception {
        DataReportUtil.getInstance().setDebugMode(true);
        DataReportModel.getInstance().release();
        standIn.stop();
    }

    /**
     * Applies URL decoding the given number of times, and a count of zero returns the text
     * unchanged. For example, "%257B" decoded once gives "%7B" and decoded twice gives "{". The
     * test peels the report's encoded layers one pass at a time.
     */
    private static String decodeTimes(String text, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            text = URLDecoder.decode(text, "UTF-8");
        }
        return text;
    }

    @Test
    public void favouriteIsReportedEncodedAndTheHostIsTold() throws Exception {
        // Registered before the report is made, so the callback is already in place when the
        // report goes out.
        DalsaRiaLive.getInstance().reportCollectProgram(() -> collected = true);
        RxAppCompatActivity activity = Robolectric.buildActivity(Screen.class).create().get();
        ChannelDetailBean channel = new ChannelDetailBean();
        channel.setChannelId("ch1");
        channel.setName("综合频道");
        DataReportUtil.getInstance().collectionReport(activity, channel, "c1", "央视", "live_focus", "focus", "click", 0);
        // The report is sent off the test thread, so the test waits until the ApiStandIn has
        // recorded one before reading index 0.
        await(() -> !standIn.reports.isEmpty());

        Map<String, String> report = standIn.reports.get(0);
        assertEquals("live_focus", report.get("topic"));
        JSONObject message = JSON.parseObject(report.get("message"));
        // packagename is DES-encoded with DesHelper's key and IV. Decoding it must give back the
        // activity's own package name.
        assertEquals(activity.getPackageName(), DesUtil.decode(DesHelper.KEY, DesHelper.IV, message.getString("packagename")));
        // The list field is a URL-encoded JSON array whose first entry is itself URL-encoded JSON,
        // and that entry's content field is URL-encoded once more. Three single decode passes in
        // total lead to the object holding function, action and aid.
        String action = JSON.parseArray(decodeTimes(message.getString("list"), 1)).getString(0);
        JSONObject detail = JSON.parseObject(decodeTimes(JSON.parseObject(decodeTimes(action, 1)).getString("content"), 1));
        assertEquals("focus", detail.getString("function"));
        assertEquals("click", detail.getString("action"));
        // aid carries the id set on the ChannelDetailBean, not the "c1" argument passed to
        // collectionReport.
        assertEquals("ch1", detail.getString("aid"));
        assertTrue(collected);
    }
}
