/*
 * A GonButton that hands all its focus styling to a ViewFocusDelegate. Each constructor creates
 * the delegate first and then lets it read the XML attributes. The two getters of
 * FocusStyleProvider forward to the delegate, so the focus background and focus ratio come from
 * the delegate.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.palaemon.delegate.ViewFocusDelegate;
import com.dalsaria.palaemon.listener2.FocusStyleProvider;
import com.dalsaria.palaemon.resource.ViewState;

public class DBButton extends GonButton implements FocusStyleProvider {
    /**
     * Package-private and set once per instance by init(). Every FocusStyleProvider call goes
     * through it.
     */
    ViewFocusDelegate mPalaemonFocusViewSystemDelegate;

    public DBButton(Context context) {
        super(context);
        // The code-only constructor does not call loadAttributes, so the delegate keeps the values
        // it starts with.
        init();
    }

    public DBButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // This must follow init(): the delegate field is null until init() runs.
        mPalaemonFocusViewSystemDelegate.loadAttributes(context, attrs);
    }

    public DBButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mPalaemonFocusViewSystemDelegate.loadAttributes(context, attrs);
    }

    /**
     * Shared by all constructors, so the delegate always exists before any constructor body uses
     * it.
     */
    private void init() {
        mPalaemonFocusViewSystemDelegate = new ViewFocusDelegate(this);
    }

    @Override
    public ViewState getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }
}
