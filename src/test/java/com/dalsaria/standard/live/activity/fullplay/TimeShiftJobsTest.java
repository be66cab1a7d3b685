package com.dalsaria.standard.live.activity.fullplay;

import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.awaitRequest;
import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.idle;
import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.view.player.timeshift.TimeShiftControllerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: time shift and playback keys on the running live screen, as a logged-in VIP. */
@RunWith(RobolectricTestRunner.class)
public class TimeShiftJobsTest {

    private ApiStandIn standIn;
    private ActivityController<FullPlayVideoActivity> screen;

    @Before
    public void setUp() throws Exception {
        standIn = StandInTesting.startAndInit("key1", "secret1");
        LiveScreenTesting.loginVip(standIn, "u1");
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        DalsaRiaLive.getInstance().release();
        standIn.stop();
    }

    /** Holds a key: repeated key downs 150 ms apart (the bar's step speed runs on the wall clock). */
    private static void hold(FullPlayVideoActivity activity, int keyCode, int repeats) throws InterruptedException {
        for (int i = 0; i < repeats; i++) {
            activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, i));
            idle(100);
            Thread.sleep(150);
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void leftMovesTheShiftPointInGrowingStepsThenPlaysFromThereAndBackToLiveAtZero() throws Exception {
        screen = LiveScreenTesting.start(standIn, "ch1", "c1");
        FullPlayVideoActivity activity = screen.get();
        TimeShiftControllerView bar = activity.findViewById(R.id.play_back_view);
        PlayVideoView video = activity.findViewById(R.id.video_view);

        hold(activity, KeyEvent.KEYCODE_DPAD_LEFT, 4);
        assertTrue(bar.isShowing());
        // the first press opens the bar; then 15 s steps, 75 s once held for 300 ms
        long shift = bar.getPlayBackSecond();
        assertTrue(String.valueOf(shift), shift >= 15 + 75 + 75);
        String url = awaitRequest(standIn, "publics/playurl").getPath();
        assertTrue(url, url.contains("channelId=ch1") && url.contains("playType=2"));
        LiveScreenTesting.waitFor(() -> video.getPlayUrl().contains("timeshift.m3u8"));

        hold(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 8);
        assertEquals(0, bar.getPlayBackSecond());
        awaitRequest(standIn, "publics/playurl?cateId=c1&channelId=ch1&epgId=&playType=3");
        LiveScreenTesting.waitFor(() -> video.getPlayUrl().contains("live.m3u8"));
        idle(5500);
        assertFalse(bar.isShowing());
    }

    @Test
    public void aChannelWithoutTimeShiftSaysSo() throws Exception {
        screen = LiveScreenTesting.start(standIn, "ch3", "c2");
        FullPlayVideoActivity activity = screen.get();
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(activity.getString(R.string.the_channel_not_support_time_shift), ShadowToast.getTextOfLatestToast());
        assertFalse(((TimeShiftControllerView) activity.findViewById(R.id.play_back_view)).isShowing());
    }
}
