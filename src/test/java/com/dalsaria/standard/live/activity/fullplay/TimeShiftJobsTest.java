/*
 * Runs the live screen for the "ch1"/"c1" channel and drives it with D-pad, OK and BACK keys to
 * check time shift on live TV and seeking, pausing and leaving a played-back program. Each test
 * starts its own screen in the shared field, so the common tearDown can always close it. Key
 * presses go through LiveScreenTesting and reach the window. Results are read from three places:
 * the views' own state, requests recorded by the ApiStandIn, and toasts or dialogs caught by
 * Robolectric's shadows. The setup logs in a VIP first, because the time-shift and playback keys
 * are exercised for that user.
 */
package com.dalsaria.standard.live.activity.fullplay;

import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.awaitRequest;
import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.idle;
import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.view.player.playback.PlayBackProgressView;
import com.dalsaria.standard.live.view.player.timeshift.TimeShiftControllerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Time shift and playback keys on the running live screen, as a logged-in VIP. */
@RunWith(RobolectricTestRunner.class)
public class TimeShiftJobsTest {

    /**
     * Started fresh for every test with the app key and secret; it answers the screen's API calls
     * and records them so play-url requests can be awaited.
     */
    private ApiStandIn standIn;
    /**
     * Assigned by each test, or by playBack, and never in setUp; tearDown dereferences it, so
     * every test must start a screen.
     */
    private ActivityController<FullPlayVideoActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Brings up the ApiStandIn and initialises the SDK against it before anything else talks
        // to the network.
        standIn = StandInTesting.startAndInit("key1", "secret1");
        // The login must exist before the screen starts, so the screen reads a VIP user from its
        // first frame.
        LiveScreenTesting.loginVip(standIn, "u1");
    }

    @After
    public void tearDown() throws Exception {
        // The activity is torn down before the SDK is released and the server stopped, so its last
        // callbacks still find both in place.
        screen.pause().stop().destroy();
        DalsaRiaLive.getInstance().release();
        standIn.stop();
    }

    /** Holds a key: repeated key downs 150 ms apart (the bar's step speed runs on the wall clock). */
    private static void hold(FullPlayVideoActivity activity, int keyCode, int repeats) throws InterruptedException {
        // Each key down carries its repeat count i, so the screen sees one press followed by
        // repeats, as a held key produces.
        for (int i = 0; i < repeats; i++) {
            LiveScreenTesting.deliver(activity.getWindow(), new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, i));
            idle(100);
            Thread.sleep(150);
        }
        // A single key up ends the hold; in playback this release is what lets a pending seek run.
        LiveScreenTesting.deliver(activity.getWindow(), new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void leftMovesTheShiftPointInGrowingStepsThenPlaysFromThereAndBackToLiveAtZero() throws Exception {
        // Channel ch1 in category c1 supports time shift.
        screen = LiveScreenTesting.start(standIn, "ch1", "c1");
        FullPlayVideoActivity activity = screen.get();
        TimeShiftControllerView bar = activity.findViewById(R.id.play_back_view);
        PlayVideoView video = activity.findViewById(R.id.video_view);

        // Four key downs: the first only opens the bar and the later ones move the point back.
        hold(activity, KeyEvent.KEYCODE_DPAD_LEFT, 4);
        assertTrue(bar.isShowing());
        // the first press opens the bar; then 15 s steps, 75 s once held for 300 ms
        long shift = bar.getPlayBackSecond();
        // The floor of 165 s is one 15 s step plus two 75 s steps; the looser >= allows for extra
        // steps when the wall-clock hold runs long.
        assertTrue(String.valueOf(shift), shift >= 15 + 75 + 75);
        String url = awaitRequest(standIn, "publics/playurl").getPath();
        // Time shift asks for a play url with playType=2 for this channel.
        assertTrue(url, url.contains("channelId=ch1") && url.contains("playType=2"));
        LiveScreenTesting.waitFor(() -> video.getPlayUrl().contains("timeshift.m3u8"));

        // Eight right steps are more than enough to undo the shift, and the point stops at zero
        // instead of going into the future.
        hold(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 8);
        assertEquals(0, bar.getPlayBackSecond());
        // At zero the screen asks for the live url, with playType=3 and an empty epgId, and the
        // player switches to it.
        awaitRequest(standIn, "publics/playurl?cateId=c1&channelId=ch1&epgId=&playType=3");
        LiveScreenTesting.waitFor(() -> video.getPlayUrl().contains("live.m3u8"));
        // 5.5 s without a key lets the bar's hide delay run out.
        idle(5500);
        assertFalse(bar.isShowing());
    }

    @Test
    public void aChannelWithoutTimeShiftSaysSo() throws Exception {
        // Channel ch3 in category c2 has no time shift.
        screen = LiveScreenTesting.start(standIn, "ch3", "c2");
        FullPlayVideoActivity activity = screen.get();
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // LEFT then gives only a toast and leaves the bar hidden.
        assertEquals(activity.getString(R.string.the_channel_not_support_time_shift), ShadowToast.getTextOfLatestToast());
        assertFalse(((TimeShiftControllerView) activity.findViewById(R.id.play_back_view)).isShowing());
    }

    /** Plays back a past program of ch1 (chosen in the channel menu); returns the screen. */
    private FullPlayVideoActivity playBack() throws Exception {
        screen = LiveScreenTesting.start(standIn, "ch1", "c1");
        // Picks a past program of ch1 from the channel menu, so the screen is in playback and not
        // live when the helper returns.
        LiveScreenTesting.startPlayback(screen.get());
        return screen.get();
    }

    /** The live stream is requested and plays. */
    private void assertBackToLive(PlayVideoView video) throws Exception {
        // Leaving playback re-requests the live url with playType=3 and an empty epgId.
        awaitRequest(standIn, "publics/playurl?cateId=c1&channelId=ch1&epgId=&playType=3");
        LiveScreenTesting.waitFor(() -> video.isPlaying() && video.getPlayUrl().contains("live.m3u8"));
    }

    @Test
    public void inPlaybackLeftRightSeekOnceReleasedAndTheBarHidesAfterFiveSeconds() throws Exception {
        FullPlayVideoActivity activity = playBack();
        PlayBackProgressView bar = activity.findViewById(R.id.play_progress_view);
        PlayVideoView video = activity.findViewById(R.id.video_view);

        // One key down and its release, so this only brings up the progress bar.
        hold(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        assertTrue(bar.isShowing());
        // the first press only shows the bar; then 15 s steps, back no further than the start
        hold(activity, KeyEvent.KEYCODE_DPAD_LEFT, 1);
        hold(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        hold(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        assertEquals(30_000, bar.getCurrentProgress());
        // Only the bar has moved so far; the player is still near the program start.
        assertTrue(video.getCurrentTime() < 5_000);
        idle(500);
        // Half a second after the release the player has jumped to the bar's position, within 1 s.
        assertEquals(30_000, video.getCurrentTime(), 1_000);
        // 4.5 s after the last key the bar still shows; one more second, 5.5 s in all, and it is
        // hidden.
        idle(4_000);
        assertTrue(bar.isShowing());
        idle(1_000);
        assertFalse(bar.isShowing());
    }

    @Test
    public void inPlaybackOkPausesAndResumes() throws Exception {
        FullPlayVideoActivity activity = playBack();
        PlayVideoView video = activity.findViewById(R.id.video_view);
        ImageView icon = activity.findViewById(R.id.play_back_iv_play_state);
        // RIGHT first puts the playback bar, and with it the play-state icon, on screen; a first
        // press only shows the bar and does not seek.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(video.isPlaying());
        // While paused the icon shows the play image, and while playing the pause image; both are
        // checked by the resource the drawable was made from.
        assertEquals(R.drawable.play_back_play_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.play_back_pause_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theEndOfAPlaybackOffersBackToLive() throws Exception {
        FullPlayVideoActivity activity = playBack();
        // Idles 61 s so the played-back program reaches its end and the completion dialog is
        // shown.
        idle(61_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.live_back_completed_tips),
                ((TextView) dialog.findViewById(R.id.dialog_base_tv_title)).getText().toString());
        // The dialog's cancel button carries the back-to-live label and is the one that leaves
        // playback.
        TextView button = dialog.findViewById(R.id.dialog_base_btn_cancel);
        assertEquals(activity.getString(R.string.back_to_live), button.getText().toString());
        button.performClick();
        assertFalse(dialog.isShowing());
        assertBackToLive(activity.findViewById(R.id.video_view));
    }

    @Test
    public void backInPlaybackReturnsToLive() throws Exception {
        FullPlayVideoActivity activity = playBack();
        // the first BACK would hide the channel banner the playback shows for 5 s
        idle(5_500);
        // With the banner gone, this BACK leaves playback instead of only hiding a view.
        press(activity, KeyEvent.KEYCODE_BACK);
        // The toast says the screen is going back to live.
        assertEquals(activity.getString(R.string.fullplay_enter_live), ShadowToast.getTextOfLatestToast());
        assertBackToLive(activity.findViewById(R.id.video_view));
    }
}
