/*
 * A linear layout that adds D-pad focus control on top of its base class. A
 * ViewGroupFocusDelegate, always created, holds the direction targets, key and focus listeners,
 * and focus style. A FocusDelegate, created only when the animation config is ready, sees every
 * key event and takes the scale and focus listeners. Most public methods just forward to one of
 * these, and those bound for the FocusDelegate do nothing when it was not created. A block-focus
 * mode makes the whole layout one focusable stop, with requestFocus, focusSearch and
 * requestChildFocus switching descendant focusability so focus can enter a child and the layout is
 * sealed again afterwards.
 */
package com.dalsaria.palaemon.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.animation.AnimationConfig;
import com.dalsaria.palaemon.delegate.FocusDelegate;
import com.dalsaria.palaemon.delegate.ViewGroupFocusDelegate;
import com.dalsaria.palaemon.listener2.FocusStyleProvider;
import com.dalsaria.palaemon.listener2.PalaemonFocusListener;
import com.dalsaria.palaemon.listener2.PalaemonKeyListener;
import com.dalsaria.palaemon.resource.ViewState;

/**
 * Customize the basic implementation of ViewGroup
 * <br><br>This class uses two focus control systems internally.
 * <br>The native focus system and the Palaemon customize the focus system.
 * <br><br>Palaemon focus system support many constrol function
 * <br><br>You can use {@link ViewGroupFocusDelegate} to set the navigation target support key operations and other functions.
 * <br><br>You can use {@link FocusDelegate} to manage the child view animation of the ViewGroup level.
 *
 */
public class DBLinearLayout extends GonLinearLayout implements FocusStyleProvider {

    /**
     * May be null for the layout's whole life, so every use is guarded.
     */
    private FocusDelegate palaemonFocusMoveDelegate;
    /**
     * Created in init before any attribute is read, so setters and initAttributes can always use
     * it.
     */
    ViewGroupFocusDelegate mBasePalaemonFocusViewGroupSystemDelegate;

    /**
     * Drives the seal-and-open cycle in requestFocus, requestChildFocus and focusSearch.
     */
    private boolean isBlockFocus = false;

    /**
     * Must run before initAttributes, which loads XML values into the group delegate created here.
     */
    private void init() {
        mBasePalaemonFocusViewGroupSystemDelegate = new ViewGroupFocusDelegate(this);

        // The animation delegate exists only if the config was ready when this layout was built. A
        // later change to the config does not add one.
        if (AnimationConfig.getInstance().isReady()) {
            palaemonFocusMoveDelegate = new FocusDelegate(this);
        }
    }

    /**
     * No AttributeSet here, so no XML attributes are read and block focus stays off.
     */
    public DBLinearLayout(Context context) {
        super(context);
        init();
    }

