/*
 * A single-column RecyclerView for D-pad use. The constructor installs a vertical
 * GridLayoutManager, and setVerticalSpacing adds one decoration that puts a gap above every item
 * but the first. dispatchKeyEventPreIme checks each key press against the focused item's adapter
 * position to decide whether the key leaves the list. Keys that are not edge keys, and key
 * releases, go on to normal dispatch.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.gonzalez.GonScaler;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.palaemon.leanback.LeanbackItemView;

/**
 * Vertical list for the remote. A D-pad key that finds no next item inside the list (up on the
 * first item, down on the last, left or right on any) goes first to the
 * OnRecyclerViewPalaomenListener, then for down to the view given by setFocusDownView.
 */
public class DBVerticalRecyclerView extends LeanbackItemView {

    public interface OnRecyclerViewPalaomenListener {
        /**
         * @return true when the key is consumed
         */
        boolean onEdgeKey(int keyCode);
    }

    private OnRecyclerViewPalaomenListener palaomenListener;
    private View focusDownView;
    /**
     * Already in screen pixels; the decoration reads it on each layout pass.
     */
    private int verticalSpacing;
    private ItemDecoration spacingDecoration;

    public DBVerticalRecyclerView(Context context) {
        // Goes through the two-argument constructor so the layout manager is always set.
        this(context, null);
    }

    public DBVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, VERTICAL));
    }

    public void setOnRecyclerViewPalaomenListener(OnRecyclerViewPalaomenListener listener) {
        this.palaomenListener = listener;
    }

    public void setFocusDownView(View view) {
        this.focusDownView = view;
    }

    /**
     * Gap between rows in design pixels, scaled by the screen height.
     */
    public void setVerticalSpacing(int spacing) {
        verticalSpacing = GonScaler.getInstance().scaleHeight(spacing);
        if (spacingDecoration == null) {
            spacingDecoration = new ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                    // Position 0 gets no gap, so space sits only between rows, and a view with no
                    // adapter position (-1) gets none either. With 3 items, items 1 and 2 each get
                    // verticalSpacing above them.
                    outRect.top = parent.getChildAdapterPosition(view) > 0 ? verticalSpacing : 0;
                }
            };
            // Added only once; later calls update the field and re-run the offsets, so repeated
            // calls do not stack gaps.
            addItemDecoration(spacingDecoration);
        } else {
            invalidateItemDecorations();
        }
    }

    /**
     * Extra space kept above the first item when focus is aligned; none here.
     */
    public int getTopSpace() {
        return 0;
    }

    /**
     * Extra space kept below the last item when focus is aligned; none here.
     */
    public int getBottomSpace() {
        return 0;
    }

    /**
     * Edge keys are taken before the input method, as the view root hands keys here first, so that
     * a parent whose dispatchKeyEvent consumes the key can't keep it from the listener.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only key-down is checked, so the matching key-up goes to normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && isEdgeKey(event.getKeyCode())) {
            if (palaomenListener != null && (palaomenListener.onEdgeKey(event.getKeyCode()) || !hasFocus())) {
                // consumed, or the listener has moved focus out of the list
                return true;
            }
            // A fallback view that is not visible is skipped, and the key continues normally.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && focusDownView != null
                    && focusDownView.getVisibility() == VISIBLE) {
                focusDownView.requestFocus(FOCUS_DOWN);
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    private boolean isEdgeKey(int keyCode) {
        View focused = getFocusedChild();
        // With no focused child or no adapter there is no edge decision, so the key is handled
        // normally.
        if (focused == null || getAdapter() == null) {
            return false;
        }
        int position = getChildAdapterPosition(focused);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return position == 0;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // With 10 items, only position 9 is the bottom edge.
                return position == getAdapter().getItemCount() - 1;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            // Sideways keys always count as edge keys, whatever the focused position.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return true;
            default:
                return false;
        }
    }
}
