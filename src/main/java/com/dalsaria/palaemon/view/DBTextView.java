/*
 * A GonTextView whose focus styling and key handling live in a ViewFocusDelegate. Each constructor
 * creates the delegate and, when XML attributes are given, loads them into it. The style getters,
 * the key listener and the up-focus view all go to that delegate, and the view itself keeps no
 * copy. The marquee overrides only call the TextView behaviour.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.delegate.ViewFocusDelegate;
import com.dalsaria.palaemon.listener2.FocusStyleProvider;
import com.dalsaria.palaemon.listener2.PalaemonKeyListener;
import com.dalsaria.palaemon.resource.ViewState;

public class DBTextView extends GonTextView implements FocusStyleProvider {
    /**
     * Package-private and created in init(). Every setter and getter below goes through it, so it
     * must exist before any of them is called.
     */
    ViewFocusDelegate mPalaemonFocusViewSystemDelegate;

    public DBTextView(Context context) {
        super(context);
        // Without an AttributeSet, no attributes are loaded and the delegate keeps the values it
        // starts with.
        init();
    }

    public DBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Must come after init(); otherwise the delegate field would still be null here.
        mPalaemonFocusViewSystemDelegate.loadAttributes(context, attrs);
    }

    public DBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mPalaemonFocusViewSystemDelegate.loadAttributes(context, attrs);
    }

    /**
     * Called first in every constructor, so the delegate is ready before attributes are read.
     */
    private void init() {
        mPalaemonFocusViewSystemDelegate = new ViewFocusDelegate(this);
    }

    /**
     * Opens the framework's marquee start and stop to callers; TextView.setSelected calls them too.
     */
    @Override
    public void startMarquee() {
        super.startMarquee();
    }

    @Override
    public void stopMarquee() {
        super.stopMarquee();
    }

    @Override
    public ViewState getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }

    public void setOnPalaemonKeyListener(PalaemonKeyListener keyListener) {
        // The listener is stored only in the delegate; when it is called is decided there.
        mPalaemonFocusViewSystemDelegate.setKeyListener(keyListener);
    }

    public void setFocusUpView(View view) {
        // The given view is kept by the delegate; this class does no focus handling of its own.
        mPalaemonFocusViewSystemDelegate.setUpView(view);
    }
}
