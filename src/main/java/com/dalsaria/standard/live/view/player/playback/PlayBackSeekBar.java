/*
 * Draws a rounded playback bar made of a full-width track and, when max is positive, a filled part
 * whose length is progress divided by max. Progress is clamped on every set, including when max
 * changes.
 */
package com.dalsaria.standard.live.view.player.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonView;

/**
 * 回看进度条: 底条加已播放部分, 进度(毫秒)限制在 0..max
 */
public class PlayBackSeekBar extends GonView {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long max;
    private long progress;

    public PlayBackSeekBar(Context context) {
        this(context, null);
    }

    public PlayBackSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#4DFFFFFF"));
        progressPaint.setColor(Color.parseColor("#FF00D6FF"));
    }

    public void setMax(long max) {
        this.max = Math.max(0, max);
        // Re-applies the stored progress so it stays within the new max; for example, progress
        // 45000 becomes 30000 when max drops to 30000.
        setProgress(progress);
    }

    /**
     * 超出范围的值取最近的边界, 例如 max 60000 时 -15000 取 0, 75000 取 60000
     */
    public void setProgress(long progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float left = getPaddingLeft();
        // Half the inner height as the corner radius gives fully rounded ends.
        float radius = (bottom - top) / 2;
        canvas.drawRoundRect(left, top, left + width, bottom, radius, radius, bgPaint);
        // With max 0 only the track is drawn, which avoids dividing by zero. Example: inner width
        // 400, progress 15000 and max 60000 fill from left to left + 100.
        if (max > 0) {
            canvas.drawRoundRect(left, top, left + width * ((float) progress / max), bottom, radius, radius, progressPaint);
        }
    }
}
