/*
 * Extends the base sizing helper with text settings for TextView hosts. readAttributes first lets
 * the base class read layout size, margins and padding. It then stores the text size, the drawable
 * width, height and padding, the four XML drawables and the max width and height, using
 * Integer.MIN_VALUE for each absent number. applyLayoutParams later pushes all of them into the
 * view, and the public apply methods can also be called directly. Every apply step does nothing
 * when the host is not a TextView.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.gonzalez.R;

/**
 * Applies gon_ text attributes (text size, compound drawables, max width and max height) to a
 * TextView. Each is scaled from design pixels with the shared scaler.
 */
public class TextViewHelper extends ViewHelper {

    /**
     * Shared by all four drawables: one width, height and padding in design pixels serve every
     * side.
     */
    private int drawableWidth;
    private int drawableHeight;
    private int drawablePadding;

    /**
     * Design-pixel text size from XML; Integer.MIN_VALUE when absent.
     */
    private int textSize;

    /**
     * Null for a side with no android:drawable* attribute, and applyLayoutParams then leaves that
     * side alone.
     */
    private Drawable drawableLeft;
    private Drawable drawableTop;
    private Drawable drawableRight;
    private Drawable drawableBottom;

    /**
     * Read as plain numbers; the width limit is scaled by screen width and the height limit by
     * screen height.
     */
    private int layoutMaxWidth;
    private int layoutMaxHeight;

    public TextViewHelper(View view) {
        super(view);
    }

