/*
 * Checks DBVerticalRecyclerView fed by a seize adapter, in a 200 x 300 list with a Button below
 * it. Rows appended after the first layout must appear bound and attached. DPAD_DOWN on the last
 * row must reach the edge listener and then move focus to the view set with setFocusDownView.
 */
package com.dalsaria.palaemon.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.standard.live.base.adapter.CommonRecyclerAdapter;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBVerticalRecyclerViewTest {

    /**
     * Builds one focusable TextView per row; binding reads the name at the seize position's
     * sub-source index.
     */
    static class NamesAdapter extends CommonSeizeAdapter<String> {
        @Override
        public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setFocusable(true);
            return new BaseViewHolder(view) {
                @Override
                public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
                    ((TextView) itemView).setText(getItem(seizePosition.getSubSourcePosition()));
                }
            };
        }
    }

    @Test
    public void seizeAdapterBindsItemsAndDownOnTheLastItemGoesToTheDownView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DBVerticalRecyclerView list = new DBVerticalRecyclerView(activity);
        Button below = new Button(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(list, new LinearLayout.LayoutParams(200, 300));
        column.addView(below);
        activity.setContentView(column);
        NamesAdapter names = new NamesAdapter();
        names.setList(new ArrayList<>(Arrays.asList("CCTV-1", "CCTV-2")));
        list.setAdapter(CommonRecyclerAdapter.single(names));
        List<Integer> edgeKeys = new ArrayList<>();
        // Records every key the list hands to the listener. Although the listener returns false,
        // the test still expects the move to the down view.
        list.setOnRecyclerViewPalaomenListener(keyCode -> {
            edgeKeys.add(keyCode);
            return false;
        });
        list.setFocusDownView(below);
        // Idling runs the first layout with the two starting rows.
        shadowOf(Looper.getMainLooper()).idle();

        names.addList(Arrays.asList("CCTV-3"));
        // Position 2, count 1 announces one row after the two existing ones.
        names.notifyItemRangeInserted(2, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // All three rows fit in the 300 px list, so positions 0 to 2 are attached and the new row
        // shows its name.
        assertEquals(3, list.getChildCount());
        assertEquals("CCTV-3", ((TextView) list.getChildAt(2)).getText().toString());
        assertEquals(0, ((GridLayoutManager) list.getLayoutManager()).findFirstAttachedPosition());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).findLastAttachedPosition());

        list.getChildAt(2).requestFocus();
        // The key is dispatched pre-IME on the list itself rather than on the focused row.
        list.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));

        // Exactly one DPAD_DOWN is recorded, so the key counted as leaving the last row once.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_DOWN), edgeKeys);
        assertTrue(below.isFocused());
    }
}
