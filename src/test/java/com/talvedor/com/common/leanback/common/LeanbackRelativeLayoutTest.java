/*
 * Checks the focus path of LeanbackRelativeLayout. Gaining focus calls onFocusGained and then the
 * callback with true, and losing focus to a sibling button calls the callback with false. The
 * anonymous subclass gives the abstract key and data hooks empty bodies and records only focus
 * gain, so the events list shows the exact order.
 */
package com.talvedor.com.common.leanback.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeanbackRelativeLayoutTest {

    @Test
    public void focusGoesToTheHooksAndTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // Only onFocusGained records. onFocusLost stays empty, so a loss shows only through the
        // callback.
        LeanbackRelativeLayout<String> layout = new LeanbackRelativeLayout<String>(activity) {
            @Override public void onDataChanged() { }
            @Override protected void onFocusGained() { events.add("gained"); }
            @Override protected void onFocusLost() { }
            @Override public void onBackPressed() { }
            @Override public void onMenuPressed() { }
            @Override public void onDpadLeft() { }
            @Override public void onDpadRight() { }
            @Override public void onDpadUp() { }
            @Override public void onDpadDown() { }
            @Override public void onEnterPressed(boolean longPress) { }
        };
        // Only the focused flag is recorded. parent, child, delayed and offset are ignored.
        layout.setCallback((parent, child, focused, delayed, offset) -> events.add("callback " + focused));
        Button other = new Button(activity);
        LinearLayout column = new LinearLayout(activity);
        column.addView(layout, new LinearLayout.LayoutParams(100, 100));
        column.addView(other);
        activity.setContentView(column);
        // Idling the main looper lets the content view finish its layout before focus is
        // requested.
        shadowOf(Looper.getMainLooper()).idle();

        layout.requestFocus();
        other.requestFocus();

        // The exact order is checked: on gain the hook runs before the callback.
        assertEquals(Arrays.asList("gained", "callback true", "callback false"), events);
    }
}
