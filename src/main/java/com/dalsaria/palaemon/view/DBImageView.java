/*
 * An image view that adds remote-style directional focus handling by forwarding every
 * focus-related call to a ViewFocusDelegate bound to this view. Each constructor first builds the
 * delegate. The constructors that receive an AttributeSet then let it read layout attributes, so
 * the delegate exists before any setter or move call can run. Neighbour targets, focus background
 * states, focus ratio and listeners all live in the delegate, and the getters read them back from
 * it to satisfy FocusStyleProvider.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.palaemon.delegate.ViewFocusDelegate;
import com.dalsaria.palaemon.listener2.FocusStyleProvider;
import com.dalsaria.palaemon.listener2.PalaemonFocusListener;
import com.dalsaria.palaemon.listener2.PalaemonKeyListener;
import com.dalsaria.palaemon.resource.ViewState;

public class DBImageView extends GonImageView implements FocusStyleProvider {
    /**
     * Created once per instance in init(); every public method dereferences it, so it is non-null
     * once a constructor has returned.
     */
    ViewFocusDelegate mPalaemonFocusViewSystemDelegate;
    public DBImageView(Context context) {
        // Passes null attributes and never calls loadAttributes, so the delegate keeps its own
        // defaults.
        super(context, null);
        init();
    }

    public DBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Must come after init(), because it calls into the delegate created there.
        mPalaemonFocusViewSystemDelegate.loadAttributes(context, attrs);
    }

    public DBImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mPalaemonFocusViewSystemDelegate.loadAttributes(context, attrs);
    }

    private void init() {
        mPalaemonFocusViewSystemDelegate = new ViewFocusDelegate(this);
    }

    public void requestPalaemonFocus() {
        // Focus is requested through the delegate's focusHost rather than by calling requestFocus
        // on this view directly.
        mPalaemonFocusViewSystemDelegate.focusHost();
    }

    public void setOnFocusBgRes(ViewState backGroundStates) {
        mPalaemonFocusViewSystemDelegate.setFocusBgRes(backGroundStates);
    }

    @Override
    public ViewState getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    public void setOnFocusRatio(float focusRatio) {
        mPalaemonFocusViewSystemDelegate.setFocusRatio(focusRatio);
    }

    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener focusListener) {
        mPalaemonFocusViewSystemDelegate.setFocusListener(focusListener);
    }

    public void setOnPalaemonKeyListener(PalaemonKeyListener keyListener) {
        mPalaemonFocusViewSystemDelegate.setKeyListener(keyListener);
    }

    /**
     * Each direction has an id setter and a view setter, and both only store the target in the
     * delegate; this class adds no rule about which one wins.
     */
    public void setFocusUpId(int viewId) {
        mPalaemonFocusViewSystemDelegate.setUpId(viewId);
    }

    public void setFocusUpView(View view) {
        mPalaemonFocusViewSystemDelegate.setUpView(view);
    }

    public void setFocusRightId(int viewId) {
        mPalaemonFocusViewSystemDelegate.setRightId(viewId);
    }

    public void setFocusRightView(View view) {
        mPalaemonFocusViewSystemDelegate.setRightView(view);
    }

    public void setFocusLeftId(int viewId) {
        mPalaemonFocusViewSystemDelegate.setLeftId(viewId);
    }

    public void setFocusLeftView(View view) {
        mPalaemonFocusViewSystemDelegate.setLeftView(view);
    }

    public void setFocusDownId(int viewId) {
        mPalaemonFocusViewSystemDelegate.setDownId(viewId);
    }

    public void setFocusDownView(View view) {
        mPalaemonFocusViewSystemDelegate.setDownView(view);
    }

    /**
     * The four move methods return the delegate's boolean unchanged and add no logic of their own.
     */
    public boolean up(){
        return mPalaemonFocusViewSystemDelegate.moveUp();
    }
    public boolean down(){
        return mPalaemonFocusViewSystemDelegate.moveDown();
    }
    public boolean left(){
        return mPalaemonFocusViewSystemDelegate.moveLeft();
    }
    public boolean right(){
        return mPalaemonFocusViewSystemDelegate.moveRight();
    }
}
