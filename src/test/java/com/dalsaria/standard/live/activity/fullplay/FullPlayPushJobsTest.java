package com.dalsaria.standard.live.activity.fullplay;

import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.Collections;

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

/** The live screen's push and trial jobs, run against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FullPlayPushJobsTest implements OnLaunchLiveListener {
    private ApiStandIn standIn;
    private Activity host;
    private ActivityController<FullPlayVideoActivity> screen;
    private PlayVideoView video;
    /**
     * Holds the code and message of the last failed launch as "code msg"; null while no launch has
     * failed.
     */
    private String failure;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        standIn = StandInTesting.startAndInit("key1", "secret1");
        // Each source reports 3,600,000 ms (one hour) of length and 300 ms of preparation.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 300));
        // The flag under LOOK_USER_AGREEN is stored as true before any screen starts.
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
        // The test that refuses the region compares this string.
        failure = code + " " + msg;
    }

    /** Launches as the host does; the region answer is changed (when given) before the screen asks again. */
    private FullPlayVideoActivity open(String channelId, String cateId, Integer regionThen) throws Exception {
        // The region answer changes after the launch intent is built, so only the screen's own
        // later request sees it.
        Intent intent = LiveScreenTesting.launch(this, channelId, cateId);
        if (regionThen != null) {
            standIn.setRegion(DeviceUtil.getMac(host), regionThen, "1");
        }
        screen = Robolectric.buildActivity(FullPlayVideoActivity.class, intent).setup();
        video = screen.get().findViewById(R.id.video_view);
        return screen.get();
    }

    /**
     * Searches only the direct children of the video container and returns the first match, or
     * null when there is none.
     */
    private static <T extends View> T child(Activity activity, Class<T> type) {
        ViewGroup root = activity.findViewById(R.id.video_cl_container);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * True only for the latest dialog, when it is of the given type, showing and attached to its
     * window.
     */
    private static boolean dialogShown(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // keys reach a dialog once its window is attached
        return type.isInstance(dialog) && dialog.isShowing() && dialog.getWindow().getDecorView().isAttachedToWindow();
    }

    private boolean plays(String channelId) {
        // Also checks the channel recorded as now playing, so a player still busy with another
        // channel does not count.
        return video.isPlaying() && channelId.equals(LiveDataInstance.getInstance().getCommonChannelPlayBean().getChannelId());
    }

    @Test
    public void aDueReservationOffersItsChannelAndAPaySuccessPushRefreshesTheUser() throws Exception {
        StandInTesting.login(standIn, "u1");
        open("ch1", "c1", null);
        // The test waits until standIn.wsIds is non-empty before it makes the reservation.
        waitFor(() -> plays("ch1") && !standIn.wsIds.isEmpty());
        HttpService api = HttpRequest.getInstance().getApiService(HttpService.class);
        SubscribeChannelRequest reserve = new SubscribeChannelRequest();
        reserve.setChannelId("ch2");
        reserve.setCateId("c1");
        reserve.setChannelName("新闻频道");
        reserve.setEpgId("ch2_next");
        reserve.setEpgName("新闻联播");
        // The program starts 60.3 s from now.
        reserve.setStartTime(System.currentTimeMillis() + 60_300L);
        api.subscribeChannel(reserve).blockingFirst();

        waitFor(() -> dialogShown(DialogChannelNotification.class));
        Dialog notice = ShadowDialog.getLatestDialog();
        // This button switches playback to the reserved channel, and the dialog closes.
        notice.findViewById(R.id.btn_no_go).performClick();
        waitFor(() -> plays("ch2"));
        assertFalse(notice.isShowing());

        api.getPayQrCode(Collections.singletonMap("pid", "p1")).blockingFirst();
        standIn.markPaid(standIn.orderNumbers().get(0));
        waitFor(() -> CommonSpUtil.getUserInfo().getIsVip() == 1);
        assertEquals(host.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }

    private FullPlayVideoActivity openOutOfRegion() throws Exception {
        // A region answer of 0 makes the screen stop and show the relocation dialog instead of
        // playing.
        open("ch1", "c1", 0);
        waitFor(() -> dialogShown(DialogReLocation.class));
        assertFalse(video.isPlaying());
        return screen.get();
    }

    @Test
    public void aRegionFailureShowsTheRelocationDialogThatBackTwiceLeaves() throws Exception {
        FullPlayVideoActivity activity = openOutOfRegion();
        Dialog relocation = ShadowDialog.getLatestDialog();
        // The first BACK only warns with a toast; the second finishes the screen.
        LiveScreenTesting.press(relocation, KeyEvent.KEYCODE_BACK);
        assertEquals(host.getString(R.string.again_press_back_live), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        LiveScreenTesting.press(relocation, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aConfirmedRegionReplaysAndARefusedOneReports4001AndCloses() throws Exception {
        FullPlayVideoActivity activity = openOutOfRegion();
        String deviceId = DBIdUtils.getDeviceId(activity);
        // A confirmation with 1 lets ch1 play and closes the dialog. A later one with 0 finishes
        // the screen and reports 4001 to the listener.
        standIn.confirmRelocation(deviceId, DeviceUtil.getMac(host), 1);
        waitFor(() -> plays("ch1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        standIn.confirmRelocation(deviceId, DeviceUtil.getMac(host), 0);
        waitFor(activity::isFinishing);
        assertEquals("4001 不在指定区域", failure);
        // A refused region also stores an IP-shift time.
        assertTrue(LiveAreaUtil.getIpShiftBean().getIpShiftTime() > 0);
    }

    @Test
    public void aPaidChannelPlaysATrialThenOffersMembershipAndSwitching() throws Exception {
        // The trial lasts 3 units, and the countdown is checked against 0 to 3 seconds.
        standIn.setTryTime(3);
        FullPlayVideoActivity activity = open("ch6", "c3", null);
        waitFor(() -> plays("ch6") && child(activity, TrySeeDisplayView.class) != null
                && child(activity, TrySeeDisplayView.class).isShowing());
        TextView left = child(activity, TrySeeDisplayView.class).findViewById(R.id.tv_try_see_left_time);
        assertTrue(left.getText().toString(), left.getText().toString().matches("[0-3]秒"));

        waitFor(() -> dialogShown(DialogTrySeeOver.class));
        // The trial-over dialog comes with playback stopped.
        assertFalse(video.isPlaying());
        Dialog over = ShadowDialog.getLatestDialog();
        over.findViewById(R.id.dialog_try_see_over_btn_vip).performClick();
        // The membership button starts the membership screen.
        assertEquals(RechargeMemberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // back from the membership screen, the trial is still over
        screen.pause().stop().restart().resume();
        waitFor(() -> dialogShown(DialogTrySeeOver.class));
        // the neighbour in the paid category can't be seen without paying: the help overlay, no playback
        LiveScreenTesting.press(over, KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> child(activity, LiveUserHelpView.class) != null);
        assertFalse(video.isPlaying());
        // back on the paid channel, its trial is over at once; BACK twice leaves. The screen takes
        // a switch only after it has seen a key release, and the last one went to the dialog.
        LiveScreenTesting.deliver(activity.getWindow(), new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        // UP goes back to ch6, whose trial has already been used up.
        LiveScreenTesting.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        waitFor(() -> dialogShown(DialogTrySeeOver.class));
        LiveScreenTesting.press(over, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        // As on the relocation dialog, the second BACK finishes the screen.
        LiveScreenTesting.press(over, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
