/*
 * Clips the parent image view's drawing to a circular path built fresh on each draw from the
 * current size and padding. The Path object is reused across frames, so onDraw allocates nothing
 * for it.
 */
package com.dalsaria.standard.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonImageView;

/**
 * Image view drawn inside the largest circle that fits its content area (the avatars).
 */
public class CircleImageView extends GonImageView {
    private final Path circle = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Rebuilt every frame, so size or padding changes take effect without a layout hook.
        circle.reset();
        // Example: 100x60 content with 10 px left and top padding gives centre (60, 40) and radius
        // 30.
        circle.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn on the canvas after this
        // view.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
