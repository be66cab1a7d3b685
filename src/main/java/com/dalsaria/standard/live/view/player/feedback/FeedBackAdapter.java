/*
 * Binds a list of feedback strings to focusable rows inflated from feed_back_item. Clicking a row
 * posts a FeedBackEvent on the default EventBus, carrying the row's text and the message
 * "problem". Focusing a row records its source position after a 300 ms delay, and
 * getSelectPosition exposes that value. D-pad right is swallowed on the last row, so focus cannot
 * leave the list that way.
 */
package com.dalsaria.standard.live.view.player.feedback;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.event.feedback.FeedBackEvent;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class FeedBackAdapter extends CommonSeizeAdapter<String> {
    /**
     * Source position of the most recently focused row, written 300 ms after focus arrives; it is
     * 0 until then.
     */
    private int selectPosition;
    Context mContext;

    public FeedBackAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Nullable
    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return new SettingFeedBackViewHolder(parent);
    }

    public class SettingFeedBackViewHolder extends BaseViewHolder {
        private DBTextView feedback_bt;

        public SettingFeedBackViewHolder(View parent) {
            // The parent is passed only for layout params and attaching is left to the
            // RecyclerView, hence false.
            super(LayoutInflater.from(mContext).inflate(R.layout.feed_back_item, (ViewGroup) parent, false));
            // Focusable in both modes so rows take D-pad focus and the focus listener below fires.
            itemView.setFocusable(true);
            itemView.setFocusableInTouchMode(true);
            initView();
        }

        private void initView() {
            feedback_bt = itemView.findViewById(R.id.feedback_bt);
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, SeizePosition seizePosition) {
            // The item is fetched by source position, while the key check and the tag use
            // getPosition(); these can differ when the seize adapter places other rows around this
            // source.
            final String item = getItem(seizePosition.getSourcePosition());
            // A null or empty item skips setText, so the view keeps whatever text it held before.
            if (!TextUtils.isEmpty(item)) {
                feedback_bt.setText(item);
            }
            itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // Every D-pad right event on the last position, down or up, is consumed. Other
                    // keys return false, so normal focus search continues.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && seizePosition.getPosition() == getItemCount() - 1) {
                        return true;
                    }
                    return false;
                }
            });
            itemView.setTag(seizePosition.getPosition());
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Because of the delay, a row passed over quickly still writes
                        // selectPosition 300 ms later; with equal delays the runs finish in focus
                        // order, so the last row focused wins.
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateSelectPosition(seizePosition);
                            }
                        }, 300);
                    }
                }

                private void updateSelectPosition(SeizePosition seizePosition) {
                    selectPosition = seizePosition.getSourcePosition();
                }
            });

            // Listeners are replaced on every bind, so a recycled holder always reports the item
            // it currently shows.
            itemView.setOnClickListener(v -> {
                        FeedBackEvent feedBackEvent = new FeedBackEvent();
                        feedBackEvent.setContent(item);
                        feedBackEvent.setMessage("problem");
                        EventBus.getDefault().post(feedBackEvent);
                    }
            );


        }
    }
}
