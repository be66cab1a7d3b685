/*
 * A relative layout that adds D-pad focus control on top of its base class. A
 * ViewGroupFocusDelegate, always created, holds the direction targets, key and focus listeners,
 * and focus style. A FocusDelegate, created only when the animation config is ready, takes the
 * scale and focus listeners and sees key events in the pre-IME pass. Most public methods forward
 * to one of the two, and those bound for the FocusDelegate do nothing when it was not created. A
 * block-focus mode seals the layout into one focusable stop and reopens it through requestFocus
 * and focusSearch so focus can pass to a child, then reseals it in requestChildFocus.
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

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.animation.AnimationConfig;
import com.dalsaria.palaemon.delegate.FocusDelegate;
import com.dalsaria.palaemon.delegate.ViewGroupFocusDelegate;
import com.dalsaria.palaemon.listener2.FocusStyleProvider;
import com.dalsaria.palaemon.listener2.PalaemonFocusListener;
import com.dalsaria.palaemon.listener2.PalaemonKeyListener;
import com.dalsaria.palaemon.resource.ViewState;

/**
 * 基于{@link GonRelativeLayout}扩展的RelativeLayout
 *
 */
public class DBRelativeLayout extends GonRelativeLayout implements FocusStyleProvider {
    /**
     * Palaemon获焦实现代理
     */
    private FocusDelegate palaemonFocusMoveDelegate;
    /**
     * Created in init before any attribute is read, so setters and initAttributes can always use
     * it.
     */
    ViewGroupFocusDelegate mBasePalaemonFocusViewGroupSystemDelegate;
    /**
     * 是否阻塞焦点，默认为不阻塞
     */
    private boolean isBlockFocus = false;

    /**
     * Must run before initAttributes, which loads XML values into the group delegate created here.
     */
    private void init() {
        mBasePalaemonFocusViewGroupSystemDelegate = new ViewGroupFocusDelegate(this);

        // The animation delegate exists only if the config was ready when this layout was built.
        // Without it, the animation setters and key forwarding are skipped.
        if (AnimationConfig.getInstance().isReady()) {
            palaemonFocusMoveDelegate = new FocusDelegate(this);
        }
    }

    public DBRelativeLayout(Context context) {
        // Passes a null AttributeSet to the base class, and no XML attributes are read afterwards,
        // so block focus stays off.
        super(context, null);
        init();
    }

