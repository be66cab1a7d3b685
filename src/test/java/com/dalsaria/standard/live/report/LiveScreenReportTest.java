/*
 * Drives the full-screen live activity the way a host does. setUp registers host callbacks on
 * DalsaRiaLive, launches channel ch1 through startLiveActivity, and builds the
 * FullPlayVideoActivity from the intent the host fired. It then steps the main looper until the
 * watch callback reports ch1 playing. Each test counts what the ApiStandIn recorded to check the
 * order of host callbacks, the interval of init and play reports, the five-minute limit on
 * feedback and the crash-log upload. tearDown destroys the screen unless a test already did,
 * resets RxJava's scheduler hook and stops the ApiStandIn.
 */
package com.dalsaria.standard.live.report;

import static com.dalsaria.standard.live.StandInTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.dalsaria.edeviceid.DeviceUtil;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.OnLaunchLiveListener;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.activity.fullplay.FullPlayVideoActivity;
import com.dalsaria.standard.live.event.feedback.FeedBackEvent;
import com.dalsaria.standard.live.report.callback.WatchInfoCallBack;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.collectlogcat.LogcatHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The report and feedback jobs of the live screen, started from DalsaRiaLive as a host does. RxJava's
 * timers (report intervals) run on a test clock; the player's position on the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenReportTest {

    /**
     * Host callbacks append here. A CopyOnWriteArrayList lets the test read the list while
     * additions come from any thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Installed as RxJava's computation scheduler in setUp, so interval timers fire only when the
     * test advances it.
     */
    private final TestScheduler clock = new TestScheduler();
    private ApiStandIn standIn;
    private ActivityController<FullPlayVideoActivity> screen;
    /**
     * Stays null until the launch listener answers. It then holds "ok" on success, or the error
     * code followed by the message.
     */
    private String launched;

    @Before
    public void setUp() throws Exception {
        // Must run before anything schedules on the computation scheduler. Otherwise those timers
        // would run on a real clock the test cannot advance.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Every media source reports a duration of 3,600,000 ms (one hour) and a 100 ms
        // preparation delay, so the player can prepare and keep playing throughout the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 100));
        // Granted to the application before the screen is built, so any check for these
        // permissions finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        standIn = StandInTesting.startAndInit("key1", "secret1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the region the ApiStandIn answers for the MAC that DeviceUtil reads from the host
        // activity.
        standIn.setRegion(DeviceUtil.getMac(host), 1, "1");
        DalsaRiaLive.getInstance().reportBoot(() -> events.add("boot"))
                .reportWatchProgramInfo(new WatchInfoCallBack() {
                    public void isPlaying() { events.add("playing " + DataReportModel.getInstance().getChannelId()); }
                    public void isComplete() { events.add("complete"); }
                    public void isPlayError() { events.add("error"); }
                    public void isGetProgramInfoError() { events.add("program error"); }
                    public void isActivityOnDestroy() { events.add("destroy"); }
                })
                .reportCollectProgram(() -> events.add("collect"));
        // ch1 is the channel the later assertions expect to be playing. The listener answers
        // asynchronously, hence the wait on launched.
        DalsaRiaLive.getInstance().startLiveActivity(host, new OnLaunchLiveListener() {
            public void onOpenLiveSuccess() { launched = "ok"; }
            public void onOpenLiveFail(int code, String msg) { launched = code + msg; }
        }, "ch1", "c1");
        await(() -> launched != null);
        // the screen's loading animations repeat forever: frames only on the looper's clock
        ShadowChoreographer.setPaused(true);
        // Robolectric does not start the next activity by itself. The intent startLiveActivity
        // fired is taken from the host's record and used to build the screen through create, start
        // and resume.
        screen = Robolectric.buildActivity(FullPlayVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Runs up to 100 rounds of 200 ms of looper time plus 50 ms of real sleep, about 5 s of
        // wall time. The real sleep gives background threads time to answer. If playing ch1 never
        // arrives, setUp just moves on and the test's own assertions fail.
        for (int i = 0; i < 100 && !events.contains("playing ch1"); i++) {
            idle(200);
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() throws Exception {
        // One test destroys the screen itself, so the lifecycle calls here run only while the
        // activity is still alive.
        if (!screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        // Removes the scheduler handler so later test classes get the real computation scheduler
        // back.
        RxJavaPlugins.reset();
        standIn.stop();
    }

    /**
     * Advances only the main looper's clock, running every message and frame that falls due in
     * that span. No real time passes.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each call advances the looper by 100 ms, so polling this inside await keeps the clock moving
     * until the toast has been shown.
     */
    private static boolean toastShown(String text) {
        idle(100);
        return ShadowToast.showedToast(text);
    }

    /**
     * Counts the reports the ApiStandIn recorded under one topic, for example live_init.
     */
    private long reports(String topic) {
        return standIn.reports.stream().filter(r -> topic.equals(r.get("topic"))).count();
    }

    /**
     * Counts recorded feedback requests by path, written without a leading slash, for example
     * publics/feedback/device.
     */
    private long feedbacks(String path) {
        return standIn.feedbacks.stream().filter(f -> path.equals(f.get("path"))).count();
    }

    /**
     * Posts on the default EventBus, the channel through which the screen takes feedback events.
     * content stays null for kinds such as crash_log that carry none.
     */
    private static void feedBack(String message, String content) {
        FeedBackEvent event = new FeedBackEvent();
        event.setMessage(message);
        event.setContent(content);
        EventBus.getDefault().post(event);
    }

    @Test
    public void hostCallbacksHearBootWatchCollectAndDestroy() throws Exception {
        // The order comes from setUp: boot is already heard before the loop there waits for
        // playing ch1.
        assertEquals("boot", events.get(0));
        assertEquals("playing ch1", events.get(1));
        // the server's answer to a favourite of the playing channel
        screen.get().getRequestCollectChannelSuccess("ch1", "1", false);
        // Destroying the screen raises isActivityOnDestroy, which must arrive after the collect
        // callback.
        screen.pause().stop().destroy();
        assertEquals("collect", events.get(2));
        assertEquals("destroy", events.get(3));
    }

    @Test
    public void bootAndPlayAreReportedAtTheConfiguredInterval() throws Exception {
        // triggerActions runs whatever is due at time zero on the test clock, which sends the
        // first live_init report.
        clock.triggerActions();
        await(() -> reports("live_init") == 1);
        // 59 s is one second short of the 60 s interval, so no second report should go out. The
        // 300 ms sleep gives any early report time to arrive before the count is checked.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(1, reports("live_init"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        await(() -> reports("live_init") == 2);
        // the play report once the channel has played for the interval: at the timer's next tick
        assertEquals(0, reports("live_media_play"));
        // 61 s of looper time is one second past the 60 s interval, so by the RxJava timer's next
        // tick ch1 has played long enough to be reported.
        idle(61_000);
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        // Up to 40 rounds, about 4 s of real sleep, for the play report to reach the ApiStandIn.
        for (int i = 0; i < 40 && reports("live_media_play") == 0; i++) {
            idle(200);
            Thread.sleep(100);
        }
        assertEquals(1, reports("live_media_play"));
    }

    @Test
    public void problemAndDeviceFeedbackReachTheServerOncePerFiveMinutes() throws Exception {
        // one at a time, as a user's clicks and a host's post come: each once the one before has been handled
        feedBack("problem", "卡顿");
        // A problem event is recorded under publics/feedback/device, and a device event under
        // publics/feedback.
        await(() -> feedbacks("publics/feedback/device") == 1);
        feedBack("device", "无声音");
        await(() -> feedbacks("publics/feedback") == 1);
        // The second pair comes within five minutes of the first, so neither is sent again. A
        // toast shows instead and both counts stay at one.
        feedBack("problem", "卡顿");
        // the toast waits on the looper's clock behind the screen's next frame
        await(() -> toastShown("问题已反馈"));
        feedBack("device", "无声音");
        await(() -> toastShown("设备信息已上传"));
        assertEquals(1, feedbacks("publics/feedback/device"));
        assertEquals(1, feedbacks("publics/feedback"));
        // Moving TimeUtil's first system time back by 300,000 ms (five minutes) lets the next
        // problem feedback through. The device feedback is not posted again, so its count stays at
        // one.
        TimeUtil.initFirstSystemTimeMill -= 300_000L;
        feedBack("problem", "卡顿");
        await(() -> feedbacks("publics/feedback/device") == 2);
        // Index 2 is this third recorded feedback, after the first problem and device entries, and
        // it carries the playing channel's id.
        assertEquals("ch1", standIn.feedbacks.get(2).get("channelId"));
        assertEquals(1, feedbacks("publics/feedback"));
    }

    @Test
    public void crashLogAsksForUploadCredentialsThenTheServerIsToldOfTheUpload() throws Exception {
        // no logcat on the JVM: the test writes what the device's logcat would have
        File file = LogcatHelper.getInstance().getFile();
        // Opened in append mode so earlier content is kept. The test later expects this same file
        // to be gone.
        try (FileWriter log = new FileWriter(file, true)) {
            log.write("E/player: decoder lost\n");
        }
        feedBack("crash_log", null);
        RecordedRequest sts;
        // Skips other requests until the one asking for OSS upload credentials arrives.
        // takeRequest gives null once 10 s pass with no request, so the test fails there rather
        // than waiting forever.
        do {
            sts = standIn.server().takeRequest(10, TimeUnit.SECONDS);
        } while (!sts.getPath().startsWith("/publics/osssts"));
        // the OSS put can't reach this machine (README): what ALiYunManager posts once it is done
        feedBack("reportLogSuccess", null);
        await(() -> feedbacks("publics/feedback/log") == 1);
        // The recorded path must look like android/x/123_log.log: a folder, then digits followed
        // by _log.log.
        assertTrue(standIn.feedbacks.get(0).get("logPath").matches("android/.+/\\d+_log\\.log"));
        // After the upload is reported, the local log file has been deleted.
        assertFalse(file.exists());
    }
}
