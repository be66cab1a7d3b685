/*
 * Checks the frame rectangle FocusDelegate reports to its listener when focus moves. Item is a
 * plain focusable view that also acts as a FocusStyleProvider, and Frames keeps only the rectangle
 * from the latest onFocusChanged. The first test focuses a lone 100 x 50 view. The second moves
 * back inside a scrolled leanback list after a scroll is reported, and expects the frame to shift
 * by that scroll along the list's axis.
 */
package com.dalsaria.palaemon.delegate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.layout.HorizontalRecyclerView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.palaemon.leanback.LeanbackRecyclerView;
import com.dalsaria.palaemon.listener.RecyclerListener;
import com.dalsaria.palaemon.listener2.FocusStyleProvider;
import com.dalsaria.palaemon.resource.ViewState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusDelegateTest {

    static class Item extends View implements FocusStyleProvider {
        private final ViewState state;

        Item(Context context, ViewState state) {
            super(context);
            this.state = state;
            setFocusable(true);
            // Focusable in touch mode as well, so requestFocus succeeds even when the window is in
            // touch mode.
            setFocusableInTouchMode(true);
        }

        @Override
        public ViewState getOnFocusBgRes() {
            return state;
        }

        @Override
        public float getOnFocusRatio() {
            return 1f;
        }
    }

    static class Frames implements FocusDelegate.OnFocusListener {
        Rect last;

        @Override
        public void onFocusChanged(View oldFocus, View newFocus, ViewState focusState, Rect rect) {
            // The Rect is copied, so the record keeps the values from the time of the call even if
            // the passed Rect changes later.
            last = new Rect(rect);
        }

        @Override
        public void onFocusLost(View view) { }

        @Override
        public void onFocusRect(View view, Rect rect) { }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void focusOnAViewWithAFocusBackgroundReportsItsFrame() {
        FrameLayout root = new FrameLayout(activity);
        root.addView(new Item(activity, new ViewState()), new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(root);
        // Idling lays out the tree first, so the view has its 100 x 50 size when focus arrives.
        shadowOf(Looper.getMainLooper()).idle();
        Frames frames = new Frames();
        // The listener is set before focus moves, so Frames sees that change.
        new FocusDelegate(root).setFocusListener(frames);

        root.getChildAt(0).requestFocus();

        // The frame height matches the item's 50 px.
        assertEquals(50, frames.last.height());
    }

    @Test
    public void movingBackWithAReportedScrollShiftsTheFrameByThatScroll() {
        DBVerticalRecyclerView column = new DBVerticalRecyclerView(activity);
        Rect up = frameAfterMovingBack(column, RecyclerView.VERTICAL, KeyEvent.KEYCODE_DPAD_UP);
        // The frame's top sits 10 px below the list's top: item 5 starts at 0, and the reported
        // scroll of -10 moves the frame by +10. The row case checks the same along x.
        assertEquals(10, up.top - locationInWindow(column)[1]);

        HorizontalRecyclerView row = new HorizontalRecyclerView(activity, null);
        Rect left = frameAfterMovingBack(row, RecyclerView.HORIZONTAL, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(10, left.left - locationInWindow(row)[0]);
    }

    /**
     * Ten 100 px items in a 300 px list shown from item 5: focus item 6, then, with a scroll of
     * -10 reported by the layout manager, move back to item 5 at the list's start.
     */
    private Rect frameAfterMovingBack(LeanbackRecyclerView list, int orientation, int keyCode) {
        // A one-slot array, because the anonymous class can only capture effectively final locals;
        // it receives the listener the list hands to its layout manager.
        RecyclerListener[] reported = new RecyclerListener[1];
        // The override stores the listener and never calls super, so the test reports the scroll
        // itself.
        list.setLayoutManager(new GridLayoutManager(activity, orientation) {
            @Override
            public void addRecyclerListener(RecyclerListener recyclerListener) {
                reported[0] = recyclerListener;
            }
        });
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new Item(activity, null);
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        // After scrolling to 5, child 0 is item 5 and child 1 is item 6, and three 100 px items
        // fill the 300 px list.
        list.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        FocusDelegate delegate = new FocusDelegate(root);
        Frames frames = new Frames();
        delegate.setFocusListener(frames);
        list.getChildAt(1).requestFocus();

        // Passing -10 for both axes lets one call serve the vertical and the horizontal case.
        reported[0].onItemFocused(list, -10, -10);
        // The back key reaches the delegate before focus moves back to child 0.
        delegate.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        list.getChildAt(0).requestFocus();
        return frames.last;
    }

    /**
     * Gives the view's position in the window, against which the frame's edges are measured.
     */
    private static int[] locationInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }
}
