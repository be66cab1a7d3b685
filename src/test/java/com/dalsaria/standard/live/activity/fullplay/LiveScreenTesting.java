package com.dalsaria.standard.live.activity.fullplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.OnLaunchLiveListener;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.view.player.PlayMenuView;
import com.dalsaria.standard.live.util.FastJsonUtil;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.RecordedRequest;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: runs the live screen as a user does (remote keys) against the API stand-in. */
final class LiveScreenTesting {

    /**
     * Holds static helpers only.
     */
    private LiveScreenTesting() {
    }

    /**
     * Starts the screen on a channel, its window out of touch mode as on a TV; live streams last 10 h, playbacks 60 s
     * (ShadowMediaPlayer).
     */
    static ActivityController<FullPlayVideoActivity> start(ApiStandIn standIn, String channelId, String cateId) throws Exception {
        // Lottie loops post a frame each vsync: frames only as the clock moves, else idle() never ends
        ShadowChoreographer.setPaused(true);
        // Reads DataSource's private dataSource field: a url containing "playback" lasts 60 000
        // ms, any other 36 000 000 ms, each preparing in 50 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(
                ReflectionHelpers.<String>getField(ds, "dataSource").contains("playback") ? 60_000 : 36_000_000, 50));
        CommonSpUtil.putBoolean(CommonSpUtil.SpKey.LOOK_USER_AGREEN, true);
        // Outside touch mode, views take focus without focusableInTouchMode, so key navigation
        // moves focus as on a TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The extras are set directly, unlike FullPlayVideoActivityTest.launch, which goes through
        // DalsaRiaLive.
        Intent intent = new Intent().putExtra("channelId", channelId).putExtra("cateId", cateId);
        ActivityController<FullPlayVideoActivity> screen = Robolectric.buildActivity(FullPlayVideoActivity.class, intent).setup();
        FullPlayVideoActivity activity = screen.get();
        // the channel menu opens by itself once menu, list and channel are loaded: BACK closes it
        PlayMenuView menu = activity.findViewById(R.id.play_menu_view);
        PlayVideoView video = activity.findViewById(R.id.video_view);
        waitFor(() -> video.isPlaying() && menu.isShowing());
        press(activity, KeyEvent.KEYCODE_BACK);
        // A zero timeout drops every queued request without blocking, so later awaitRequest calls
        // see only requests that keys cause.
        while (standIn.server().takeRequest(0, TimeUnit.MILLISECONDS) != null) {
            // only what the user does from here on counts
        }
        return screen;
    }

    /** Logs the user in and makes them VIP by a paid order. */
    static void loginVip(ApiStandIn standIn, String userId) {
        StandInTesting.login(standIn, userId);
        HttpService api = HttpRequest.getInstance().getApiService(HttpService.class);
        Map<String, String> pay = new HashMap<>();
        pay.put("pid", "p1");
        String code = api.getPayQrCode(pay).blockingFirst().getData().getQrCodeContent();
        // Takes the order number after "orderno=" (8 characters); for example "...?orderno=42"
        // gives "42".
        standIn.markPaid(code.substring(code.indexOf("orderno=") + 8));
        // Stores the refreshed user info under USER_INFO, where the screen reads the login state.
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, FastJsonUtil.getInstance().toJson(api.getUserInfo().blockingFirst().getData()));
    }

    /** Launches as a host does and returns the intent that DalsaRiaLive starts the screen with. */
    static Intent launch(OnLaunchLiveListener listener, String channelId, String cateId) throws Exception {
        // A plain Activity stands as the host that starts the live screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DalsaRiaLive.getInstance().startLiveActivity(host, listener, channelId, cateId);
        // The start happens asynchronously after the SDK answers, so the loop polls;
        // getNextStartedActivity then removes the intent from the queue.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    /** A key press on the screen or on a dialog over it; the menu's 300 ms slide runs to its end. */
    static void press(Window.Callback target, int keyCode) {
        // Any Window.Callback other than a Dialog or an Activity fails here with a
        // ClassCastException.
        Window window = target instanceof Dialog ? ((Dialog) target).getWindow() : ((Activity) target).getWindow();
        deliver(window, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        deliver(window, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Ten idle steps of 50 ms give 500 ms of fake time, longer than the 300 ms slide.
        for (int i = 0; i < 10; i++) {
            idle(50);
        }
    }

    /** A key as the view root delivers it: the focused views' dispatchKeyEventPreIme first, then dispatchKeyEvent. */
    static boolean deliver(Window window, KeyEvent event) {
        View root = window.getDecorView();
        // The || means dispatchKeyEvent is skipped when a pre-IME handler consumes the key; the
        // result tells whether any view took it.
        return root.dispatchKeyEventPreIme(event) || root.dispatchKeyEvent(event);
    }

    /** Runs the main looper on the fake clock (frames need it) while the stand-in answers on io threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // A limit of 20 s of wall-clock time; unlike the test class's waitFor, no requests are
        // drained, so they stay queued for awaitRequest.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(50);
            Thread.sleep(10);
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits (running the main looper) for the next request to the stand-in whose path starts with the prefix. */
    static RecordedRequest awaitRequest(ApiStandIn standIn, String prefix) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Waits up to 20 ms for a request; when none comes, the looper idles so the screen can
            // send more. Requests that do not match are consumed and lost.
            RecordedRequest request = standIn.server().takeRequest(20, TimeUnit.MILLISECONDS);
            if (request == null) {
                idle(50);
            } else if (request.getPath().startsWith("/" + prefix)) {
                return request;
            }
        }
        throw new AssertionError("no request " + prefix);
    }

    /**
     * Lets the screen settle: its delayed requests (400 ms) go out, and the requests that answers lead to, until three
     * checks in a row find no request under way and no answer waiting for the main looper (at most 100 checks).
     */
    static void settle() throws Exception {
        // Reads HttpRequest's private mOkHttpClient to ask its dispatcher how many calls are
        // running.
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getField(HttpRequest.getInstance(), "mOkHttpClient").dispatcher();
        for (int quiet = 0, i = 0; quiet < 3 && i < 100; i++) {
            // 450 ms of fake time covers the 400 ms delay; the 100 ms real sleep lets answers
            // arrive.
            idle(450);
            Thread.sleep(100);
            // Any running call or pending looper work resets the quiet count; the loop ends after
            // three quiet checks or 100 checks and never fails.
            quiet = calls.runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
    }

    /**
     * An arrow key as the view root delivers it: when no view takes the key, the focus moves to the
     * next view that way (ViewRootImpl's focus navigation, which Robolectric's dispatch leaves out).
     */
    static void move(Activity activity, int keyCode) {
        // Maps UP, DOWN and LEFT to their focus directions; any other key maps to FOCUS_RIGHT.
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                ? View.FOCUS_DOWN : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
        // Focus moves only when no view consumed the DOWN event, as the view root does; without a
        // focused view nothing moves.
        if (!deliver(activity.getWindow(), new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            View focused = activity.getWindow().getDecorView().findFocus();
            View next = focused == null ? null : focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        // The UP event is always delivered, then 500 ms of fake time let focus changes and posted
        // work settle.
        deliver(activity.getWindow(), new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(500);
    }

    /**
     * Plays back a program of yesterday, chosen as a user does: OK opens the channel menu on the playing
     * channel, into its date tabs (today) and LEFT to yesterday; once the list shows
     * past programs only, DOWN to one, OK.
     */
    static void startPlayback(FullPlayVideoActivity activity) throws Exception {
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // the focused channel asks for today's programs: that answer first, so it can't come after yesterday's
        settle();
        toDates(activity);
        move(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // The date tab left of today must be focused, and it must read as it stands: "昨天".
        assertEquals("昨天", focusedDate(activity));
        ViewGroup programs = activity.findViewById(R.id.view_channel_list_third_rv_program);
        String replay = activity.getString(R.string.menu_program_play_back);
        // Waits until the list has at least one row and every row shows the replay state; a single
        // other row, such as a live one, keeps it waiting.
        waitFor(() -> {
            for (int i = 0; i < programs.getChildCount(); i++) {
                TextView state = programs.getChildAt(i).findViewById(R.id.item_channel_list_third_program_tv_state);
                if (!replay.contentEquals(state.getText())) {
                    return false;
                }
            }
            return programs.getChildCount() > 0;
        });
        // One DOWN from the date tab focuses a program row, and OK plays it back; the wait ends
        // when a url containing "playback" is playing.
        move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        PlayVideoView video = activity.findViewById(R.id.video_view);
        waitFor(() -> video.isPlaying() && video.getPlayUrl().contains("playback"));
    }

    /** RIGHT from the focused channel into its program list, then UP until a date tab has the focus. */
    static void toDates(Activity activity) {
        move(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // At most 30 UP moves; if no date tab gets the focus, the method returns without failing.
        for (int i = 0; i < 30 && focusedDate(activity) == null; i++) {
            move(activity, KeyEvent.KEYCODE_DPAD_UP);
        }
    }

    private static String focusedDate(Activity activity) {
        // Looks for the date TextView inside the focused view, so it returns null whenever the
        // focus is not on a date tab.
        TextView date = activity.getWindow().getDecorView().findFocus().findViewById(R.id.item_channel_list_third_date_tv);
        return date == null ? null : date.getText().toString();
    }
}
