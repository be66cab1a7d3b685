/*
 * Measures a view's rectangle in window coordinates and grows a rectangle about its center to
 * match a view's focus scale.
 */
package com.dalsaria.palaemon.delegate;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * 焦点方框计算和更新方法
 */
public class FocusRectHelper {

    /**
     * 获取方框rect
     */
    public Rect getViewRect(@NonNull View view) {
        Rect out = new Rect();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        out.left = location[0];
        out.right = out.left + view.getWidth();
        out.top = location[1];
        out.bottom = out.top + view.getHeight();
        return out;
    }

    public Rect scaleRect(@NonNull View focusedView, @NonNull Rect focusedViewRect, float focusRatio) {
        // Moves the left and top edges out by half the size difference between the current scale
        // and focusRatio, then sets right and bottom from the full scaled size: a 200 px wide view
        // at scale 1 with ratio 1.1 moves left by 10 and ends 220 px wide.
        focusedViewRect.left -= focusedView.getWidth() * (focusRatio - focusedView.getScaleX()) / 2;
        focusedViewRect.top -= focusedView.getHeight() * (focusRatio - focusedView.getScaleY()) / 2;
        focusedViewRect.right = (int) (focusedViewRect.left + focusedView.getWidth() * focusRatio);
        focusedViewRect.bottom = (int) (focusedViewRect.top + focusedView.getHeight() * focusRatio);
        return focusedViewRect;
    }
}
