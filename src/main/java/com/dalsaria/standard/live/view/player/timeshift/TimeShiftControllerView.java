/*
 * Wraps a time-shift seek bar and a top info panel in one overlay, linking them when inflated, and
 * forwards position and seek calls to the seek bar. fastForward saves the current play time, moves
 * the seek bar, then refreshes the panel with the playback time and program name from the seek
 * bar. The overlay's own visibility is passed to the seek bar as isShowing. A play-state hint is
 * shown or hidden along with the overlay, and its text is coloured once at construction.
 */
package com.dalsaria.standard.live.view.player.timeshift;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.util.CollectionUtil;

import java.util.List;

/**
 * Describe :  播放控制
 */

public class TimeShiftControllerView extends GonRelativeLayout {
    private static final String TAG = TimeShiftControllerView.class.getSimpleName();
    private TimeShiftSeekBar playSeekBar;
    private TimeShiftTopInfoView timeShiftTopInfoView;
    private long currentPlayTime;
    private GonLinearLayout llPlayState;
    private GonTextView tvPlayState;
    private int tryTime;
    private String showChannelId;

    public TimeShiftControllerView(Context context) {
        this(context, null);
    }

    public TimeShiftControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData();
    }

    /**
     * Colours the hint text around its brackets: for "ab「cd」ef", indexStart is 2 and indexEnd is
     * 5, so 0–2 is white, 2–6 is accent and 6–8 is white. If either bracket is absent, an index of
     * -1 makes setSpan throw, the catch runs and the text stays uncoloured.
     */
    private void initData() {
        try {
            String playTvString = tvPlayState.getText().toString();
            int indexStart = playTvString.indexOf("「");
            int indexEnd = playTvString.indexOf("」");
            SpannableString spannableString = new SpannableString(playTvString);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, indexStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF00D6FF)), indexStart, indexEnd + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), indexEnd + 1, playTvString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvPlayState.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.time_shift_controller_view, this, true);
        playSeekBar = findViewById(R.id.timeShift_seekBar);
        timeShiftTopInfoView = findViewById(R.id.timeShift_top_info_view);
        llPlayState = findViewById(R.id.timeShift_ll_play_state);
        tvPlayState = findViewById(R.id.timeShift_tv_play_state);
        playSeekBar.setTopInfoView(timeShiftTopInfoView);
    }

    /**
     * 快进快退
     *
     * @param direction         快进或快退
     * @param maxTimeShift 最大回看时间 (秒)
     */
    public void fastForward(boolean direction, long maxTimeShift, long currentPlayTime) {
        // Saved because setProgramInfo reads it on later calls too.
        this.currentPlayTime = currentPlayTime;
        playSeekBar.fastForward(direction, maxTimeShift, currentPlayTime, isShowing());
        setProgramInfo();
    }

    public long getCurrentPlayBackMillSecond() {
        return playSeekBar.getCurrentPlayBackMillSecond();
    }

    public long getPlayBackSecond() {
        return playSeekBar.getPlayBackSecond();
    }

    public String getShowChannelId() {
        return showChannelId;
    }

    public void initPlayBackSecond(long maxTimeShift) {
        playSeekBar.initPlayBackSecond(maxTimeShift);

    }

    /**
     * Only VISIBLE counts; setShow(false) uses INVISIBLE, so the overlay keeps its layout space.
     */
    public boolean isShowing() {
        return TimeShiftControllerView.this.getVisibility() == VISIBLE;
    }

    public void recoverStepSpeed() {
        playSeekBar.recoverStepSpeed();
    }

    public void setCurrentPlayBackMillSecond(long currentPlayTime) {
        playSeekBar.setCurrentPlayBackMillSecond(currentPlayTime);
    }

    public void setImagePlayState(boolean isPlaying) {
        if (!isPlaying) {
            llPlayState.setVisibility(VISIBLE);
        } else {
            llPlayState.setVisibility(GONE);
        }
    }

    /**
     * A non-empty list adopts showChannelId at once and resets tryTime. Empty lists adopt it only
     * once tryTime exceeds 3: calls one to four see 0–3 and skip, and the fifth consecutive empty
     * call sees 4 and adopts it.
     */
    public void setProgramBeanList(List<CommonChannelProgramBean> programBeanList, String showChannelId, long maxTimeShift) {
        playSeekBar.setProgramBeanList(programBeanList, maxTimeShift);
        if (!CollectionUtil.isEmpty(programBeanList)) {
            this.showChannelId = showChannelId;
            tryTime = 0;
        } else {
            if (tryTime > 3) {
                this.showChannelId = showChannelId;
            }
            tryTime++;
        }
    }

    public void setProgramInfo() {
        timeShiftTopInfoView.setProgramInfo(playSeekBar.getCurrentPlayBackTime(currentPlayTime, isShowing()), playSeekBar.getCurrentProgramName());
    }

    /**
     * Showing the overlay always hides the play-state hint, while hiding it leaves the hint as it
     * was.
     */
    public void setShow(boolean isShow) {
        setVisibility(isShow ? VISIBLE : INVISIBLE);
        if (isShow) {
            llPlayState.setVisibility(GONE);
        }
    }

    public void setShow(boolean isShow, boolean showPlayState, boolean isStreamPlaying) {
        setShow(isShow);
        // The hint returns only when it is requested and the stream is not playing.
        if (!isStreamPlaying && showPlayState) {
            llPlayState.setVisibility(VISIBLE);
        }
    }
}
