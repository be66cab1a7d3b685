/*
 * Floating label above the time-shift bar that shows the playback time and program name, with an
 * indicator whose position TimeShiftSeekBar sets through setLeftMargin. Its left margin never goes
 * below the value that centres the program name in the window, and the seek bar reads that pinned
 * state to decide when to scroll itself instead.
 */
package com.dalsaria.standard.live.view.player.timeshift;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.view.XTextView;

public class TimeShiftTopInfoView extends GonLinearLayout {

    private XTextView tvProgramName;
    private XTextView tvProgramTime;
    private int leftMargin = 0;
    private View layoutRoot;
    private GonImageView ivIndicator;

    public TimeShiftTopInfoView(Context context) {
        this(context, null);
    }

    public TimeShiftTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.time_shift_top_info_view, this, true);
        tvProgramName = findViewById(R.id.tv_program_name);
        tvProgramTime = findViewById(R.id.tv_program_time);
        layoutRoot = findViewById(R.id.layout_root);
        ivIndicator = findViewById(R.id.iv_indicator);
        // The marquee starts here and is stopped in onDetachedFromWindow.
        tvProgramName.startMarquee();
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getProgramHalfWidth() {
        return tvProgramName.getWidth() / 2;
    }

    /**
     * 起始值是中间
     */
    public int getStartScrollX() {
        // Example: a window width of 1920 and a name width of 400 give 960 - 200 = 760.
        return (ResUtil.getWindowWidth()) / 2 - getProgramHalfWidth();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tvProgramName.stopMarquee();
    }

    public void setLeftMargin(float leftMargin, TimeShiftSeekBar seekBar) {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutRoot.getLayoutParams();

        // Subtracting half the name width centres the name on the x the seek bar passes in.
        this.leftMargin = (int) (leftMargin - getProgramHalfWidth());
        if (this.leftMargin <= getStartScrollX()) {
            this.leftMargin = getStartScrollX();
        }
        layoutParams.leftMargin = this.leftMargin;
        // Places the indicator's centre at the bar line's height, measured up from the seek bar's
        // bottom.
        layoutParams.bottomMargin = (seekBar.getHeight())-seekBar.getBarCenterSize()-ivIndicator.getHeight()/2 ;
        layoutRoot.setLayoutParams(layoutParams);

    }

    public void setProgramInfo(String playBackTime, String programName) {

        // Empty values leave the previous text on screen.
        if(!TextUtils.isEmpty(playBackTime)) {
            tvProgramTime.setText(playBackTime);
        }
        if (!TextUtils.isEmpty(programName)) {
            tvProgramName.setText(programName);
        }
    }
}
