/*
 * Text view that switches between a regular and a medium numeric typeface from FontHelper, and
 * that can start its marquee after a short delay. The two attribute constructors read the
 * text_style attribute into textStyle before initParameters applies it, while the one-argument
 * constructor keeps the NUM_REGULAR default. Callers that track focus drive setNumTypefaceByFocus
 * and setMarQueenByFocus. startMarquee posts one reusable runnable, which onDetachedFromWindow
 * cancels and drops so that a detached view leaves nothing pending.
 */
package com.dalsaria.standard.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;

import com.dalsaria.palaemon.animation.SelectRunnable;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.FontHelper;
import com.dalsaria.standard.live.util.ResUtil;

import java.lang.ref.WeakReference;

public class XTextView extends DBTextView {

    /**
     * Only the one-argument constructor uses this default. The others overwrite it from the
     * attribute, and a missing attribute gives code 0 and so EM_TEXT_STYLE_UNKNOWN, which leaves
     * the inherited typeface unchanged.
     */
    private EmTextStyle textStyle = EmTextStyle.EM_TEXT_STYLE_NUM_REGULAR;

    private Runnable runnableMarquee;
    /**
     * The posted runnable receives this view only through this weak reference.
     */
    private WeakReference<DBTextView> weakReference = new WeakReference<>(this);


    public XTextView(Context context) {
        super(context);
        initParameters();
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initParameters();
    }

    public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initParameters();
    }


    /**
     * 初始化参数
     */
    private void initParameters() {
        setTextStyle(textStyle);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        // The typed array is recycled in finally, so it is released even if reading the attribute
        // throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XTextView);
        int code = 0;
        try {
            code = a.getInt(R.styleable.XTextView_text_style, 0);
        } finally {
            a.recycle();
        }
        this.textStyle = EmTextStyle.getTextStyle(code);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(runnableMarquee);
        // Cleared so that the next startMarquee builds a fresh runnable.
        runnableMarquee = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 根据焦点改变字体
     *
     * @param hasFocus
     */
    public void setNumTypefaceByFocus(boolean hasFocus) {
        if (hasFocus) {
            setNumMedium();
        } else {
            setNumRegular();
        }
    }

    public void setNumMedium() {
        setTypeface(FontHelper.getNumMedium());
    }

    public void setNumRegular() {
        setTypeface(FontHelper.getNumRegular());
    }

    /**
     * 根据焦点设置是否滚动
     *
     * @param focus
     */
    public void setMarQueenByFocus(boolean focus) {
        if (focus) {
            startMarquee();
        } else {
            // Drops a start still pending, so the marquee can't begin after it was stopped.
            removeCallbacks(runnableMarquee);
            stopMarquee();
        }
    }

    @Override
    public void startMarquee() {
        // Cancels any start still queued, so repeated calls leave only one pending post, timed 100
        // ms from the latest call.
        removeCallbacks(runnableMarquee);
        if (runnableMarquee == null) {
            runnableMarquee = new SelectRunnable(weakReference);
        }
        postDelayed(runnableMarquee, 100);
    }

    public void setTextStyle(EmTextStyle textStyle) {
        // Null keeps the current typeface. EM_TEXT_STYLE_UNKNOWN has no case in the switch and
        // likewise changes nothing.
        if (textStyle == null) {
            return;
        }
        switch (textStyle) {
            case EM_TEXT_STYLE_NUM_MEDIUM:
                setTypeface(FontHelper.getNumMedium());
                break;
            case EM_TEXT_STYLE_NUM_REGULAR:
                setTypeface(FontHelper.getNumRegular());
                break;
        }
    }

    public void setXTextColor(@ColorRes int colorRes) {
        setTextColor(ResUtil.getColor(colorRes));
    }

    public void setXTextSize(int size) {
        setGonTextSize(size);
    }

    public enum EmTextStyle {
        EM_TEXT_STYLE_NUM_REGULAR(2),
        EM_TEXT_STYLE_NUM_MEDIUM(3),
        EM_TEXT_STYLE_UNKNOWN(-1);

        EmTextStyle(int code) {
            this.code = code;
        }

        int code;

        /**
         * Linear scan over the constants: 2 gives NUM_REGULAR, 3 gives NUM_MEDIUM, and any other
         * code, including the attribute default 0, gives EM_TEXT_STYLE_UNKNOWN.
         */
        public static EmTextStyle getTextStyle(int code) {
            for (EmTextStyle emTextStyle : EmTextStyle.values()) {
                if (code == emTextStyle.code) {
                    return emTextStyle;
                }
            }
            return EM_TEXT_STYLE_UNKNOWN;
        }
    }

}
