/*
 * Gives a Button the gon_ sizing of TextViewHelper: layout size, margins, padding, text size,
 * sized compound drawables and max width or height. The helper is made in each constructor before
 * attributes are read, and every setLayoutParams call re-applies the stored values before the
 * Button keeps the params.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalsaria.gonzalez.GonSetter;

/**
 * Button that takes gon_ sizes in design pixels through its TextViewHelper.
 */
public class GonButton extends Button implements GonSetter {
    private TextViewHelper delegate;

    public GonButton(Context context) {
        super(context);
        init();
    }

    public GonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        delegate.readAttributes(context, attrs);
    }

    public GonButton(Context context, AttributeSet attrs, int defStyleAttr) {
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

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Runs on every params change, so the text size and drawables are set again each time.
        delegate.applyLayoutParams(params);
        super.setLayoutParams(params);
    }
}
