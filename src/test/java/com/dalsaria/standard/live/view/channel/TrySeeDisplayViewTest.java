/*
 * Checks that a TrySeeDisplayView placed in a parent takes its margins, its left-time padding and
 * its text size from GonScaler, so the banner scales with the screen.
 */
package com.dalsaria.standard.live.view.channel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaria.gonzalez.GonScaler;
import com.dalsaria.standard.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrySeeDisplayViewTest {

    @Test
    public void inflatedBannerTakesScaledMarginsPaddingAndText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrySeeDisplayView banner = new TrySeeDisplayView(activity);
        FrameLayout parent = new FrameLayout(activity);
        // -2 is WRAP_CONTENT. The margins are read after addView, so the view must set them on the
        // params it is given when added.
        parent.addView(banner, new FrameLayout.LayoutParams(-2, -2));
        GonScaler scaler = GonScaler.getInstance();

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
        // Design values: a right margin of 50 and a left padding of 30 on the width scale, and a
        // top margin of 40 on the height scale.
        assertEquals(scaler.scaleWidth(50), lp.rightMargin);
        assertEquals(scaler.scaleHeight(40), lp.topMargin);
        TextView time = banner.findViewById(R.id.tv_try_see_left_time);
        assertEquals(scaler.scaleWidth(30), time.getPaddingLeft());
        // A design text size of 28 is scaled by height and truncated to an int. For example, a
        // design height of 1080 and a screen height of 720 give 18.67, which becomes 18.
        assertEquals((int) (28f / scaler.getDesignHeight() * scaler.getScreenHeight()), time.getTextSize(), 0.01f);
    }
}
