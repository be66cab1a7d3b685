/*
 * Checks seeking in PlayBackProgressView over a 100,000 ms programme opened with openSuccess. A
 * plain forward step moves 15,000 ms, and seeks with the second flag set stop at 0 going back and
 * at the duration going forward.
 */
package com.dalsaria.standard.live.view.player.playback;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.constant.CommonConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayBackProgressViewTest {

    @Test
    public void seekingInPlaybackMovesByStepsAndStopsAtEitherEnd() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonConstant.BaseConstant.BASE_URL = "http://127.0.0.1:9/";
        DalsaRiaLive.getInstance().init(activity, "key", "secret");
        PlayBackProgressView progressView = new PlayBackProgressView(activity);
        progressView.openSuccess(100_000);

        // From 0, one forward step gives 15,000.
        progressView.startSeek(true, false);
        assertEquals(15_000, progressView.getCurrentProgress());
        // From 15,000, a backward seek with the second flag set ends at 0 rather than below it.
        progressView.startSeek(false, true);
        assertEquals(0, progressView.getCurrentProgress());
        // Two forward seeks with the flag set reach 100,000 and stop there. Progress never passes
        // the duration given to openSuccess.
        progressView.startSeek(true, true);
        progressView.startSeek(true, true);
        assertEquals(100_000, progressView.getCurrentProgress());
    }
}
