/*
 * Gives a TextView gon_ sizing through a TextViewHelper, which scales layout size, margins,
 * padding, text size, compound drawables and max width or height from design pixels. Constructors
 * build the helper and read the XML. The setters and setGonTextSize push values at once, and
 * setLayoutParams re-applies all stored values before the TextView keeps the params.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.gonzalez.GonSetter;

/**
 * TextView that takes gon_ sizes in design pixels through its TextViewHelper.
 */
public class GonTextView extends TextView implements GonSetter {
    private TextViewHelper delegate;

    /**
     * Without attributes, nothing is scaled until a setter runs.
     */
    public GonTextView(Context context) {
        super(context);
        init();
    }

    public GonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        delegate.readAttributes(context, attrs);
    }

    public GonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        delegate.readAttributes(context, attrs);
    }

    private void init() {
        delegate = new TextViewHelper(this);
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

    /**
     * Sets the text size in design pixels, scaled by the screen height.
     */
    public void setGonTextSize(int gonTextSize) {
        // An argument of Integer.MIN_VALUE is ignored and leaves the current size in place.
        delegate.applyTextSize(gonTextSize);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        delegate.applyLayoutParams(params);
        super.setLayoutParams(params);
    }
}
