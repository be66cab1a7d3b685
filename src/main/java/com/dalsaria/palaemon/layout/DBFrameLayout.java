/*
 * A frame layout that combines gon_ sizing from its parent class with a ViewGroupFocusDelegate for
 * focus styling. The parent constructor reads the sizing attributes first. The delegate is then
 * created and loads its own attributes from the same set, and it answers for the focus ratio and
 * background state.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.palaemon.delegate.ViewGroupFocusDelegate;
import com.dalsaria.palaemon.listener2.FocusStyleProvider;
import com.dalsaria.palaemon.resource.ViewState;

/**
 * Frame layout under the Palaemon focus system: the pal_focus_* targets given in XML are taken
 * on the D-pad keys.
 */
public class DBFrameLayout extends GonFrameLayout implements FocusStyleProvider {
    /**
     * Package-visible and created in every constructor, so it is never null after construction.
     */
    ViewGroupFocusDelegate mBasePalaemonFocusViewGroupSystemDelegate;

    public DBFrameLayout(Context context) {
        super(context);
        init();
    }

    public DBFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mBasePalaemonFocusViewGroupSystemDelegate.loadAttributes(context, attrs);
    }

    public DBFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mBasePalaemonFocusViewGroupSystemDelegate.loadAttributes(context, attrs);
    }

    private void init() {
        mBasePalaemonFocusViewGroupSystemDelegate = new ViewGroupFocusDelegate(this);
    }

    @Override
    public float getOnFocusRatio() {
        // Forwarded as it is; this layout keeps no copy.
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusRatio();
    }

    @Override
    public ViewState getOnFocusBgRes() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusBgRes();
    }
}
