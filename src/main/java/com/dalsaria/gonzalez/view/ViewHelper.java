/*
 * Stores one view's gon_ values in design pixels and writes them to the view as screen pixels
 * through the shared scaler. Values come from readAttributes or from the setters. Width, height
 * and margins go into the view's layout params, either at once when the view already has params or
 * when the owning view passes new params to applyLayoutParams. Padding goes straight to the view.
 * Horizontal values are always scaled by width and vertical ones by height.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.GonScaler;
import com.dalsaria.gonzalez.R;

/**
 * Holds a view's gon_ sizes in design pixels (1920x1080) and applies them, scaled by the shared
 * GonScaler, to the view's layout params and padding. Integer.MIN_VALUE means "not given".
 */
public class ViewHelper {

    /**
     * Host whose params and padding are changed; the text subclass casts it to TextView.
     */
    protected View view;
    /**
     * A single shared instance, so every helper scales with the same screen metrics.
     */
    protected GonScaler scaler;

    /**
     * These start unset, so a view built without attributes changes nothing until a setter runs.
     */
    private int gonWidth = Integer.MIN_VALUE;
    private int gonHeight = Integer.MIN_VALUE;
    private int gonMarginLeft = Integer.MIN_VALUE;
    private int gonMarginTop = Integer.MIN_VALUE;
    private int gonMarginRight = Integer.MIN_VALUE;
    private int gonMarginBottom = Integer.MIN_VALUE;
    private int gonPaddingLeft = Integer.MIN_VALUE;
    private int gonPaddingTop = Integer.MIN_VALUE;
    private int gonPaddingRight = Integer.MIN_VALUE;
    private int gonPaddingBottom = Integer.MIN_VALUE;

    public ViewHelper(View view) {
        this.view = view;
        this.scaler = GonScaler.getInstance();
        // The scaler keeps the first metrics it is given; the first Gon view made sets it up.
        scaler.init(view.getResources().getDisplayMetrics());
    }

