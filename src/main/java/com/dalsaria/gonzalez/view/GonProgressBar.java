/*
 * Lets a ProgressBar take gon_ layout size, margins and padding in design pixels. A ViewHelper
 * built in each constructor holds the values. Setters store them and re-apply them through the
 * current params, and setLayoutParams scales them into any new params.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalsaria.gonzalez.GonSetter;

/**
 * ProgressBar that takes gon_ sizes in design pixels through its ViewHelper.
 */
public class GonProgressBar extends ProgressBar implements GonSetter {
    private ViewHelper delegate;

    public GonProgressBar(Context context) {
        super(context);
        init();
    }

    /**
     * The helper must exist before readAttributes, so init comes first.
     */
    public GonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        delegate.readAttributes(context, attrs);
    }

    public GonProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        delegate.readAttributes(context, attrs);
    }

    private void init() {
        delegate = new ViewHelper(this);
    }

    @Override
    public void setGonHeight(int gonHeight) {
        delegate.setGonHeight(gonHeight);
    }

    @Override
    public void setGonWidth(int gonWidth) {
        delegate.setGonWidth(gonWidth);
    }

    @Override
    public void setGonSize(int gonWidth, int gonHeight) {
        delegate.setGonSize(gonWidth, gonHeight);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // A stored value of Integer.MIN_VALUE leaves the matching params field untouched.
        delegate.applyLayoutParams(params);
        super.setLayoutParams(params);
    }
}
