/*
 * Checks that a DBButton with pal_focus_down_id set sends DPAD_DOWN focus to the view carrying
 * that id, passing over the view placed directly below it.
 */
package com.dalsaria.palaemon.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.dalsaria.standard.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBViewFocusTest {

    @Test
    public void downKeyMovesFocusToThePalFocusDownTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DBButton top = new DBButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pal_focus_down_id, "@android:id/button3").build());
        DBButton middle = new DBButton(activity);
        DBTextView bottom = new DBTextView(activity);
        // The target gets the id the attribute names, and it must be focusable to take focus.
        bottom.setId(android.R.id.button3);
        bottom.setFocusable(true);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(top);
        column.addView(middle);
        column.addView(bottom);
        activity.setContentView(column);
        top.requestFocus();

        // The key is dispatched to top itself, which holds focus after requestFocus.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));

        assertTrue(bottom.isFocused());
    }
}
