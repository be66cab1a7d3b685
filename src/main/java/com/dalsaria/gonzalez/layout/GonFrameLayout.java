/*
 * FrameLayout whose sizing goes through a ViewHelper delegate. Every constructor creates the
 * helper and, when XML attributes are given, lets it read them. The setGon methods forward sizes
 * to the helper, and setLayoutParams gives the helper the params before the superclass stores
 * them.
 */
package com.dalsaria.gonzalez.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.gonzalez.GonSetter;
import com.dalsaria.gonzalez.view.ViewHelper;

/**
 * FrameLayout that takes gon_ sizes in design pixels through its ViewHelper.
 */
public class GonFrameLayout extends FrameLayout implements GonSetter {
    private ViewHelper delegate;

    public GonFrameLayout(Context context) {
        super(context);
        init();
    }

    public GonFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        delegate.readAttributes(context, attrs);
    }

    public GonFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        delegate.readAttributes(context, attrs);
    }

    /**
     * The four-argument form matches FrameLayout's, which exists from API 21 onward.
     */
    public GonFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        delegate.readAttributes(context, attrs);
    }

    /**
     * Runs right after super in every constructor, because readAttributes needs delegate to exist
     * already.
     */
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
        // The helper handles the params object first, so what it changes on it is applied in this
        // same call.
        delegate.applyLayoutParams(params);
        super.setLayoutParams(params);
    }
}