    public DBRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttributes(context, attrs);
    }

    public DBRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DBRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        initAttributes(context, attrs);
    }

    /**
     * 设置是否阻塞焦点
     *
     * @param blockFocus
     */
    public void setBlockFocus(boolean blockFocus) {
        // With true, the layout itself becomes the focus stop and its children are hidden from
        // focus.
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
        //是否禁用缩放
        if (this.palaemonFocusMoveDelegate != null) {
            // The flag is inverted, so passing true turns animation off.
            palaemonFocusMoveDelegate.setAnimationEnabled(!disable);
        }
    }

    /**
     * 设置焦点是否禁止绘制（焦点背景）函数
     *
     * @param disable true不绘制，false绘制
     */

    public void setDrawFocusedBgDisable(boolean disable) {
        if (this.palaemonFocusMoveDelegate != null) {
            // Does nothing when the animation delegate was not created.
            this.palaemonFocusMoveDelegate.setFocusSuppressed(disable);
        }
    }

    /**
     * 设置Palaemon按键监听
     *
     * @param keyListener
     */
    public void setPalaemonKeyListener(PalaemonKeyListener keyListener) {
        // Stored in the group delegate and read on each key-down there.
        this.mBasePalaemonFocusViewGroupSystemDelegate.setKeyListener(keyListener);
    }

    /**
     * 设置Palaemon焦点监听
     *
     * @param focusListener
     */
    public void setOnPalaemonFocusListener(PalaemonFocusListener focusListener) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setFocusListener(focusListener);
    }

    /**
     * 获焦放大监听事件
     *
     * @param altListener Listener回调
     */
    public void setOnFocusedViewScaleListener(FocusDelegate.OnFocusScaleListener altListener) {
        if (this.palaemonFocusMoveDelegate != null) {
            this.palaemonFocusMoveDelegate.setFocusScaleListener(altListener);
        }
    }

    /**
     * 全局监听事件
     *
     * @param onFocusListener listener回调
     */
    public void setOnGlobalFocusChangedListner(FocusDelegate.OnFocusListener onFocusListener) {
        if (this.palaemonFocusMoveDelegate != null) {
            this.palaemonFocusMoveDelegate.setFocusListener(onFocusListener);
        }
    }

    /**
     * 设置获焦放大后的比例
     *
     * @param ratio 放大比例
     */
    public void setOnFocusRatio(float ratio) {
        // Stored in the group delegate and read back by getOnFocusRatio below.
        this.mBasePalaemonFocusViewGroupSystemDelegate.setFocusRatio(ratio);
    }

    /**
     * 设置获焦后的焦点背景
     *
     * @param resState 背景资源，导航店边界的移动背景
     */
    public void setOnFocusBgRes(ViewState resState) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setFocusBgRes(resState);
    }

    @Override
    public float getOnFocusRatio() {
        // Both FocusStyleProvider answers come from the group delegate, where setters and XML
        // store them.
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

    /**
     * 设置左焦点View
     *
     * @param view 到达边界时出现的View，如果有leftId则优先获取leftId
     */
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

    /**
     * 设置右焦点View
     *
     * @param view 到达边界时出现的View，如果有rightId则优先获取rightId
     */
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

    /**
     * 设置上焦点组件
     *
     * @param view 到达边界时出现的View，如果有upId则优先获取upId
     */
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

    /**
     * 设置下焦点
     *
     * @param view 到达边界时出现的View，如果有downId则优先获取downId
     */
    public void setFocusDownView(View view) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setDownView(view);
    }

    /**
     * 移动左
     *
     * @return true 表示方向有View获取，方向上有View有焦点移动，将移动事件拦截
     * false 表示方向无View
     */
    public boolean left() {
        // Returns the delegate's result, which is true when focus was sent toward the configured
        // left target.
        return mBasePalaemonFocusViewGroupSystemDelegate.moveLeft();
    }

    /**
     * 上移动
     *
     * @return true 表示方向有View获取，方向上有View有焦点移动，将移动事件拦截
     * false 表示方向无View
     */
    public boolean up() {
        return mBasePalaemonFocusViewGroupSystemDelegate.moveUp();
    }

    /**
     * 右移动
     *
     * @return true 表示方向有View获取，方向上有View有焦点移动，将移动事件拦截
     * false 表示方向无View
     */
    public boolean right() {
        return mBasePalaemonFocusViewGroupSystemDelegate.moveRight();
    }

    /**
     * 下移动
     *
     * @return true 表示方向有View获取，方向上有View有焦点移动，将移动事件拦截
     * false 表示方向无View
     */
    public boolean down() {
        return mBasePalaemonFocusViewGroupSystemDelegate.moveDown();
    }

    /**
     * Reads block focus first, with the current flag as default, then lets the group delegate read
     * its own attributes from the same set.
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
        // Sends focus to this layout through the group delegate instead of calling requestFocus
        // directly.
        mBasePalaemonFocusViewGroupSystemDelegate.focusHost();
    }

    /******************************************焦点劫持相关api**********************************************/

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
        // Adds nothing here, because this layout feeds the animation delegate in the pre-IME pass
        // below.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The animation delegate sees each key event before an input method does. Its result is
        // ignored, so the event always continues to super.
        if (this.palaemonFocusMoveDelegate != null) {
            this.palaemonFocusMoveDelegate.onKeyEvent(event);
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // After a child has taken focus, a blocking layout is sealed again, so a later search from
        // outside treats it as one stop.
        super.requestChildFocus(child, focused);
        if (isBlockFocus) {
            this.setFocusable(true);
            this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * 阻塞焦点时，本布局放弃自身焦点，让子view获取焦点
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // When blocking, the layout gives up its own focusability and opens its children, so super
        // passes focus into a child.
        if (isBlockFocus) {
            this.setFocusable(false);
            this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * 阻塞焦点时，让子view重新参与焦点搜索
     * 并解除找到的view所有父节点的焦点阻塞
     */
    @Override
    public View focusSearch(View v, int direction) {
        // A sealed layout must open its children before searching, or super could never return one
        // of them.
        if (isBlockFocus) {
            this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // The search may return null, in which case the loop below is skipped and null is
            // returned.
            View result = super.focusSearch(v, direction);
            // 向上遍历，解除阻塞子view焦点的父节点
            View viewGroup = result;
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
