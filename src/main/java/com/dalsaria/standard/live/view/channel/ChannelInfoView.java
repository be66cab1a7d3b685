/*
 * Channel banner that shows a channel's number, name, current and next program, a time-shift badge
 * and a 0–100 progress bar for the current program. The constructor inflates the layout into this
 * view, caches the child views and starts the marquee on the three name fields;
 * onDetachedFromWindow stops them again. Callers pass a ChannelDetailBean to setTextPlayContent,
 * which resolves a program bean and hands both to setChannelViewContent to fill every field. A
 * hidden banner uses GONE, and both setShowing and showChannelInfoView toggle it the same way.
 */
package com.dalsaria.standard.live.view.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.gonzalez.view.GonProgressBar;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.live.LivePlayUtil;
import com.dalsaria.standard.live.view.XTextView;

/**
 * 频道信息界面
 */

public class ChannelInfoView extends GonConstraintLayout {

    private XTextView tvChannelType;
    private XTextView tvChannelCode;
    private XTextView tvChannelContent;
    private GonProgressBar progressChannel;
    private XTextView tvNextChannelContent;
    private XTextView tvChannelCanMove;
    private TextView tvUpDownDisplay;

    public ChannelInfoView(Context context) {
        this(context, null);
    }

    public ChannelInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.play_channel_info_view, this, true);
        tvChannelCode = findViewById(R.id.tv_channel_code);
        tvChannelType = findViewById(R.id.tv_channel_type);
        tvChannelContent = findViewById(R.id.tv_channel_content);
        tvNextChannelContent = findViewById(R.id.tv_next_channel_content);
        progressChannel = findViewById(R.id.progress_channel);
        tvChannelCanMove = findViewById(R.id.tv_time_move);
        tvUpDownDisplay = findViewById(R.id.tv_up_down_display);
        // Progress is a percentage, so the caller's percent or the timestamp-derived value maps
        // straight onto the bar.
        progressChannel.setMax(100);

        tvChannelType.startMarquee();
        tvNextChannelContent.startMarquee();
        tvChannelContent.startMarquee();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tvChannelType.stopMarquee();
        tvNextChannelContent.stopMarquee();
        tvChannelContent.stopMarquee();
    }

    public void setShowing(boolean showing) {
        setVisibility(showing ? VISIBLE : GONE);
    }

    public void setTextPlayContent(ChannelDetailBean channelDetailBean, int percent) {
        // Prefers the program bean already on the channel and only looks one up through
        // LivePlayUtil, by channel id and program id, when that is null. The result is used only
        // for the timestamp progress calculation.
        CommonChannelProgramBean programBean = channelDetailBean.getCurrentProgramBean() != null ? channelDetailBean.getCurrentProgramBean() : LivePlayUtil.getProgramBeanByEpgId(channelDetailBean.getChannelId(), channelDetailBean.getProgramId());
        setChannelViewContent(channelDetailBean, programBean, percent);
    }

    private void setChannelViewContent(ChannelDetailBean channelDetailBean, CommonChannelProgramBean commonChannelProgramBean, int percent) {
        // With no current EPG, the name comes from getCurrentProgramName and progress is derived
        // from timestamps. Otherwise the caller's percent is used as the progress.
        boolean isCurrentEpgNull = channelDetailBean.getCurrentEpg() == null;
        // The heading string depends on whether the channel has a current EPG.
        tvUpDownDisplay.setText(isCurrentEpgNull ? R.string.channel_cut_display : R.string.channel_cut_program);
        tvChannelCode.setText(LivePlayUtil.fullChannelId(channelDetailBean.getNum()));
        tvChannelCode.setNumRegular();
        if (!TextUtils.isEmpty(channelDetailBean.getName())) {
            tvChannelType.setText(channelDetailBean.getName());
            tvChannelType.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the name's space, so neighbouring views do not
            // shift.
            tvChannelType.setVisibility(INVISIBLE);
        }
        String currentProgram = null;
        if (isCurrentEpgNull) {
            currentProgram = channelDetailBean.getCurrentProgramName();
        } else if (channelDetailBean.getCurrentProgramBean() != null) {
            currentProgram = channelDetailBean.getCurrentProgramBean().getName();
        }
        if (!TextUtils.isEmpty(currentProgram)) {
            tvChannelContent.setText(currentProgram);
        } else {
            // A null or empty program name falls back to the placeholder string, which the
            // next-program line below also reuses.
            tvChannelContent.setText(getContext().getResources().getString(R.string.live_temporary_program_info));
        }
        // The badge shows only for a positive max shift time. A value that isn't a decimal integer
        // makes parseInt throw NumberFormatException out of this method.
        if (!TextUtils.isEmpty(channelDetailBean.getMaxShiftTime()) && Integer.parseInt(channelDetailBean.getMaxShiftTime()) > 0) {
            tvChannelCanMove.setVisibility(VISIBLE);
        } else {
            tvChannelCanMove.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(channelDetailBean.getNextProgramName())) {
            tvNextChannelContent.setText(String.format("下个节目：%s", channelDetailBean.getNextProgramName()));
        } else {
            tvNextChannelContent.setText(String.format("下个节目：%s", getContext().getResources().getString(R.string.live_temporary_program_info)));
        }
        float duration = 0;
        float elapsed = 0;
        // Example: start 1000, end 5000 and a current time of 2000 give elapsed 1000 and duration
        // 4000, so percent becomes 25. When a current EPG exists, the caller's percent is kept
        // unchanged.
        if (isCurrentEpgNull && commonChannelProgramBean != null) {
            if (isCurrentEpgNull) {
                elapsed = TimeUtil.getCurrentTimeMill() - commonChannelProgramBean.getStartTimeStamp();
            }
            if (isCurrentEpgNull) {
                duration = commonChannelProgramBean.getEndTimeStamp() - commonChannelProgramBean.getStartTimeStamp();
            }
            percent = (int) (elapsed / duration * 100f );
        }

        progressChannel.setProgress(percent);

    }

    public void showChannelInfoView(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
    }
}
