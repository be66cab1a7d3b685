/*
 * A Lottie animation view that implements GonSetter by forwarding every size, margin and padding
 * getter and setter to a ViewHelper built over itself. Each constructor creates the helper and
 * points image assets at the shared Lottie image folder. The constructors that receive an
 * AttributeSet then let the helper read it, which has to follow init because the helper does not
 * exist before. setLayoutParams passes the params through the helper before the base class stores
 * them.
 */
package com.dalsaria.standard.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.gonzalez.GonSetter;
import com.dalsaria.gonzalez.view.ViewHelper;
import com.dalsaria.standard.live.util.LottieHelper;

public class GonLottieAnimationView extends LottieAnimationView implements GonSetter {
    /**
     * Holds the Gon values; this class keeps none of its own.
     */
    private ViewHelper delegate;

    public GonLottieAnimationView(Context context) {
        super(context);
        init();
    }

    public GonLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Runs after init has created delegate; the one-argument constructor has no attributes to
        // read.
        delegate.readAttributes(context, attrs);
    }

    public GonLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        delegate.readAttributes(context, attrs);
    }

    private void init() {
        this.delegate = new ViewHelper(this);
        // Images referenced by an animation are resolved from this folder, the same one
        // NetSpeedLoadingView sets on its Lottie view.
        setImageAssetsFolder(LottieHelper.getLottieImageFolder());
    }

    /**
     * The getters below only return what delegate holds; nothing is computed here.
     */
    public int getGonHeight() {
        return delegate.getGonHeight();
    }

    public int getGonMarginBottom() {
        return delegate.getGonMarginBottom();
    }

    public int getGonMarginLeft() {
        return delegate.getGonMarginLeft();
    }

    public int getGonMarginRight() {
        return delegate.getGonMarginRight();
    }

    public int getGonMarginTop() {
        return delegate.getGonMarginTop();
    }

    public int getGonPaddingBottom() {
        return delegate.getGonPaddingBottom();
    }

    public int getGonPaddingLeft() {
        return delegate.getGonPaddingLeft();
    }

    public int getGonPaddingRight() {
        return delegate.getGonPaddingRight();
    }

    public int getGonPaddingTop() {
        return delegate.getGonPaddingTop();
    }

    public int getGonWidth() {
        return delegate.getGonWidth();
    }

    @Override
    public void setGonHeight(int gonHeight) {
        delegate.setGonHeight(gonHeight);
    }

    /**
     * Single-value form of the four-sided setGonMargin below; how it maps to each side is up to
     * the helper.
     */
    public void setGonMargin(int gonMargin) {
        delegate.setGonMargin(gonMargin);
    }

    public void setGonMargin(int gonMarginLeft, int gonMarginTop, int gonMarginRight, int gonMarginBottom) {
        delegate.setGonMargin(gonMarginLeft, gonMarginTop, gonMarginRight, gonMarginBottom);
    }

    public void setGonMarginBottom(int gonMarginBottom) {
        delegate.setGonMarginBottom(gonMarginBottom);
    }

    public void setGonMarginLeft(int gonMarginLeft) {
        delegate.setGonMarginLeft(gonMarginLeft);
    }

    public void setGonMarginRight(int gonMarginRight) {
        delegate.setGonMarginRight(gonMarginRight);
    }

    public void setGonMarginTop(int gonMarginTop) {
        delegate.setGonMarginTop(gonMarginTop);
    }

    /**
     * Single-value form of the four-sided setGonPadding below, likewise left to the helper.
     */
    public void setGonPadding(int gonPadding) {
        delegate.setGonPadding(gonPadding);
    }

    public void setGonPadding(int gonPaddingLeft, int gonPaddingTop, int gonPaddingRight, int gonPaddingBottom) {
        delegate.setGonPadding(gonPaddingLeft, gonPaddingTop, gonPaddingRight, gonPaddingBottom);
    }

    public void setGonPaddingBottom(int gonPaddingBottom) {
        delegate.setGonPaddingBottom(gonPaddingBottom);
    }

    public void setGonPaddingLeft(int gonPaddingLeft) {
        delegate.setGonPaddingLeft(gonPaddingLeft);
    }

    public void setGonPaddingRight(int gonPaddingRight) {
        delegate.setGonPaddingRight(gonPaddingRight);
    }

    public void setGonPaddingTop(int gonPaddingTop) {
        delegate.setGonPaddingTop(gonPaddingTop);
    }

    @Override
    public void setGonSize(int gonWidth, int gonHeight) {
        delegate.setGonSize(gonWidth, gonHeight);
    }

    @Override
    public void setGonWidth(int gonWidth) {
        delegate.setGonWidth(gonWidth);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The helper gets the params before super stores them, so any change it makes is already
        // in place when the view is laid out.
        delegate.applyLayoutParams(params);
        super.setLayoutParams(params);
    }

}
