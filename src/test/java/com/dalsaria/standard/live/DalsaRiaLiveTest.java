/*
 * Exercises DalsaRiaLive's live launch against ApiStandIn, started with key1 and secret1. The test
 * class is itself the launch listener: each callback writes result, either "success" or "code
 * message". launch clears result, starts the activity and waits until a callback fills it. Region
 * answers are set per device MAC, read once in setUp.
 */
package com.dalsaria.standard.live;

import static com.dalsaria.standard.live.StandInTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalsaria.edeviceid.DeviceUtil;
import com.dalsaria.standard.live.activity.fullplay.FullPlayVideoActivity;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.live.LiveAreaUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DalsaRiaLiveTest implements OnLaunchLiveListener {

    private ApiStandIn standIn;
    private Activity host;
    private String mac;
    private String result;

    @Before
    public void setUp() throws Exception {
        standIn = StandInTesting.startAndInit("key1", "secret1");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        mac = DeviceUtil.getMac(host);
    }

    @After
    public void tearDown() throws Exception {
        // DalsaRiaLive is a shared instance and the area setting is static. Both are reset here,
        // so one test's requests and area do not carry into the next.
        DalsaRiaLive.getInstance().release();
        DalsaRiaLive.getInstance().clearRequestData();
        LiveAreaUtil.setAreaCp(null);
        standIn.stop();
    }

    @Override
    public void onOpenLiveSuccess() {
        result = "success";
    }

    @Override
    public void onOpenLiveFail(int code, String msg) {
        result = code + " " + msg;
    }

    /**
     * Tests that don't check the started intent pass null ids.
     */
    private String launch(String channelId, String cateId) throws Exception {
        result = null;
        DalsaRiaLive.getInstance().startLiveActivity(host, this, channelId, cateId);
        await(() -> result != null);
        return result;
    }

    @Test
    public void inRegionOpensTheLiveScreenWithTheChannel() throws Exception {
        // An in-region answer (1) with area "2" must start FullPlayVideoActivity with both ids and
        // leave isHeBei true.
        standIn.setRegion(mac, 1, "2");
        assertEquals("success", launch("ch2", "c1"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FullPlayVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ch2", started.getStringExtra("channelId"));
        assertEquals("c1", started.getStringExtra("cateId"));
        assertTrue(LiveAreaUtil.isHeBei());
    }

    @Test
    public void outOfRegionFailsWith4001AndKeepsTheAnswer() throws Exception {
        standIn.setRegion(mac, 0, "1");
        // Out of region, the launch must fail with 4001, start nothing, and keep the answer with
        // isTrue 0.
        assertEquals("4001 不在指定区域", launch(null, null));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(0, LiveAreaUtil.getIpShiftBean().getLocalBean().getIsTrue());
    }

    @Test
    public void emptyAppKeyFailsWith4002() throws Exception {
        // init is called again on the shared instance, replacing setUp's app key with an empty
        // one.
        DalsaRiaLive.getInstance().init(host.getApplication(), "", "secret1");
        assertEquals("4002 appkey未配置", launch(null, null));
    }

    @Test
    public void closedSdkFailsWith4003() throws Exception {
        standIn.setEnable("0");
        // The flag is switched off first, then the instance's request data is cleared with the
        // same call tearDown uses.
        DalsaRiaLive.getInstance().clearRequestData();
        assertEquals("4003 直播sdk尚未开放", launch(null, null));
    }

    @Test
    public void unreachableServerGivesTheNetworkErrorCode() throws Exception {
        // With ApiStandIn stopped, nothing answers, so the failure carries the network-error code
        // rather than a 400x code.
        standIn.stop();
        assertEquals("10061874 服务器开小差了", launch(null, null));
    }

    @Test
    public void getUserIdGivesTheStoredUsersIdOrEmpty() {
        // With no user stored, the id is an empty string, not null.
        assertEquals("", DalsaRiaLive.getInstance().getUserId());
        UserInfoBean user = new UserInfoBean();
        user.setUserId("u7");
        // The user is stored as JSON under USER_INFO, and getUserId must then read back its id.
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, FastJsonUtil.getInstance().toJson(user));
        assertEquals("u7", DalsaRiaLive.getInstance().getUserId());
    }

    @Test
    public void setAreaCpSendsThatAreaWithTheRequests() throws Exception {
        standIn.setRegion(mac, 1, "1");
        DalsaRiaLive.getInstance().setAreaCp(2);
        launch(null, null);
        String cp = null;
        // Drains requests until none arrives for 300 ms; the last /publics/region request seen
        // decides cp.
        for (RecordedRequest r; (r = standIn.server().takeRequest(300, TimeUnit.MILLISECONDS)) != null; ) {
            HttpUrl url = r.getRequestUrl();
            if (url.encodedPath().equals("/publics/region")) {
                cp = url.queryParameter("cp");
            }
        }
        assertEquals("2", cp);
    }

    @Test
    public void releaseDropsTheLaunchUnderWay() throws Exception {
        standIn.setRegion(mac, 1, "1");
        result = null;
        // release right after starting must keep the pending launch from calling back or opening
        // the screen.
        DalsaRiaLive.getInstance().startLiveActivity(host, this);
        DalsaRiaLive.getInstance().release();
        // Waits until the config is saved, then sleeps and runs the main looper, so any callback
        // already posted would have run before the checks.
        await(() -> CommonSpUtil.getConfigBean() != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void tryRequestBaseConfigRenewsYesterdaysConfig() throws Exception {
        CommonConfigBean old = new CommonConfigBean();
        // 86,400,000 ms is one day, so the saved config's timestamp falls on the previous day.
        old.setTimesTamp(TimeUtil.getCurrentTimeMill() - 86400_000L);
        CommonSpUtil.putString(CommonSpUtil.SpKey.BASE_CONFIG_DATA, FastJsonUtil.getInstance().toJson(old));
        DalsaRiaLive.getInstance().tryRequestBaseConfig();
        // Done once the stored timestamp is on the same day as now.
        await(() -> CalendarUtil.isSameDay(CommonSpUtil.getConfigBean().getTimesTamp(), TimeUtil.getCurrentTimeMill()));
    }
}
