/*
 * A constraint layout that inflates a help panel into itself and shows one line naming the current
 * channel, built from a ChannelDetailBean.
 */
package com.dalsaria.standard.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.util.live.LivePlayUtil;

public class LiveUserHelpView extends GonConstraintLayout {
    /**
     * Final and assigned in the two-argument constructor; the one-argument constructor delegates
     * there, so it is always set.
     */
    private final GonTextView tvCurrentProgramName;

    public LiveUserHelpView(Context context) {
        this(context, null);
    }

    public LiveUserHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.live_user_help_view, this);
        tvCurrentProgramName = findViewById(R.id.live_user_help_view_tv_program_name);
    }

    public void setCurrentProgramName(ChannelDetailBean item) {
        if (item != null) {
            // Text is the full channel id that LivePlayUtil.fullChannelId builds from the channel
            // number, then a space and the name.
            tvCurrentProgramName.setText(LivePlayUtil.fullChannelId(item.getNum()) + " " + item.getName());
        } else {
            // A null item clears the line rather than leaving the previous channel showing.
            tvCurrentProgramName.setText("");
        }
    }
}