    @Override
    public void applyLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // The base layout params go first, and the text-specific values below are applied after
        // them.
        super.applyLayoutParams(layoutParams);
        // A host that is not a TextView keeps only the base layout values.
        if (view instanceof TextView) {
            applyTextSize(textSize);
            // Each apply call sets its own side and keeps the other three.
            if (drawableLeft != null)
                applyLeftDrawable(drawableLeft, drawablePadding, drawableWidth, drawableHeight);
            if (drawableTop != null)
                applyTopDrawable(drawableTop, drawablePadding, drawableWidth, drawableHeight);
            if (drawableRight != null)
                applyRightDrawable(drawableRight, drawablePadding, drawableWidth, drawableHeight);
            // A TextView keeps one compound padding for all sides, so the last side applied sets
            // it. With a left and a bottom drawable, the padding ends up scaled by height, from
            // the bottom call.
            if (drawableBottom != null)
                applyBottomDrawable(drawableBottom, drawablePadding, drawableWidth, drawableHeight);

            applyMaxWidth(layoutMaxWidth);
            applyMaxHeight(layoutMaxHeight);
        }
    }

    public void applyBottomDrawable(Drawable drawable, int paddingDimen, int widthDimen, int heightDimen) {
        // Integer.MIN_VALUE means the attribute was absent. A drawable is applied only when its
        // padding, width and height are all given.
        if (paddingDimen == Integer.MIN_VALUE || widthDimen == Integer.MIN_VALUE || heightDimen == Integer.MIN_VALUE) {
            return;
        }
        // Bounds must be set because setCompoundDrawables uses the drawable's current bounds
        // rather than its intrinsic size. A width of 40 and a height of 30 give a rectangle from
        // 0,0 to the scaled 40 by the scaled 30.
        if (drawable != null)
            drawable.setBounds(0, 0, scaler.scaleWidth(widthDimen), scaler.scaleHeight(heightDimen));
        // Padding for top and bottom drawables lies along the vertical axis, so it is scaled by
        // height. Left and right padding are scaled by width.
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablePadding(scaler.scaleHeight(paddingDimen));
            // getCompoundDrawables returns left, top, right and bottom, so only index 3 is
            // replaced and the other sides keep what is already set.
            Drawable[] sides = ((TextView) view).getCompoundDrawables();
            ((TextView) view).setCompoundDrawables(sides[0], sides[1], sides[2], drawable);
        }
    }

    /**
     * Same steps as the bottom case, except that the padding is scaled by width and the drawable
     * goes into slot 0.
     */
    public void applyLeftDrawable(Drawable drawable, int paddingDimen, int widthDimen, int heightDimen) {
        if (paddingDimen == Integer.MIN_VALUE || widthDimen == Integer.MIN_VALUE || heightDimen == Integer.MIN_VALUE) {
            return;
        }
        // A null drawable still passes the size check and clears the left side.
        if (drawable != null)
            drawable.setBounds(0, 0, scaler.scaleWidth(widthDimen), scaler.scaleHeight(heightDimen));
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablePadding(scaler.scaleWidth(paddingDimen));
            Drawable[] sides = ((TextView) view).getCompoundDrawables();
            ((TextView) view).setCompoundDrawables(drawable, sides[1], sides[2], sides[3]);
        }
    }

    /**
     * Right side: slot 2, with the padding scaled by width.
     */
    public void applyRightDrawable(Drawable drawable, int paddingDimen, int widthDimen, int heightDimen) {
        if (paddingDimen == Integer.MIN_VALUE || widthDimen == Integer.MIN_VALUE || heightDimen == Integer.MIN_VALUE) {
            return;
        }
        if (drawable != null)
            drawable.setBounds(0, 0, scaler.scaleWidth(widthDimen), scaler.scaleHeight(heightDimen));
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablePadding(scaler.scaleWidth(paddingDimen));
            Drawable[] sides = ((TextView) view).getCompoundDrawables();
            ((TextView) view).setCompoundDrawables(sides[0], sides[1], drawable, sides[3]);
        }
    }

    /**
     * Top side: slot 1, with the padding scaled by height like the bottom side.
     */
    public void applyTopDrawable(Drawable drawable, int paddingDimen, int widthDimen, int heightDimen) {
        if (paddingDimen == Integer.MIN_VALUE || widthDimen == Integer.MIN_VALUE || heightDimen == Integer.MIN_VALUE) {
            return;
        }
        if (drawable != null)
            drawable.setBounds(0, 0, scaler.scaleWidth(widthDimen), scaler.scaleHeight(heightDimen));
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablePadding(scaler.scaleHeight(paddingDimen));
            Drawable[] sides = ((TextView) view).getCompoundDrawables();
            ((TextView) view).setCompoundDrawables(sides[0], drawable, sides[2], sides[3]);
        }
    }

    public void applyMaxHeight(int maxHeightDimen) {
        // Skipped when the max-height attribute was not given, which leaves the TextView's own
        // value in place.
        if (maxHeightDimen == Integer.MIN_VALUE) return;
        if (view instanceof TextView) {
            ((TextView) view).setMaxHeight(scaler.scaleHeight(maxHeightDimen));
        }
    }

    /**
     * Mirrors applyMaxHeight, but scales the limit by screen width.
     */
    public void applyMaxWidth(int maxWidthDimen) {
        if (maxWidthDimen == Integer.MIN_VALUE) return;
        if (view instanceof TextView) {
            ((TextView) view).setMaxWidth(scaler.scaleWidth(maxWidthDimen));
        }
    }

    /**
     * The int size is scaled as a height ratio and set in pixels, not sp.
     */
    public void applyTextSize(int textSizeDimen) {
        // Integer.MIN_VALUE, the value stored when gon_textSize is absent, leaves the current text
        // size.
        if (textSizeDimen == Integer.MIN_VALUE) return;
        if (view instanceof TextView) {
            scaler.setAdaptiveTextSize(view, textSizeDimen);
        }
    }

    @Override
    public void readAttributes(Context context, AttributeSet attributeSet) {
        // The base read also applies padding before the text values below are stored.
        super.readAttributes(context, attributeSet);
        // Sizes are read with getInt, so gon_ values are plain design-pixel numbers, not dimension
        // resources.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.GonView);
        // The styleable is obtained a second time because the base class has already recycled its
        // own array.
        textSize = typedArray.getInt(R.styleable.GonView_gon_textSize, Integer.MIN_VALUE);
        drawableWidth = typedArray.getInt(R.styleable.GonView_gon_drawableWidth, Integer.MIN_VALUE);
        drawableHeight = typedArray.getInt(R.styleable.GonView_gon_drawableHeight, Integer.MIN_VALUE);
        drawablePadding = typedArray.getInt(R.styleable.GonView_gon_drawablePadding, Integer.MIN_VALUE);

        // The standard android drawable attributes are read here too. Without gon width, height
        // and padding, this helper does not apply them.
        drawableLeft = typedArray.getDrawable(R.styleable.GonView_android_drawableLeft);
        drawableTop = typedArray.getDrawable(R.styleable.GonView_android_drawableTop);
        drawableRight = typedArray.getDrawable(R.styleable.GonView_android_drawableRight);
        drawableBottom = typedArray.getDrawable(R.styleable.GonView_android_drawableBottom);

        // None of these values reach the view here; they wait for applyLayoutParams.
        layoutMaxWidth = typedArray.getInt(R.styleable.GonView_gon_layout_max_width, Integer.MIN_VALUE);
        layoutMaxHeight = typedArray.getInt(R.styleable.GonView_gon_layout_max_height, Integer.MIN_VALUE);
        // Recycled only after every attribute has been read; the array must not be read
        // afterwards.
        typedArray.recycle();
    }
}