    public DBLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttributes(context, attrs);
    }

    public DBLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DBLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        initAttributes(context, attrs);
    }

    /**
     * set blockfocus state
     *
     * @param blockFocus
     */
    public void setBlockFocus(boolean blockFocus) {
        // Passing true makes the layout itself the focus stop and hides its children from focus.
        isBlockFocus = blockFocus;
        // Passing false only clears the flag; the focusable and descendant settings left by an
        // earlier true call stay as they are.
        if (blockFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * @return 布局块聚焦
     */
    public boolean isBlockFocus() {
        return isBlockFocus;
    }

    /**
     * @param disable
     * @deprecated
     */
    @Deprecated
    public void setScaleBgDisable(boolean disable) {
        // The flag is inverted: passing true turns animation off.
        if (this.palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setAnimationEnabled(!disable);
        }
    }

    /**
     * Does nothing when the animation delegate was not created.
     */
    public void setDrawFocusedBgDisable(boolean disable) {
        if (this.palaemonFocusMoveDelegate != null) {
            this.palaemonFocusMoveDelegate.setFocusSuppressed(disable);
        }
    }

    public void setPalaemonKeyListener(PalaemonKeyListener keyListener) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setKeyListener(keyListener);
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener focusListener) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setFocusListener(focusListener);
    }

    public void setOnFocusedViewScaleListener(FocusDelegate.OnFocusScaleListener altListener) {
        if (this.palaemonFocusMoveDelegate != null) {
            this.palaemonFocusMoveDelegate.setFocusScaleListener(altListener);
        }
    }

    public void setOnGlobalFocusChangedListner(FocusDelegate.OnFocusListener onFocusListener) {
        if (this.palaemonFocusMoveDelegate != null) {
            this.palaemonFocusMoveDelegate.setFocusListener(onFocusListener);
        }
    }

    public void setOnFocusRatio(float ratio) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setFocusRatio(ratio);
    }

    public void setOnFocusBgRes(ViewState resState) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setFocusBgRes(resState);
    }

    /**
     * Both FocusStyleProvider answers are taken from the group delegate, where setOnFocusRatio,
     * setOnFocusBgRes and XML store them.
     */
    @Override
    public float getOnFocusRatio() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusRatio();
    }

    @Override
    public ViewState getOnFocusBgRes() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusBgRes();
    }

    /**
     * 设置
     *
     * @param focusId
     */
    public void setFocusLeftId(int focusId) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setLeftId(focusId);
    }

    public void setFocusLeftView(View view) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setLeftView(view);
    }

    /**
     * 设置
     *
     * @param focusId
     */
    public void setFocusRightId(int focusId) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setRightId(focusId);
    }

    public void setFocusRightView(View view) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setRightView(view);
    }

    /**
     * 设置
     *
     * @param focusId
     */
    public void setFocusUpId(int focusId) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setUpId(focusId);
    }

    public void setFocusUpView(View view) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setUpView(view);
    }

    /**
     * 设置
     *
     * @param focusId
     */
    public void setFocusDownId(int focusId) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setDownId(focusId);
    }

    public void setFocusDownView(View view) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setDownView(view);
    }

    /**
     * Returns the delegate's result: true when focus was sent toward the configured left target.
     */
    public boolean left() {
        return mBasePalaemonFocusViewGroupSystemDelegate.moveLeft();
    }

    public boolean up() {
        return mBasePalaemonFocusViewGroupSystemDelegate.moveUp();
    }

    public boolean right() {
        return mBasePalaemonFocusViewGroupSystemDelegate.moveRight();
    }

    public boolean down() {
        return mBasePalaemonFocusViewGroupSystemDelegate.moveDown();
    }

    /**
     * Reads block focus first, using the current flag as the default, then lets the group delegate
     * read its own attributes from the same set.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            setBlockFocus(typedArray.getBoolean(R.styleable.PalaemonView_pal_focus_block, isBlockFocus));
        } finally {
            typedArray.recycle();
        }
        mBasePalaemonFocusViewGroupSystemDelegate.loadAttributes(context, attrs);

    }

    /**
     * 请求Palaemon系统焦点
     */
    public void requestPalaemonFocus() {
        // Sends focus to this layout through the group delegate rather than through requestFocus
        // directly.
        mBasePalaemonFocusViewGroupSystemDelegate.focusHost();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Called after super, so the animation delegate is told to clear its pending callbacks
        // whenever the layout leaves the window.
        super.onDetachedFromWindow();
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.clearPendingCallbacks();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The animation delegate sees each key event before normal dispatch. Its result is
        // ignored, so it cannot consume the event.
        if (this.palaemonFocusMoveDelegate != null) {
            this.palaemonFocusMoveDelegate.onKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // After a child has taken focus, a blocking layout is sealed again. A later search from
        // outside then treats the layout as one stop instead of reaching into its children.
        super.requestChildFocus(child, focused);
        if (isBlockFocus) {
            this.setFocusable(true);
            this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * When focus is blocked, this layout gives up its own focusability
     * <br>so that its child views can take the focus
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // When blocking, the layout stops being focusable and opens its children first, so super
        // hands focus on to a child instead of keeping it.
        if (isBlockFocus) {
            this.setFocusable(false);
            this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * When focus is blocked, lets the child views take part in the search again
     * <br>and unblocks every ancestor of the found view
     */
    @Override
    public View focusSearch(View v, int direction) {
        // A sealed layout must open its children before searching, or super could never return one
        // of them as the next focus.
        if (isBlockFocus) {
            this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            View result = super.focusSearch(v, direction);
            //Walk up from the found view and unblock any ancestor that blocks its descendants
            View viewGroup = result;
            // The search result may be null, in which case the loop is skipped and null is
            // returned.
            while (viewGroup != null) {
                if (viewGroup instanceof ViewGroup && ((ViewGroup) viewGroup).getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    ((ViewGroup) viewGroup).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
                // The walk stops at the top of the view tree, where the parent is the view root
                // and not a View.
                if (viewGroup.getParent() == null || !(viewGroup.getParent() instanceof View)) {
                    break;
                }
                viewGroup = (View) viewGroup.getParent();
            }

            return result;
        }
        return super.focusSearch(v, direction);
    }

    /**
     * This and the other addView overrides only call super and add no focus handling.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }
}
