/*
 * Checks that a TimeShiftControllerView built in code, shown and set to 3600 playback seconds,
 * ends at STEP_SECOND after fastForward is called with false.
 */
package com.dalsaria.standard.live.view.player.timeshift;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.constant.CommonConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeShiftControllerViewTest {

    @Test
    public void aViewMadeInCodeShowsAndStepsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonConstant.BaseConstant.BASE_URL = "http://127.0.0.1:9/";
        DalsaRiaLive.getInstance().init(activity, "key", "secret");
        TimeShiftControllerView controller = new TimeShiftControllerView(activity);
        controller.setShow(true);
        controller.initPlayBackSecond(3600);
        controller.fastForward(false, 3600, System.currentTimeMillis());
        // The expected value is the seek bar's step size, so this assertion follows STEP_SECOND if
        // that constant changes.
        assertEquals(TimeShiftSeekBar.STEP_SECOND, controller.getPlayBackSecond());
    }
}
