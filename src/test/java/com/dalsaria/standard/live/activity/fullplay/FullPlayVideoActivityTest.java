package com.dalsaria.standard.live.activity.fullplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.OnLaunchLiveListener;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.dialog.DialogUserAgreen;
import com.dalsaria.standard.live.dialog.ExitDialog;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.util.CommonSpUtil;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The live screen as a host opens it: DalsaRiaLive.init + startLiveActivity against the API
 * stand-in, the started intent followed into FullPlayVideoActivity, remote keys sent to it.
 * Stand-in category c1 holds ch1, ch2, ch5; the configured default channel is ch1.
 */
@RunWith(RobolectricTestRunner.class)
public class FullPlayVideoActivityTest {

    private ApiStandIn standIn;
    private ActivityController<FullPlayVideoActivity> screen;
    private FullPlayVideoActivity activity;
    /** Channel ids of the play-url requests the stand-in received, in order. */
    private final List<String> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The loading animation loops for ever; a Choreographer that is not paused advances the
        // clock on every frame, so idle() would never return. Paused, frames (and the traversal
        // barrier they lift) wait for the clock: waitFor moves it on.
        ShadowChoreographer.setPaused(true);
        // Every data source reports a duration of 3 600 000 ms with a 100 ms preparation delay, so
        // any stream prepares and starts playing after one short idle step.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 100));
        standIn = StandInTesting.startAndInit("key1", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        DalsaRiaLive.getInstance().release();
        standIn.stop();
    }

    private void launch(String channelId, String cateId) throws Exception {
        // A one-element array, because the anonymous listener cannot assign a captured local.
        String[] result = {null};
        Intent intent = LiveScreenTesting.launch(new OnLaunchLiveListener() {
            public void onOpenLiveSuccess() { result[0] = "ok"; }
            // Stores the failure as the code followed by the message, for example 401 and "x" give
            // "401x", so the assertEquals below shows why the launch failed.
            public void onOpenLiveFail(int code, String msg) { result[0] = code + msg; }
        }, channelId, cateId);
        assertEquals("ok", result[0]);
        // setup() runs create, start, resume and visible, so the screen's first requests go out
        // before the first waitFor.
        screen = Robolectric.buildActivity(FullPlayVideoActivity.class, intent).setup();
        activity = screen.get();
    }

    /** Launches, waits for the stream and the menu that opens on the first entry, and closes it. */
    private void launchPlaying() throws Exception {
        // With the agreement already accepted, no DialogUserAgreen covers the screen and the
        // channel menu opens on its own once playback starts.
        CommonSpUtil.putBoolean(CommonSpUtil.SpKey.LOOK_USER_AGREEN, true);
        launch(null, null);
        waitFor(() -> video().isPlaying() && shown(R.id.play_menu_view));
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(shown(R.id.play_menu_view));
    }

    /** Runs the main looper on the fake clock while the stand-in answers on io threads. */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Drained after each idle so that played keeps requests in the order the screen made
            // them.
            drainRequests();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private void drainRequests() throws InterruptedException {
        RecordedRequest request;
        // A zero timeout makes takeRequest return null as soon as the queue is empty, so draining
        // never blocks; requests other than play urls are dropped.
        while ((request = standIn.server().takeRequest(0, TimeUnit.MILLISECONDS)) != null) {
            if (request.getPath().startsWith("/publics/playurl")) {
                played.add(request.getRequestUrl().queryParameter("channelId"));
            }
        }
    }

    private void key(int keyCode) {
        // lets the menu's 300 ms slide run to its end, frame by frame
        LiveScreenTesting.press(activity, keyCode);
    }

