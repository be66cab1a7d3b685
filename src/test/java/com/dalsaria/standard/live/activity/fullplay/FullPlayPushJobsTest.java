package com.dalsaria.standard.live.activity.fullplay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalsaria.edeviceid.DeviceUtil;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.OnLaunchLiveListener;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.activity.member.RechargeMemberActivity;
import com.dalsaria.standard.live.dialog.DialogChannelNotification;
import com.dalsaria.standard.live.dialog.DialogReLocation;
import com.dalsaria.standard.live.dialog.DialogTrySeeOver;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.live.LiveAreaUtil;
import com.dalsaria.standard.live.view.LiveUserHelpView;
import com.dalsaria.standard.live.view.channel.TrySeeDisplayView;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The live screen's push and trial jobs (issues 8 and 12), run against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FullPlayPushJobsTest implements OnLaunchLiveListener {
    private ApiStandIn standIn;
    private Activity host;
    private ActivityController<FullPlayVideoActivity> screen;
    private PlayVideoView video;
    private String failure;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        standIn = StandInTesting.startAndInit("key1", "secret1");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 300));
        CommonSpUtil.putBoolean(CommonSpUtil.SpKey.LOOK_USER_AGREEN, true);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        DalsaRiaLive.getInstance().release();
        DalsaRiaLive.getInstance().clearRequestData();
        standIn.stop();
    }

    @Override
    public void onOpenLiveSuccess() {
    }

    @Override
    public void onOpenLiveFail(int code, String msg) {
        failure = code + " " + msg;
    }

    /** Launches as the host does; the region answer is changed (when given) before the screen asks again. */
    private FullPlayVideoActivity open(String channelId, String cateId, Integer regionThen) throws Exception {
        DalsaRiaLive.getInstance().startLiveActivity(host, this, channelId, cateId);
        runUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        if (regionThen != null) {
            standIn.setRegion(DeviceUtil.getMac(host), regionThen, "1");
        }
        screen = Robolectric.buildActivity(FullPlayVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        video = screen.get().findViewById(R.id.video_view);
        return screen.get();
    }

    /** Runs the main looper alongside real time (the network has its own threads) until done. */
    private static void runUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void press(Window.Callback target, int keyCode) {
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static <T extends View> T child(Activity activity, Class<T> type) {
        ViewGroup root = activity.findViewById(R.id.video_cl_container);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        return null;
    }

    private static boolean dialogShown(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // keys reach a dialog once its window is attached
        return type.isInstance(dialog) && dialog.isShowing() && dialog.getWindow().getDecorView().isAttachedToWindow();
    }

    private boolean plays(String channelId) {
        return video.isPlaying() && channelId.equals(LiveDataInstance.getInstance().getCommonChannelPlayBean().getChannelId());
    }

    @Test
    public void aDueReservationOffersItsChannelAndAPaySuccessPushRefreshesTheUser() throws Exception {
        StandInTesting.login(standIn, "u1");
        open("ch1", "c1", null);
        runUntil(() -> plays("ch1") && !standIn.wsIds.isEmpty());
        HttpService api = HttpRequest.getInstance().getApiService(HttpService.class);
        SubscribeChannelRequest reserve = new SubscribeChannelRequest();
        reserve.setChannelId("ch2");
        reserve.setCateId("c1");
        reserve.setChannelName("新闻频道");
        reserve.setEpgId("ch2_next");
        reserve.setEpgName("新闻联播");
        reserve.setStartTime(System.currentTimeMillis() + 60_300L);
        api.subscribeChannel(reserve).blockingFirst();

        runUntil(() -> dialogShown(DialogChannelNotification.class));
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_no_go).performClick();
        runUntil(() -> plays("ch2"));
        assertFalse(notice.isShowing());

        api.getPayQrCode(Collections.singletonMap("pid", "p1")).blockingFirst();
        standIn.markPaid(standIn.orderNumbers().get(0));
        runUntil(() -> CommonSpUtil.getUserInfo().getIsVip() == 1);
        assertEquals(host.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }

    private FullPlayVideoActivity openOutOfRegion() throws Exception {
        open("ch1", "c1", 0);
        runUntil(() -> dialogShown(DialogReLocation.class));
        assertFalse(video.isPlaying());
        return screen.get();
    }

    @Test
    public void aRegionFailureShowsTheRelocationDialogThatBackTwiceLeaves() throws Exception {
        FullPlayVideoActivity activity = openOutOfRegion();
        Dialog relocation = ShadowDialog.getLatestDialog();
        press(relocation, KeyEvent.KEYCODE_BACK);
        assertEquals(host.getString(R.string.again_press_back_live), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        press(relocation, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aConfirmedRegionReplaysAndARefusedOneReports4001AndCloses() throws Exception {
        FullPlayVideoActivity activity = openOutOfRegion();
        String deviceId = DBIdUtils.getDeviceId(activity);
        standIn.confirmRelocation(deviceId, DeviceUtil.getMac(host), 1);
        runUntil(() -> plays("ch1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        standIn.confirmRelocation(deviceId, DeviceUtil.getMac(host), 0);
        runUntil(activity::isFinishing);
        assertEquals("4001 不在指定区域", failure);
        assertTrue(LiveAreaUtil.getIpShiftBean().getIpShiftTime() > 0);
    }

    @Test
    public void aPaidChannelPlaysATrialThenOffersMembershipAndSwitching() throws Exception {
        standIn.setTryTime(3);
        FullPlayVideoActivity activity = open("ch6", "c3", null);
        runUntil(() -> plays("ch6") && child(activity, TrySeeDisplayView.class) != null
                && child(activity, TrySeeDisplayView.class).isShowing());
        TextView left = child(activity, TrySeeDisplayView.class).findViewById(R.id.tv_try_see_left_time);
        assertTrue(left.getText().toString(), left.getText().toString().matches("[0-3]秒"));

        runUntil(() -> dialogShown(DialogTrySeeOver.class));
        assertFalse(video.isPlaying());
        Dialog over = ShadowDialog.getLatestDialog();
        over.findViewById(R.id.dialog_try_see_over_btn_vip).performClick();
        assertEquals(RechargeMemberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // back from the membership screen, the trial is still over
        screen.pause().stop().restart().resume();
        runUntil(() -> dialogShown(DialogTrySeeOver.class));
        // the neighbour in the paid category can't be seen without paying: the help overlay, no playback
        press(over, KeyEvent.KEYCODE_DPAD_DOWN);
        runUntil(() -> child(activity, LiveUserHelpView.class) != null);
        assertFalse(video.isPlaying());
        // back on the paid channel, its trial is over at once; BACK twice leaves. The screen takes
        // a switch only after it has seen a key release, and the last one went to the dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        runUntil(() -> dialogShown(DialogTrySeeOver.class));
        press(over, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        press(over, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
