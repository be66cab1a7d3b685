/*
 * Checks that a ChannelInfoView made in code can be added to and removed from an activity's
 * content view without throwing, once DalsaRiaLive has been initialised.
 */
package com.dalsaria.standard.live.view.channel;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.constant.CommonConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoViewTest {

    @Test
    public void aViewMadeInCodeCanBeAttachedAndRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before init so that any request the view starts goes to port 9 on this machine
        // instead of a remote server.
        CommonConstant.BaseConstant.BASE_URL = "http://127.0.0.1:9/";
        DalsaRiaLive.getInstance().init(activity, "key", "secret");
        ViewGroup content = activity.findViewById(android.R.id.content);
        ChannelInfoView info = new ChannelInfoView(activity);
        content.addView(info);
        content.removeView(info);
    }
}
