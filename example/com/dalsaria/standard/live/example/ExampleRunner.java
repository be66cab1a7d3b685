package com.dalsaria.standard.live.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayVideoActivity;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.stub.ApiStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Boots the host app under Robolectric (the host here) against the API stand-in, opens the live
 * screen the way the SDK starts it, lets it run, prints what it shows and saves a PNG of it.
 * Not a test: run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ExampleRunner {

    /**
     * Relative to the working directory; its parent folder is created just before the file is
     * written.
     */
    private static final File PNG = new File("target/example-live-screen.png");
    /**
     * Kept in a static field so this logger, and the level set on it, stay strongly referenced for
     * the whole run, since java.util.logging holds loggers weakly.
     */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    @Test
    public void run() throws Exception {
        // Frames come at the display's pace (as the clock advances), so endless animations don't spin the looper.
        ShadowChoreographer.setPaused(true);
        // Only warnings and worse from MockWebServer reach the console, which keeps per-request
        // lines out of the printed output.
        SERVER_LOG.setLevel(Level.WARNING);
        // Started and configured before any activity is built, so every SDK call made by the host
        // and by the live screen goes to it.
        ApiStandIn standIn = new ApiStandIn().start().pointSdkAtIt();
        System.out.println("[runner] API stand-in at " + standIn.url());
        // The device's decoder: every stream the player opens (the stand-in's play urls) plays, 1 h long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 300));

        // The channel and category come from the system properties channelId and cateId, and an
        // unset property puts a null extra in. setup() takes the activity through create, start,
        // resume and visible, so the button is already the content view when it is clicked next.
        ActivityController<HostActivity> hostController = Robolectric.buildActivity(HostActivity.class,
                new Intent().putExtra(HostActivity.EXTRA_CHANNEL_ID, System.getProperty("channelId"))
                        .putExtra(HostActivity.EXTRA_CATE_ID, System.getProperty("cateId"))).setup();
        HostActivity host = hostController.get();
        ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Waits up to 10 s for onOpenLiveSuccess or onOpenLiveFail to set a result; after a
        // timeout the code simply goes on and checks what was started.
        run(10_000, () -> host.result() != null);
        // Robolectric records startActivity calls instead of launching them; this pops the oldest
        // recorded Intent, or gives null when nothing was started.
        Intent started = shadowOf(host).getNextStartedActivity();
        if (started == null) {
            System.out.println("[runner] no live screen started");
            standIn.stop();
            return;
        }
        System.out.println("[runner] started " + started.getComponent().getShortClassName()
                + " channelId=" + started.getStringExtra("channelId") + " cateId=" + started.getStringExtra("cateId"));
        // Built from the started Intent so the screen gets exactly the extras the SDK put in it;
        // the activity class is named here and not read from the Intent.
        Activity screen = Robolectric.buildActivity(FullPlayVideoActivity.class, started).setup().get();
        // Length comes from the system property seconds, default 5, and the condition never ends
        // early, so the full time always runs; e.g. -Dseconds=12 gives 12 000 ms, at most 240
        // steps of 50 ms.
        run(Long.getLong("seconds", 5) * 1000, () -> false);

        System.out.println("[runner] screen after " + Long.getLong("seconds", 5) + " s:");
        PlayVideoView video = screen.findViewById(R.id.video_view);
        System.out.println("  video_view: " + (video.isPlaying() ? "playing" : "not playing") + ", at " + video.getCurrentTime() + " ms");
        View decor = screen.getWindow().getDecorView();
        printTexts(decor);
        // Sized from the decor after layout; the decor is drawn first and showing dialogs are
        // painted on top of it in the order ShadowDialog lists them.
        Bitmap png = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        decor.draw(canvas);
        // Dismissed dialogs stay in the shown list, so only those still showing are printed and
        // drawn.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  dialog " + dialog.getClass().getSimpleName() + ":");
                printTexts(dialog.getWindow().getDecorView());
                drawWindow(canvas, dialog.getWindow().getDecorView(), dialog.getWindow().getAttributes());
            }
        }
        PNG.getParentFile().mkdirs();
        // The quality argument 100 has no effect for PNG, which is lossless.
        try (OutputStream out = new FileOutputStream(PNG)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[runner] screen saved to " + PNG.getPath() + " (" + png.getWidth() + "x" + png.getHeight() + ")");
        standIn.stop();
    }

    /** Runs the main looper alongside real time (the network runs on its own threads) until done or timeout. */
    private static void run(long millis, Callable<Boolean> done) throws Exception {
        // Each step first checks done, then sleeps 50 ms of wall time and advances the looper
        // clock by the same 50 ms, so both clocks move together; e.g. millis 10 000 allows at most
        // 200 steps. With the choreographer paused, frames are produced only as idleFor moves the
        // clock.
        for (long t = 0; t < millis && !done.call(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Prints every text on screen with its view id. */
    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty text views are skipped; newlines are replaced below so each text prints on one
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views with no id print without a prefix; the others are prefixed with the bare entry
            // name, e.g. "video_view: ".
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println("    " + id + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws a dialog's window where its gravity and offsets place it on the screen. */
    private static void drawWindow(Canvas canvas, View window, WindowManager.LayoutParams lp) {
        Rect at = new Rect();
        // A gravity of 0 is treated as centred. Gravity.apply places a box of the decor's size
        // inside the canvas rect, shifted by lp.x and lp.y, and writes the result into at; e.g. a
        // centred 400x300 dialog on 1280x720 with no offsets lands at left 440, top 210.
        Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, window.getWidth(), window.getHeight(),
                new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), lp.x, lp.y, at);
        // save and restore undo the translation so the next dialog is placed from the canvas
        // origin again.
        canvas.save();
        canvas.translate(at.left, at.top);
        window.draw(canvas);
        canvas.restore();
    }
}