    private PlayVideoView video() {
        return activity.findViewById(R.id.video_view);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String last() {
        // Null when no play url has been requested yet.
        return played.isEmpty() ? null : played.get(played.size() - 1);
    }

    private void switchTo(int keyCode, String channel, String name) throws Exception {
        // Counting from the size before the key means only a request caused by this key can
        // satisfy the wait.
        int before = played.size();
        key(keyCode);
        // Also requires the playing url to contain the channel's path segment, for example
        // "/ch2/", so the previous channel still playing does not count.
        waitFor(() -> played.size() > before && video().isPlaying() && video().getPlayUrl().contains("/" + channel + "/"));
        assertEquals(channel, last());
        assertEquals(name, text(R.id.tv_channel_type));
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog also returns dialogs that have been dismissed, so only a dialog still
        // showing counts; otherwise null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void opensAuthenticatesAndPlaysTheChannelTheHostAsksFor() throws Exception {
        launch("ch2", "c1");
        // The loading animation shows straight after setup, before any stream plays.
        assertTrue(shown(R.id.fl_lotti));
        waitFor(() -> video().isPlaying());
        assertTrue(played.contains("ch2"));
        // The configured default ch1 is never requested when the host names a channel.
        assertFalse(played.contains("ch1"));
        assertFalse(shown(R.id.fl_lotti));
        assertTrue(shown(R.id.channel_info_view));
        assertEquals("新闻频道", text(R.id.tv_channel_type));
        assertEquals("002", text(R.id.tv_channel_code));
    }

    @Test
    public void upAndDownSwitchThroughTheCategoryWrappingAndReversed() throws Exception {
        launchPlaying();
        // In c1's order ch1, ch2, ch5: UP from ch1 gives ch2, DOWN returns to ch1, DOWN from ch1
        // wraps to ch5, and with REVERSE_TAB_CHANNEL set DOWN from ch5 wraps forward to ch1.
        assertEquals("ch1", last());
        switchTo(KeyEvent.KEYCODE_DPAD_UP, "ch2", "新闻频道");
        switchTo(KeyEvent.KEYCODE_DPAD_DOWN, "ch1", "综合频道");
        switchTo(KeyEvent.KEYCODE_DPAD_DOWN, "ch5", "体育频道");
        CommonSpUtil.putBoolean(CommonSpUtil.SpKey.REVERSE_TAB_CHANNEL, true);
        switchTo(KeyEvent.KEYCODE_DPAD_DOWN, "ch1", "综合频道");
    }

    @Test
    public void okOpensTheChannelMenu() throws Exception {
        launchPlaying();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown(R.id.play_menu_view));
    }

    @Test
    public void backClosesWhatIsOpenThenAsksToExit() throws Exception {
        launchPlaying();
        // Opens the menu so that the first BACK has something to close.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(shown(R.id.play_menu_view));
        // the banner shows again when the new channel's url comes: BACK after that
        switchTo(KeyEvent.KEYCODE_DPAD_UP, "ch2", "新闻频道");
        assertTrue(shown(R.id.channel_info_view));
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(shown(R.id.channel_info_view));
        // The second BACK closes the channel banner and does not ask to exit yet.
        assertNull(dialog());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(dialog() instanceof ExitDialog);
        dialog().findViewById(R.id.btn_ok).performClick();
        // Confirming the ExitDialog finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPlayErrorShowsTheErrorDialogAndRetries() throws Exception {
        // Opening ch2's stream throws, while ch1 still plays normally.
        ShadowMediaPlayer.addException(DataSource.toDataSource(standIn.url() + "media/ch2/live.m3u8"),
                new IOException("cannot open"));
        launchPlaying();
        key(KeyEvent.KEYCODE_DPAD_UP);
        waitFor(() -> dialog() != null);
        assertEquals(activity.getString(R.string.program_disorder), text(dialog(), R.id.dialog_base_tv_title));
        assertFalse(video().isPlaying());
        // At least two ch2 requests: one for the switch and one for the retry after the error.
        waitFor(() -> played.stream().filter("ch2"::equals).count() >= 2);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void losingTheNetworkPausesAndRegainingItReplays() throws Exception {
        launchPlaying();
        int before = played.size();
        // Pausing happens within the idle() that network() runs, so no waitFor is needed before
        // the check.
        network(false);
        assertFalse(video().isPlaying());
        network(true);
        waitFor(() -> played.size() > before && video().isPlaying());
        assertEquals("ch1", last());
    }

    private void network(boolean connected) {
        // Marks the active network as available and connected or disconnected, broadcasts
        // CONNECTIVITY_ACTION, and idles the looper so the screen's receiver handles it before
        // returning.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theUserAgreementShowsUntilAgreed() throws Exception {
        launch(null, null);
        // Without the stored agreement the dialog shows while the video already plays.
        waitFor(() -> video().isPlaying() && dialog() instanceof DialogUserAgreen);
        Thread.sleep(800);
        waitFor(() -> true);
        assertFalse(shown(R.id.play_menu_view));
        // Accepting closes the dialog; the agreement is stored, so the relaunch below starts
        // without it and the menu opens on its own.
        dialog().findViewById(R.id.dialog_user_agree_continue_tv).performClick();
        assertNull(dialog());
        // screen is reassigned by launch, so tearDown destroys only the second screen; the first
        // is destroyed here.
        screen.pause().stop().destroy();
        launch(null, null);
        waitFor(() -> video().isPlaying() && shown(R.id.play_menu_view));
        assertNull(dialog());
    }
}
