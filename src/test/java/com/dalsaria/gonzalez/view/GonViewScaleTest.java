/*
 * Checks that GonTextView turns design-unit attributes into screen pixels by GonScaler's ratios. A
 * width equal to the design width becomes the screen width, half the design height as a top margin
 * becomes half the screen height, and a text size of the full design height becomes the screen
 * height.
 */
package com.dalsaria.gonzalez.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.gonzalez.GonScaler;
import com.dalsaria.standard.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GonViewScaleTest {

    @Test
    public void fullDesignSizesFillTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A GonView is built before the scaler is read, and the test then requires screen sizes
        // above 1.
        new GonView(activity);
        GonScaler scaler = GonScaler.getInstance();
        assertTrue(scaler.getScreenWidth() > 1 && scaler.getScreenHeight() > 1);

        // A height of -2 is WRAP_CONTENT and must come through unscaled.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gon_layout_width, String.valueOf(scaler.getDesignWidth()))
                .addAttribute(R.attr.gon_layout_height, "-2")
                .addAttribute(R.attr.gon_layout_marginTop, String.valueOf(scaler.getDesignHeight() / 2))
                .addAttribute(R.attr.gon_textSize, String.valueOf(scaler.getDesignHeight()))
                .build();
        GonTextView text = new GonTextView(activity, attrs);
        FrameLayout parent = new FrameLayout(activity);
        // The 10 x 10 params given here must end up replaced by the scaled values asserted below.
        parent.addView(text, new FrameLayout.LayoutParams(10, 10));

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
        assertEquals(scaler.getScreenWidth(), lp.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, lp.height);
        // For example, a screen height of 1081 expects round(540.5) = 541.
        assertEquals(Math.round(scaler.getScreenHeight() / 2f), lp.topMargin);
        assertEquals(scaler.getScreenHeight(), text.getTextSize(), 0.01f);
    }
}
