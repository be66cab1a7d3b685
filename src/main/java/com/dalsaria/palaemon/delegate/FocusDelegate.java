/*
 * Tracks global focus changes inside a container and turns each newly focused view into a focus
 * frame rectangle, in window coordinates, which it hands to an OnFocusListener. onKeyEvent records
 * the D-pad direction first. onGlobalFocusChanged then calls handleFocus, which scales the view
 * according to AnimationConfig's delay mode. When the enclosing LeanbackRecyclerView will scroll,
 * handleFocus also predicts where the view will come to rest, so the frame can move ahead of the
 * scroll. Scroll listeners and a GridLayoutManager RecyclerListener feed back scroll offsets and
 * idle events, which post delayed tasks that re-measure the focused view and report it through
 * onFocusRect.
 */
package com.dalsaria.palaemon.delegate;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.dalsaria.palaemon.animation.AnimationConfig;
import com.dalsaria.palaemon.animation.ScaleAnimations;
import com.dalsaria.palaemon.animation.ScrollStateListener;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.layout.HorizontalRecyclerView;
import com.dalsaria.palaemon.leanback.FocusContainer;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.palaemon.leanback.LeanbackItemView;
import com.dalsaria.palaemon.leanback.LeanbackRecyclerView;
import com.dalsaria.palaemon.listener.RecyclerListener;
import com.dalsaria.palaemon.listener2.FocusStyleProvider;
import com.dalsaria.palaemon.resource.ViewState;

import java.lang.ref.WeakReference;

/**
 * One instance serves one container; onGlobalFocusChanged ignores every focus move until
 * setFocusListener has supplied a listener.
 */
