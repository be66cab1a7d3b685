/*
 * Checks PlayVideoView on Robolectric's ShadowMediaPlayer. Each test opens a stream the shadow
 * knows, advances the main looper's clock, and then reads the reported listener events, the
 * playing state and the play position. The last test instead checks how the picture is sized
 * inside a fixed 960 × 540 window.
 */
package com.dalsaria.standard.live.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.dalsaria.standard.live.player.OnPlayerStateListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoViewTest {
    private static final String URL = "http://127.0.0.1/play/1.m3u8";
    /**
     * Every listener callback appends one entry, so a test asserts both which callbacks ran and in
     * what order.
     */
    private final List<String> events = new ArrayList<>();
    private PlayVideoView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PlayVideoView(activity, null);
        activity.setContentView(view);
        view.setOnPlayStateListener(new OnPlayerStateListener() {
            public void openSuccess() { events.add("open"); }
            public void onVideoPlaying() { events.add("playing"); }
            public void onVideoCompleted() { events.add("completed"); }
            public void onVideoPlayError(int what, String msg) { events.add("error " + what + " " + msg); }
            public void onVideoSeekTo(boolean isSeekComplete) { events.add("seek " + isSeekComplete); }
            public void onVideoPrepared() { events.add("prepared"); }
        });
        // The host's part: the device decoder (ShadowMediaPlayer) knows this stream, 60 s long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 100));
    }

    private static void idle(long ms) {
        // ShadowMediaPlayer's timing follows the main looper's clock, so advancing it moves the
        // player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void openReportsPreparedPlayingAndCompleted() {
        view.open(URL, 0);
        idle(100);
        // 100 ms covers the prepare delay, so open, prepared and playing have all been reported,
        // in that order.
        assertEquals(Arrays.asList("open", "prepared", "playing"), events);
        assertTrue(view.isPlaying());
        assertEquals(60000, view.getTotalTime());
        // Another 60 s reaches the end of the 60 000 ms stream, and completion becomes the fourth
        // event.
        idle(60000);
        assertEquals("completed", events.get(3));
        assertFalse(view.isPlaying());
    }

    @Test
    public void pauseStartSeekAndStopChangeStateAndTime() {
        view.open(URL, 0);
        idle(2100);
        // 2 100 ms of idle minus the 100 ms prepare delay leaves 2 000 ms played.
        assertEquals(2000, view.getCurrentTime());
        view.pause();
        idle(1000);
        assertFalse(view.isPlaying());
        // While paused the clock moves but the position does not.
        assertEquals(2000, view.getCurrentTime());
        view.seekTo(30000);
        // Idling for zero time runs the pending seek callback, which reports the seek as complete.
        idle(0);
        assertEquals("seek true", events.get(events.size() - 1));
        view.start();
        idle(1000);
        assertTrue(view.isPlaying());
        // The seek to 30 000 ms plus 1 000 ms of play gives 31 000.
        assertEquals(31000, view.getCurrentTime());
        view.stop();
        assertFalse(view.isPlaying());
        // stop resets the position to 0.
        assertEquals(0, view.getCurrentTime());
    }

    @Test
    public void sourceTheDecoderCannotOpenReportsError() {
        String bad = "http://127.0.0.1/play/missing.m3u8";
        // The shadow throws this IOException when the source is set, so the view never prepares.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad), new IOException("cannot open"));
        view.open(bad, 0);
        idle(1000);
        // The failure reaches the listener as error -1 with the exception's message, and no other
        // event is reported.
        assertEquals(Arrays.asList("error -1 cannot open"), events);
        assertFalse(view.isPlaying());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-mdpi")
    public void changeViewSizeFitsTheRatioInTheWindow() {
        view.changeViewSize(4, 3);
        ViewGroup.LayoutParams picture = view.getChildAt(0).getLayoutParams();
        // In a 960 × 540 window a 4:3 picture is limited by the height: 540 × 4 / 3 = 720 wide.
        assertEquals(720, picture.width);
        assertEquals(540, picture.height);
    }
}