    public void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.GonView);
        gonWidth = typedArray.getInt(R.styleable.GonView_gon_layout_width, Integer.MIN_VALUE);
        gonHeight = typedArray.getInt(R.styleable.GonView_gon_layout_height, Integer.MIN_VALUE);
        // The shorthand is the default for each side. A margin of 20 with marginLeft 40 gives 40
        // on the left and 20 on the other three; with neither given, a side stays unset.
        int margin = typedArray.getInt(R.styleable.GonView_gon_layout_margin, Integer.MIN_VALUE);
        gonMarginLeft = typedArray.getInt(R.styleable.GonView_gon_layout_marginLeft, margin);
        gonMarginTop = typedArray.getInt(R.styleable.GonView_gon_layout_marginTop, margin);
        gonMarginRight = typedArray.getInt(R.styleable.GonView_gon_layout_marginRight, margin);
        gonMarginBottom = typedArray.getInt(R.styleable.GonView_gon_layout_marginBottom, margin);
        // Padding follows the same fallback as margins.
        int padding = typedArray.getInt(R.styleable.GonView_gon_padding, Integer.MIN_VALUE);
        gonPaddingLeft = typedArray.getInt(R.styleable.GonView_gon_paddingLeft, padding);
        gonPaddingTop = typedArray.getInt(R.styleable.GonView_gon_paddingTop, padding);
        gonPaddingRight = typedArray.getInt(R.styleable.GonView_gon_paddingRight, padding);
        gonPaddingBottom = typedArray.getInt(R.styleable.GonView_gon_paddingBottom, padding);
        typedArray.recycle();
        // Padding is written now because it lives on the view itself; sizes and margins need
        // params, which may not exist yet.
        applyPadding();
    }

    /**
     * Writes the stored sizes into the params. Negative sizes (match_parent, wrap_content) pass
     * through unscaled.
     */
    public void applyLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // With nothing to write into, the stored values stay for the next call.
        if (layoutParams == null) {
            return;
        }
        if (gonWidth != Integer.MIN_VALUE) {
            // Example: -1 (match_parent) stays -1, while 960 becomes scaler.scaleWidth(960). Zero
            // is scaled, not passed through.
            layoutParams.width = gonWidth < 0 ? gonWidth : scaler.scaleWidth(gonWidth);
        }
        if (gonHeight != Integer.MIN_VALUE) {
            layoutParams.height = gonHeight < 0 ? gonHeight : scaler.scaleHeight(gonHeight);
        }
        // Plain LayoutParams have no margin fields, so stored margins are skipped for them and
        // stay stored.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            if (gonMarginLeft != Integer.MIN_VALUE) params.leftMargin = scaler.scaleWidth(gonMarginLeft);
            if (gonMarginTop != Integer.MIN_VALUE) params.topMargin = scaler.scaleHeight(gonMarginTop);
            if (gonMarginRight != Integer.MIN_VALUE) params.rightMargin = scaler.scaleWidth(gonMarginRight);
            if (gonMarginBottom != Integer.MIN_VALUE) params.bottomMargin = scaler.scaleHeight(gonMarginBottom);
        }
    }

    /**
     * Applies at once when the view already has params; otherwise applyLayoutParams does it when
     * the view gets them.
     */
    private void applyNow() {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            applyLayoutParams(layoutParams);
            // Setting the params back makes the view request a new layout. For a Gon view this
            // goes through its setLayoutParams override, which runs applyLayoutParams again with
            // the same result.
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Unset sides keep the view's current padding, so android:padding on those sides survives.
     */
    private void applyPadding() {
        view.setPadding(
                gonPaddingLeft != Integer.MIN_VALUE ? scaler.scaleWidth(gonPaddingLeft) : view.getPaddingLeft(),
                gonPaddingTop != Integer.MIN_VALUE ? scaler.scaleHeight(gonPaddingTop) : view.getPaddingTop(),
                gonPaddingRight != Integer.MIN_VALUE ? scaler.scaleWidth(gonPaddingRight) : view.getPaddingRight(),
                gonPaddingBottom != Integer.MIN_VALUE ? scaler.scaleHeight(gonPaddingBottom) : view.getPaddingBottom());
    }

    /**
     * The raw design-pixel value, or Integer.MIN_VALUE when unset.
     */
    public int getGonWidth() {
        return gonWidth;
    }

    /**
     * Passing Integer.MIN_VALUE marks the width unset; applyLayoutParams then leaves the params
     * width as it is rather than resetting it.
     */
    public void setGonWidth(int gonWidth) {
        this.gonWidth = gonWidth;
        applyNow();
    }

    public int getGonHeight() {
        return gonHeight;
    }

    public void setGonHeight(int gonHeight) {
        this.gonHeight = gonHeight;
        applyNow();
    }

    /**
     * Sets both values before one applyNow, so the params are updated once.
     */
    public void setGonSize(int gonWidth, int gonHeight) {
        this.gonWidth = gonWidth;
        this.gonHeight = gonHeight;
        applyNow();
    }

    public void setGonMargin(int gonMargin) {
        setGonMargin(gonMargin, gonMargin, gonMargin, gonMargin);
    }

    /**
     * One applyNow covers all four sides.
     */
    public void setGonMargin(int gonMarginLeft, int gonMarginTop, int gonMarginRight, int gonMarginBottom) {
        this.gonMarginLeft = gonMarginLeft;
        this.gonMarginTop = gonMarginTop;
        this.gonMarginRight = gonMarginRight;
        this.gonMarginBottom = gonMarginBottom;
        applyNow();
    }

    public int getGonMarginLeft() {
        return gonMarginLeft;
    }

    /**
     * Changes only the left margin; the other sides keep their stored values.
     */
    public void setGonMarginLeft(int gonMarginLeft) {
        this.gonMarginLeft = gonMarginLeft;
        applyNow();
    }

    public int getGonMarginTop() {
        return gonMarginTop;
    }

    public void setGonMarginTop(int gonMarginTop) {
        this.gonMarginTop = gonMarginTop;
        applyNow();
    }

    public int getGonMarginRight() {
        return gonMarginRight;
    }

    public void setGonMarginRight(int gonMarginRight) {
        this.gonMarginRight = gonMarginRight;
        applyNow();
    }

    public int getGonMarginBottom() {
        return gonMarginBottom;
    }

    public void setGonMarginBottom(int gonMarginBottom) {
        this.gonMarginBottom = gonMarginBottom;
        applyNow();
    }

    public void setGonPadding(int gonPadding) {
        setGonPadding(gonPadding, gonPadding, gonPadding, gonPadding);
    }

    /**
     * Padding goes straight to the view, so it works even before the view has layout params.
     */
    public void setGonPadding(int gonPaddingLeft, int gonPaddingTop, int gonPaddingRight, int gonPaddingBottom) {
        this.gonPaddingLeft = gonPaddingLeft;
        this.gonPaddingTop = gonPaddingTop;
        this.gonPaddingRight = gonPaddingRight;
        this.gonPaddingBottom = gonPaddingBottom;
        applyPadding();
    }

    public int getGonPaddingLeft() {
        return gonPaddingLeft;
    }

    /**
     * Integer.MIN_VALUE here makes applyPadding keep the view's current left padding.
     */
    public void setGonPaddingLeft(int gonPaddingLeft) {
        this.gonPaddingLeft = gonPaddingLeft;
        applyPadding();
    }

    public int getGonPaddingTop() {
        return gonPaddingTop;
    }

    public void setGonPaddingTop(int gonPaddingTop) {
        this.gonPaddingTop = gonPaddingTop;
        applyPadding();
    }

    public int getGonPaddingRight() {
        return gonPaddingRight;
    }

    public void setGonPaddingRight(int gonPaddingRight) {
        this.gonPaddingRight = gonPaddingRight;
        applyPadding();
    }

    public int getGonPaddingBottom() {
        return gonPaddingBottom;
    }

    /**
     * Each single-side setter re-applies all four sides, writing the unchanged ones again with the
     * same scaled values.
     */
    public void setGonPaddingBottom(int gonPaddingBottom) {
        this.gonPaddingBottom = gonPaddingBottom;
        applyPadding();
    }
}