public class FocusDelegate implements ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Held weakly; every method that posts or removes callbacks checks it for null and does
     * nothing once the container is gone.
     */
    private WeakReference<ViewGroup> parentRef;

    /**
     * Latest D-pad direction from onKeyEvent as a View.FOCUS_* constant, or 0 for any other key,
     * which makes handleFocus skip alignment.
     */
    private int direction;
    /**
     * Direction of the previous handled focus change, used to keep aligning a vertical list that
     * is still settling when a left or right press arrives.
     */
    private int lastDirection;
    /**
     * Set after the first handled focus, so the RecyclerListener is attached to that view's
     * parents only once.
     */
    private boolean spaceInitialized;
    /**
     * When true, handleFocus still scales the view but computes and reports no frame.
     */
    private boolean focusSuppressed;

    /**
     * The view handled last; a focus event for the same view is ignored, and in delay mode 1 its
     * scale is reverted when focus moves away.
     */
    private View lastFocused;
    private View focusedView;
    /**
     * Copy of the most recent frame reported through onFocusChanged.
     */
    private Rect focusRect;
    private FocusRectHelper rectHelper;

    /**
     * The single ScrollIdleCheckTask waiting on the container; each scheduleScrollCheck replaces
     * it, so at most one is pending.
     */
    private Runnable pendingCheckTask;
    private final FocusScaleTask scaleTask;

    private final RecyclerView.OnScrollListener verticalMoveScrollListener;
    private final RecyclerView.OnScrollListener horizontalMoveScrollListener;
    private final RecyclerListener recyclerListener;

    /**
     * Offsets reported by onItemFocused; alignFocusRect consumes each one once, resetting it to 0
     * after shifting the frame by it.
     */
    private int verticalScrollOffset;
    private int horizontalScrollOffset;
    private OnFocusListener focusListener;
    private OnFocusScaleListener focusScaleListener;

    public FocusDelegate(ViewGroup container) {
        parentRef = new WeakReference<>(container);

        focusRect = new Rect();
        rectHelper = new FocusRectHelper();

        scaleTask = new FocusScaleTask(this);
        // Re-measures the frame once a list scrolled by an up or down move comes to rest;
        // handleScrollIdle drops the event if the current direction is horizontal.
        verticalMoveScrollListener = new ScrollStateListener() {

            @Override
            public void onScrollIdle(RecyclerView recyclerView, int scrollState) {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && recyclerView instanceof LeanbackRecyclerView) {
                    handleScrollIdle((LeanbackRecyclerView) recyclerView, false);
                }
            }
        };

        horizontalMoveScrollListener = new ScrollStateListener() {

            @Override
            public void onScrollIdle(RecyclerView recyclerView, int scrollState) {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && recyclerView instanceof LeanbackRecyclerView) {
                    handleScrollIdle((LeanbackRecyclerView) recyclerView, true);
                }
            }
        };

        // Added to each parent's GridLayoutManager: attach, detach and release events post a
        // delayed re-measure, and onItemFocused stores the scroll offsets that alignFocusRect
        // later uses.
        recyclerListener = new RecyclerListener() {
            @Override
            public void onAttach(RecyclerView recyclerView) {
                scheduleScrollCheck(recyclerView);
            }

            @Override
            public void onDetach(RecyclerView recyclerView) {
                scheduleScrollCheck(recyclerView);
            }

            @Override
            public void onItemFocused(LeanbackRecyclerView recyclerView, int parentOffset, int scrollOffset) {
                verticalScrollOffset = scrollOffset;
                horizontalScrollOffset = parentOffset;
            }

            @Override
            public void onRelease() {
                // With a null target the posted task returns without updating, so this only
                // cancels any check already pending.
                scheduleScrollCheck(null);
            }

            @Override public void onScrolled(RecyclerView rv, int dx, int dy) { }
            @Override public void onChildAttached(RecyclerView rv, int dx, int dy) { }
        };

        // Focus moves anywhere in this view tree now reach onGlobalFocusChanged.
        ViewTreeObserver observer = container.getViewTreeObserver();
        if (observer != null) observer.addOnGlobalFocusChangeListener(this);
    }

    /**
     * 处理焦点/处理焦点滑动以及中心对齐
     */
    private void handleFocus(View focused, boolean animated, int duration) {
        // Views that provide no focus style are ignored entirely, lastFocused included, so the
        // previous styled view keeps its state.
        if (!(focused instanceof FocusStyleProvider)) return;
        focusedView = focused;

        // Only the first call attaches listeners here; later lists get them from the alignment
        // branches below.
        initScrollParents(focused);  //初始化容器
        FocusStyleProvider focusStyle = (FocusStyleProvider) focused;

        // 焦点资源处理
        ViewState focusState = focusStyle.getOnFocusBgRes();
        if (focusState != null) {
            focusState.isVisible();
        }

        float scale = 1.0f;
        // The delay mode picks the scale behavior: 1 scales at once and keeps scale for frame
        // correction, 2 posts FocusScaleTask 500 ms later, and any other value leaves the view
        // unscaled here.
        int delay = AnimationConfig.getInstance().getDelay();

        switch (delay) {
            case 1:
                scale = focusStyle.getOnFocusRatio();
                // The new view grows from 1 to its ratio while the previous one shrinks back from
                // its ratio; scale stays non-1, so the frame below is enlarged to match.
                ScaleAnimations.animateScale(focused, 1F, scale);

                if (focusScaleListener != null) {
                    focusScaleListener.onFocusScale(focused, scale, AnimationConfig.getInstance().getDuration());
                }

                if (lastFocused instanceof FocusStyleProvider) {
                    FocusStyleProvider lastFocusStyle = (FocusStyleProvider) lastFocused;
                    ScaleAnimations.animateScale(lastFocused, lastFocusStyle.getOnFocusRatio(), 1.0f);
                }
                break;

            case 2: {
                ViewGroup parent = parentRef.get();
                if (parent != null) {
                    // Removing the pending task first restarts the 500 ms wait on each move, so
                    // rapid movement does not scale the views passed over; bindView also shrinks
                    // the view the task last scaled.
                    parent.removeCallbacks(scaleTask);
                    scaleTask.bindView(focused);
                    parent.postDelayed(scaleTask, 500);
                }
                break;
            }
        }

        //焦点处理
        if (!focusSuppressed) {
            // Window position before any alignment; the branches below shift it to where the view
            // will sit once its list finishes scrolling.
            Rect focusedViewRect = rectHelper.getViewRect(focused);
            //方框高度为0
            if (focusedViewRect.top == focusedViewRect.bottom) {
                // A view with no height has no usable frame. The listener gets onFocusLost only if
                // no view was handled before, and lastDirection is left unchanged.
                if (focusListener != null && lastFocused == null) {
                    focusListener.onFocusLost(focused);
                }
                lastFocused = focused;
                return;
            }

            View[] views;
            switch (direction) {
                case View.FOCUS_LEFT:
                case View.FOCUS_RIGHT: {
                    // parents[0] is the nearest LeanbackRecyclerView and parents[1] the next one
                    // out.
                    LeanbackRecyclerView[] parents = findScrollParents(focused);
                    LeanbackRecyclerView centerOffsetParent;
                    int alignDirection = direction;

                    // A vertical parent still settling from
                    // the previous move is aligned using the previous direction, so a left or
                    // right press does not cancel that vertical correction.
                    if (parents[0] instanceof DBVerticalRecyclerView && parents[0].getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        centerOffsetParent = parents[0];
                        alignDirection = lastDirection;

                    } else if (parents[1] instanceof DBVerticalRecyclerView && parents[1].getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        centerOffsetParent = parents[1];
                        alignDirection = lastDirection;

                    } else if (parents[0] instanceof HorizontalRecyclerView) {
                        // Otherwise only a horizontal list that directly holds the view is
                        // aligned; a horizontal list further out is not considered.
                        centerOffsetParent = parents[0];

                    } else {
                        centerOffsetParent = null;
                    }

                    if (centerOffsetParent != null) {
                        // Routes this list's idle event to handleScrollIdle with horizontalMove
                        // true, which re-measures only while the direction is still left or right.
                        centerOffsetParent.setOnScrollListener(horizontalMoveScrollListener);
                        attachRecyclerListener(centerOffsetParent);
                        alignFocusRect(focused, centerOffsetParent, focusedViewRect, alignDirection, duration);
                    }

                    break;

                }
                case View.FOCUS_UP:     //单独处理DBVerticalRecyclerView类型的滚动
                case View.FOCUS_DOWN:

                    // views[0] is the nearest DBVerticalRecyclerView above the view, or null when
                    // there is none, in which case no alignment happens.
                    views = findScrollParentViews(false, focused);
                    if (views[0] != null) {
                        LeanbackRecyclerView verticalRecyclerView = (LeanbackRecyclerView) views[0];
                        verticalRecyclerView.setOnScrollListener(verticalMoveScrollListener);  //滚动停止时，更新焦点
                        attachRecyclerListener(verticalRecyclerView);
                        alignFocusRect(focused, verticalRecyclerView, focusedViewRect, direction, duration);
                    }
                    break;
                default:
            }

            //根据放大系数矫正大小
            if (scale != 1 && rectHelper != null) {
                // Enlarges the frame about its center from the view's current scale to the focus
                // ratio, so it matches the view after the animation ends.
                rectHelper.scaleRect(focused, focusedViewRect, scale);
            }

            focusRect.set(focusedViewRect);

            //焦点资源处理
            if (focusState != null) {
                focusState.isEnabled();
            }
            //通知用户处理焦点view
            focusListener.onFocusChanged(lastFocused, focusedView, null, focusedViewRect);
        }
        // Recorded even when frames are suppressed, so the next call can shrink this view and skip
        // a repeated focus on it.
        lastFocused = focused;
        lastDirection = direction;
    }

    /**
     * 获取父布局的LeanbackRecyclerView，最多获取两个
     */
    private LeanbackRecyclerView[] findScrollParents(View child) {
        // Walks up the parent chain: the first LeanbackRecyclerView met goes to slot 0, and the
        // second goes to slot 1 and stops the walk. Either slot stays null when fewer exist, and a
        // null child returns both slots null.
        LeanbackRecyclerView[] result = new LeanbackRecyclerView[2];
        if (child == null) return result;
        ViewParent parent = child.getParent();

        while (parent != null) {
            if (parent instanceof LeanbackRecyclerView) {
                if (result[0] == null) {
                    result[0] = (LeanbackRecyclerView) parent; //一级：一般为focus所在的父布局
                    parent = parent.getParent();
                    continue;
                } else if (result[1] == null) {
                    result[1] = (LeanbackRecyclerView) parent;  //二级，处理双层滚动
                }
            } else {
                parent = parent.getParent();
                continue;
            }
            break;
        }
        return result;
    }

    /**
     * 根据滑动方向查找指定的recyclerview
     */
    private View[] findScrollParentViews(boolean horizontal, View child) {
        // Slot 0 receives the nearest HorizontalRecyclerView or DBVerticalRecyclerView ancestor,
        // depending on horizontal. Slot 1 ends as that ancestor's direct child, which is the item
        // holding the view, or as the topmost View reached when no such ancestor exists. The walk
        // stops at the first parent that is not a View.
        View[] result = new View[2];
        if (child == null) return result;
        ViewParent parent = child.getParent();
        result[1] = child;
        if (horizontal) {
            while (parent != null) {
                if (parent instanceof HorizontalRecyclerView) {
                    result[0] = (FocusContainer) parent;
                    break;
                } else if (parent instanceof View) {
                    result[1] = (View) parent;
                } else {
                    break;
                }
                parent = parent.getParent();
            }
        } else {
            while (parent != null) {
                if (parent instanceof DBVerticalRecyclerView) {
                    result[0] = (LeanbackItemView) parent;
                    break;
                } else if (parent instanceof View) {
                    result[1] = (View) parent;
                } else {
                    break;
                }
                parent = parent.getParent();
            }
        }
        return result;
    }

    /**
     * Runs when a list this delegate scrolled comes to rest. It re-measures only if the latest key
     * still points along that list's axis, so an idle event from the other axis does not overwrite
     * the frame.
     */
    private void handleScrollIdle(LeanbackRecyclerView recyclerView, boolean horizontalMove) {
        if (focusedView == null) return;
        if (focusListener == null || recyclerView == null) return;

        if (horizontalMove) {
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) return;
        } else {
            if (direction != View.FOCUS_UP && direction != View.FOCUS_DOWN) return;
        }
        updateFocusRect();
    }

    /**
     * Measures the focused view where it now sits and reports it through onFocusRect, not
     * onFocusChanged. In every delay mode except 0, the rect is grown to the focus ratio from the
     * view's current scale.
     */
    private void updateFocusRect() {
        if (focusedView instanceof FocusStyleProvider) {
            Rect rect = rectHelper.getViewRect(focusedView);
            FocusStyleProvider focusStyle = (FocusStyleProvider) focusedView;
            int delay = AnimationConfig.getInstance().getDelay();
            if (rectHelper != null && delay != 0) {
                rectHelper.scaleRect(focusedView, rect, focusStyle.getOnFocusRatio());
            }
            focusListener.onFocusRect(focusedView, rect);
        }
    }

    /**
     * 处理中心点对齐
     */
    private void alignFocusRect(View focused, LeanbackRecyclerView alignParent, Rect focusRect, int direction, int duration) {
        //子view或容器个数
        if (alignParent.getChildCount() <= 0) return;
        // Only a populated list driven by GridLayoutManager can be aligned; the rect passed in is
        // adjusted in place and nothing is returned.
        RecyclerView.LayoutManager layoutManager = alignParent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) return;

        GridLayoutManager linearLayoutManager = (GridLayoutManager) layoutManager;

        int touchEdgeFirstIndex = linearLayoutManager.getTouchEdgeFirstIndex();
        int touchEdgeLastIndex = linearLayoutManager.getTouchEdgeLastIndex();

        //adapter size
        int totalIndex = alignParent.getAdapter().getItemCount();
        int focusTargetIndex = linearLayoutManager.getFocusTargetIndex();
        // The layout manager's focus target index wins when set, and -1 falls back to the list's
        // selected position; either is compared with the last adapter position to detect the end
        // of the list.
        int filterTabIndex = focusTargetIndex != -1 ? focusTargetIndex : alignParent.getSelectedPosition();

        //定位最后view
        View lastItemView = alignParent.getChildAt(alignParent.getChildCount() - 1);
        View firstItemView = alignParent.getChildAt(0);

        if (alignParent instanceof HorizontalRecyclerView) {  //HorizontalRecyclerView处理
            int leftFirstMargin = firstItemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) firstItemView.getLayoutParams()).leftMargin : 0;
            int firstViewLeftEdge = firstItemView.getLeft() - leftFirstMargin - alignParent.getPaddingLeft();
            HorizontalRecyclerView horizontalRecyclerView = (HorizontalRecyclerView) alignParent;
            // Positive when the first item, margin and padding included, starts right of the
            // list's reserved left space, and negative when it starts left of it.
            int firstFocusSpace = firstViewLeftEdge - horizontalRecyclerView.getLeftSpace();

            int centerOffset = getCenterOffset(focused, true);
            int[] locationInWindow = new int[2];
            alignParent.getLocationInWindow(locationInWindow);
            // Window x at which the view sits when its item is centered in the list: for a 1000 px
            // list at window x 50, a 200 px view and centerOffset 0, this is (800 / 2 + 0.5) + 50,
            // truncated to 450.
            int countedLeft = (int) ((alignParent.getWidth() - focused.getWidth()) / 2F + 0.5f + centerOffset) + locationInWindow[0];

            // Moving left with the touch-edge last index at 0 while the first item is off its
            // reserved space, the frame moves only by that gap. A gap of 30 shifts the rect 30 px
            // left; a gap of -30 shifts it right by at most 30 and no further than countedLeft.
            if (direction == View.FOCUS_LEFT && touchEdgeLastIndex == 0 && Math.abs(firstFocusSpace) > 0) {
                if (focusRect.left <= countedLeft) {
                    if (firstFocusSpace > 0) {
                        focusRect.offset(-firstFocusSpace, 0);
                    } else {
                        focusRect.offset(Math.min(Math.abs(firstFocusSpace), Math.abs(countedLeft - focusRect.left)), 0);
                    }
                }
                return;
            }

            int lastViewRight = lastItemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lastItemView.getLayoutParams()).rightMargin : 0;
            // How far the last item, with its margin, the list's right padding and its right
            // space, extends past the list's width; positive means content still lies beyond the
            // right edge.
            int lastViewRightEdge = lastItemView.getRight() + alignParent.getPaddingRight() + lastViewRight + horizontalRecyclerView.getRightSpace() - alignParent.getWidth();

            // True when either the touch-edge first index or the target index is the last adapter
            // position.
            boolean isLastItem = touchEdgeFirstIndex == totalIndex - 1 || filterTabIndex == totalIndex - 1;
            // At the end the frame moves only by the remaining overflow: a rect at 600 with
            // countedLeft 450 and an overflow of 100 moves left by min(100, 150) = 100, to 500.
            if (direction == View.FOCUS_RIGHT && isLastItem && lastViewRightEdge > 0) {
                if (focusRect.left >= countedLeft) {
                    focusRect.offset(-Math.min(Math.abs(lastViewRightEdge), Math.abs(countedLeft - focusRect.left)), 0);
                }
                return;
            }

            //焦点遇到项尾，不能向右滑动
            if (isLastItem && lastViewRightEdge <= 0 && direction == View.FOCUS_RIGHT) return;

            // Alignment applies when the view lies past center in the direction of travel away
            // from the ends, when an end item still has space beyond it, or when the list is
            // already settling with space left on that side.
            boolean needAlign = (direction == View.FOCUS_LEFT && (touchEdgeLastIndex > 0 && focusRect.left < countedLeft || touchEdgeLastIndex == 0 && firstFocusSpace < 0))//有左滑现象，且焦点未居中
                    || (direction == View.FOCUS_RIGHT && (touchEdgeFirstIndex < totalIndex - 1 && focusRect.left > countedLeft || touchEdgeFirstIndex == totalIndex - 1 && lastViewRightEdge > 0))//有右滑现象，且焦点未居中
                    || (alignParent.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && direction == View.FOCUS_RIGHT && lastViewRightEdge > 0 && focusRect.left > countedLeft) ||
                    (alignParent.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && direction == View.FOCUS_LEFT && firstFocusSpace < 0 && focusRect.left < countedLeft);

            if (needAlign) {
                // If onItemFocused reported a scroll on the same side that does not overshoot
                // center, the frame moves by it, capped at the distance to center, and the offset
                // is cleared: an offset of 120 with left 700 and center 450 moves the rect to 580.
                // Otherwise the frame snaps to the centered position.
                if ((direction == View.FOCUS_RIGHT && horizontalScrollOffset > 0 && focusRect.left - horizontalScrollOffset >= countedLeft)
                        || (direction == View.FOCUS_LEFT && horizontalScrollOffset < 0 && focusRect.left - horizontalScrollOffset <= countedLeft)) {
                    focusRect.offset(direction == View.FOCUS_RIGHT ? -Math.min(horizontalScrollOffset, (focusRect.left - countedLeft)) : -Math.max(horizontalScrollOffset, (focusRect.left - countedLeft)), 0);
                    horizontalScrollOffset = 0;
                }                                     //touch限定
                else {
                    focusRect.left = countedLeft;
                    focusRect.right = countedLeft + focused.getWidth();
                }
            }
        } else {
            // Same prediction along the vertical axis, comparing the first item's top edge with
            // the list's top space and the last item's bottom with its bottom space.
            int top = firstItemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) firstItemView.getLayoutParams()).topMargin : 0;
            int topEdge = firstItemView.getTop() - top - alignParent.getPaddingTop();

            DBVerticalRecyclerView dbVerticalRecyclerView = (DBVerticalRecyclerView) alignParent;
            //当前的焦点位置和顶部值的差异
            int firstFocusSpace = topEdge - dbVerticalRecyclerView.getTopSpace();

            int centerOffset = getCenterOffset(focused, false);
            int[] locationInWindow = new int[2];
            alignParent.getLocationInWindow(locationInWindow);
            // Window y at which the view's item is centered, computed the same way as countedLeft.
            int alignCenter = (int) ((alignParent.getHeight() - focused.getHeight()) / 2F + centerOffset + 0.5F) + locationInWindow[1];

            // Moving up, the smaller of the touch-edge last index and the target index decides
            // whether the list is at its top.
            if (direction == View.FOCUS_UP) touchEdgeLastIndex = Math.min(touchEdgeLastIndex, filterTabIndex);
            if (direction == View.FOCUS_UP && touchEdgeLastIndex == 0 && Math.abs(firstFocusSpace) > 0) {
                // Unlike the horizontal case, a non-negative gap shifts the frame even when the
                // frame is already below the centered position.
                if (focusRect.top <= alignCenter || firstFocusSpace >= 0) {
                    if (firstFocusSpace > 0) {
                        focusRect.offset(0, -firstFocusSpace);
                    } else {
                        focusRect.offset(0, Math.min(Math.abs(firstFocusSpace), Math.abs(alignCenter - focusRect.top)));
                    }
                }
                return;
            }

            int lastFocusSpace = lastItemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lastItemView.getLayoutParams()).bottomMargin : 0;
            // Positive when the last item, with its bottom margin, the list's bottom padding and
            // its bottom space, extends past the list's height.
            lastFocusSpace = lastItemView.getBottom() + alignParent.getPaddingBottom() + lastFocusSpace + dbVerticalRecyclerView.getBottomSpace() - alignParent.getHeight();

            boolean isLastItem = touchEdgeFirstIndex == totalIndex - 1 || filterTabIndex == totalIndex - 1;
            if (direction == View.FOCUS_DOWN && isLastItem && Math.abs(lastFocusSpace) > 0) {
                if (focusRect.top >= alignCenter) {
                    // A negative space moves the frame down by its size, but only while a focus
                    // target index is set; a positive one moves it up by at most the distance to
                    // center.
                    if (lastFocusSpace < 0 && focusTargetIndex != -1) {
                        focusRect.offset(0, -lastFocusSpace);
                    } else if (lastFocusSpace >= 0) {
                        focusRect.offset(0, -Math.min(Math.abs(lastFocusSpace), Math.abs(alignCenter - focusRect.top)));
                    }
                }
                return;
            }
            //焦点遇到项尾，不能向下滑动
            if (lastFocusSpace <= 0 && isLastItem && direction == View.FOCUS_DOWN)
                return;

            boolean isAlign = (direction == View.FOCUS_UP && (touchEdgeLastIndex > 0 && focusRect.top < alignCenter || touchEdgeLastIndex == 0 && firstFocusSpace < 0)) //有上滑现象，且焦点未居中
                    || (direction == View.FOCUS_DOWN && (touchEdgeFirstIndex < totalIndex - 1 && focusRect.top > alignCenter || touchEdgeFirstIndex == totalIndex - 1 && lastFocusSpace > 0))//有下滑现象，且焦点未居中
                    || (alignParent.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && direction == View.FOCUS_DOWN && lastFocusSpace > 0 && focusRect.top > alignCenter) ||
                    (alignParent.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && direction == View.FOCUS_UP && firstFocusSpace < 0 && focusRect.top < alignCenter);

            if (isAlign) {
                // Consumes verticalScrollOffset the same way the horizontal branch consumes
                // horizontalScrollOffset; otherwise the frame's top snaps to alignCenter and keeps
                // the view's unscaled height.
                if ((direction == View.FOCUS_DOWN && verticalScrollOffset > 0) && (focusRect.top - verticalScrollOffset) >= alignCenter
                        || (direction == View.FOCUS_UP && verticalScrollOffset < 0) && (focusRect.top - verticalScrollOffset) <= alignCenter) {
                    focusRect.offset(0, direction == View.FOCUS_DOWN ? -Math.min(verticalScrollOffset, (focusRect.top - alignCenter)) : -Math.max(verticalScrollOffset, (focusRect.top - alignCenter)));  //touch限定
                    verticalScrollOffset = 0;
                } else {
                    focusRect.top = alignCenter;
                    focusRect.bottom = alignCenter + focused.getHeight();
                }
            }
        }
    }

    /**
     * 计算child相对其所在item居中位置的偏移
     */
    private int getCenterOffset(View child, boolean horizontal) {
        // Finds the ancestor just below the nearest FocusContainer (horizontal) or
        // LeanbackItemView (vertical), which is the item holding the child, and returns how far
        // the child sits from its centered position in that item. For a 300 px item with a 100 px
        // child at x 20, center is 100 and the offset is -80. A child whose direct parent is that
        // container returns 0.
        int offset = 0;
        ViewParent parent = child.getParent();
        View view = child;

        if (horizontal) {
            while (!(parent instanceof FocusContainer)) {
                if (parent instanceof View) {
                    view = (View) parent;
                }
                parent = parent.getParent();
            }
        } else {
            while (!(parent instanceof LeanbackItemView)) {
                if (parent instanceof View) {
                    view = (View) parent;
                }
                parent = parent.getParent();
            }
        }

        if (view != child) {
            // The rect starts empty, so after conversion its left and top are the child's origin
            // in the item's coordinates.
            Rect rect = new Rect();
            ((ViewGroup) view).offsetDescendantRectToMyCoords(child, rect);
            int center = 0;

            if (horizontal) {
                center = (int) ((view.getWidth() - child.getWidth()) / 2F + 0.5F);
                offset = rect.left - center;
            } else {
                center = (int) ((view.getHeight() - child.getHeight()) / 2F + 0.5F);
                offset = rect.top - center;
            }
        }
        return offset;
    }

    /**
     * 只处理一次，为父布局的recyclerview添加listener
     */
    private void initScrollParents(View child) {
        if (!spaceInitialized) {
            LeanbackRecyclerView[] parents = findScrollParents(child);
            if (parents[0] != null)
                attachRecyclerListener(parents[0]);
            if (parents[1] != null)
                attachRecyclerListener(parents[1]);
            spaceInitialized = true;
        }
    }

    /**
     * Runs on every focus change, so a re-measure queued for the old focus cannot report after
     * handleFocus has computed a new frame.
     */
    private void cancelPendingCheck() {
        ViewGroup container = parentRef.get();
        if (container != null) {
            container.removeCallbacks(pendingCheckTask);
            pendingCheckTask = null;
        }
    }

    /**
     * Debounces re-measuring: any queued check is dropped and a new one is posted 80 ms later,
     * which updates only if the target list is idle by then.
     */
    private void scheduleScrollCheck(@Nullable RecyclerView target) {
        ViewGroup container = parentRef.get();
        if (container != null) {
            container.removeCallbacks(pendingCheckTask);
            pendingCheckTask = new ScrollIdleCheckTask(this, target);
            container.postDelayed(pendingCheckTask, 80L);
        }
    }

    /**
     * 将listener添加到父布局recyclerview的LayoutManager中
     */
    private void attachRecyclerListener(LeanbackRecyclerView child) {
        // Lists with another layout manager get no listener, so their offsets and attach events
        // never reach this delegate.
        RecyclerView.LayoutManager layoutManager = child.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) ((GridLayoutManager) layoutManager).addRecyclerListener(recyclerListener);
    }

    /**
     * 根据按键KeyEvent确定焦点移动方向
     */
    public void onKeyEvent(KeyEvent event) {
        // Only key-down sets the direction, so a held key's repeats update it and key-up leaves it
        // alone; it must run before the focus moves, because handleFocus reads direction when the
        // focus listener fires.
        if (!(event.getAction() == KeyEvent.ACTION_DOWN)) return;

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                direction = View.FOCUS_LEFT;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                direction = View.FOCUS_RIGHT;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                direction = View.FOCUS_UP;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                direction = View.FOCUS_DOWN;
                break;
            }
            default:
                direction = 0;
        }
    }

    public void clearPendingCallbacks() {
        // Removes a queued re-measure but leaves any queued FocusScaleTask in place.
        ViewGroup container = parentRef.get();
        if (container != null) {
            container.removeCallbacks(pendingCheckTask);
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Focus landing on a RecyclerView itself is skipped, and so is a repeat of the last
        // handled view; unstyled views never update lastFocused.
        cancelPendingCheck();
        if (focusListener == null || newFocus instanceof RecyclerView) return;
        if (newFocus == lastFocused) return;
        handleFocus(newFocus, true, 0);
    }

    /**
     * 为true时不处理焦点方框
     */
    public void setFocusSuppressed(boolean suppressed) {
        this.focusSuppressed = suppressed;
    }

    public void setFocusScaleListener(OnFocusScaleListener l) {
        this.focusScaleListener = l;
    }

    public void setFocusListener(OnFocusListener l) {
        this.focusListener = l;
    }

    public interface OnFocusListener {
        /**
         * 焦点切换(不包括同一View)
         */
        void onFocusChanged(@Nullable View oldFocus, @NonNull View newFocus, @Nullable ViewState focusState, @NonNull Rect rect);

        /**
         * 焦点View尚无有效方框
         */
        void onFocusLost(@NonNull View view);

        /**
         * 焦点方框范围更新
         */
        void onFocusRect(@NonNull View view, @NonNull Rect rect);
    }

    /**
     * 用于给焦点View设定放大比例
     */
    public interface OnFocusScaleListener {
        void onFocusScale(@NonNull View view, float ratio, int duration);
    }

    // 延迟提交焦点方框数据
    private static class ScrollIdleCheckTask implements Runnable {
        /**
         * Both references are weak, so a queued task holds neither the delegate nor the list, and
         * either being collected ends the run.
         */
        private WeakReference<FocusDelegate> delegateRef;
        private WeakReference<RecyclerView> targetViewRef;

        ScrollIdleCheckTask(FocusDelegate delegate, @Nullable RecyclerView target) {
            delegateRef = new WeakReference<>(delegate);
            targetViewRef = new WeakReference<>(target);
        }

        @Override
        public void run() {
            RecyclerView target = targetViewRef.get();
            if (target == null || target.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            FocusDelegate delegate = delegateRef.get();
            if (delegate == null) {
                return;
            }
            delegate.updateFocusRect();
        }
    }

    // 延迟进入连续放大
    private static class FocusScaleTask implements Runnable {
        /**
         * pendingView is the view waiting to grow; scaledView is the one this task last grew,
         * which the next bindView shrinks back.
         */
        private WeakReference<View> pendingView;
        private WeakReference<FocusDelegate> delegateRef;
        private WeakReference<View> scaledView;

        FocusScaleTask(FocusDelegate delegate) {
            delegateRef = new WeakReference<>(delegate);
        }

        public void bindView(View v) {
            pendingView = new WeakReference<>(v);
            // 恢复上次执行焦点动画的item
            if (scaledView != null) {
                View child = scaledView.get();
                scaledView.clear();
                scaledView = null;
                if (child != null) {
                    // handleFocus binds only FocusStyleProvider views, so this cast holds.
                    FocusStyleProvider focusStyle = (FocusStyleProvider) child;
                    float ratio = focusStyle.getOnFocusRatio();
                    if (ratio != 1.0f) ScaleAnimations.animateScale(child, ratio, 1F);
                }
            }
        }

        @Override
        public void run() {
            if (pendingView != null) {
                View v = pendingView.get();
                if (v != null) {
                    FocusStyleProvider focusStyle = (FocusStyleProvider) v;
                    float ratio = focusStyle.getOnFocusRatio();
                    ScaleAnimations.animateScale(v, 1F, ratio);
                    scaledView = new WeakReference<>(v);
                }
            }
            // Refreshes the frame after the scale starts, so it reflects the focus ratio.
            FocusDelegate delegate = delegateRef.get();
            if (null != delegate) delegate.updateFocusRect();
        }
    }

    public void setAnimationEnabled(boolean b) {

    }
}
