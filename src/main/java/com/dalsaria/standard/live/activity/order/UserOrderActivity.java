/*
 * Lists the user's orders in a vertical list filled page by page. It asks for page 1 with 10 items
 * at start, and for the next page when scrolling nears the end. Presenter replies come back
 * through onRequestUserOrderList. That method updates mCurrentPage and mTotalPage, the state the
 * scroll listener reads to decide whether to fetch more. Remote keys add three behaviours. Up on
 * the first item reloads page 1, right opens OrderDetailActivity for the focused order, and down
 * on the last item shows a toast.
 */
package com.dalsaria.standard.live.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.order.mvp.UserOrderContract;
import com.dalsaria.standard.live.activity.order.mvp.UserOrderPresenter;
import com.dalsaria.standard.live.adapter.order.UserOrderAdapter;
import com.dalsaria.standard.live.base.activity.BaseMvpActivity;
import com.dalsaria.standard.live.base.adapter.CommonRecyclerAdapter;
import com.dalsaria.standard.live.bean.UserOrderBean;
import com.dalsaria.standard.live.http.response.OrderListResponse;
import com.dalsaria.standard.live.util.ClickUtil;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.KeyCodeUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.view.EmptyView;

import java.util.List;

/**
 * 用户购买订单信息Activity
 */

public class UserOrderActivity extends BaseMvpActivity<UserOrderPresenter> implements UserOrderContract.IUserOrderView {

    private DBVerticalRecyclerView orderList;
    private EmptyView emptyOrder;
    private UserOrderAdapter userOrderAdapter;
    /**
     * Holds only the most recent non-empty page, not the whole list shown.
     */
    private List<UserOrderBean> userOrderBeanList;

    /**
     * Both start at 1, so the scroll listener fetches nothing until a reply reports more than one
     * page.
     */
    private int mCurrentPage = 1;
    private int mTotalPage = 1;

    private void initRecycler() {
        userOrderAdapter = new UserOrderAdapter();
        CommonRecyclerAdapter adapter = CommonRecyclerAdapter.single(userOrderAdapter);
        orderList.setAdapter(adapter);
        orderList.setVerticalSpacing(30);
    }

    public static void startOrderActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserOrderActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public boolean dispatchKeyEvent(KeyEvent event) {

        // Up on item 0 reloads page 1 and consumes the key, so focus does not move out of the
        // list.
        if (KeyCodeUtil.isUp(event.getKeyCode()) && KeyCodeUtil.isActionDown(event) && userOrderAdapter.getPosition() == 0) {
            mPresenter.requestUserOrderList(1, 10, false);
            return true;
        } else if (KeyCodeUtil.isRight(event.getKeyCode()) && KeyCodeUtil.isActionDown(event)) {
            // With an empty list, right falls through to default handling instead of opening a
            // detail page.
            if (!CollectionUtil.isEmpty(userOrderAdapter.getList())) {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderBean", userOrderAdapter.getList().get(userOrderAdapter.getPosition()));
                startActivity(intent);
                return true;
            }
        } else if (KeyCodeUtil.isDown(event.getKeyCode()) && KeyCodeUtil.isActionDown(event) && userOrderAdapter.getPosition() == userOrderAdapter.getList().size() - 1) {
            // A fast repeat of the key goes to default handling instead of stacking more toasts.
            if (ClickUtil.isFastClick()) {
                return super.dispatchKeyEvent(event);
            }
            ToastUtils.show(R.string.order_last_item);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actiivty_user_order;
    }

    @Override
    protected void initData() {
        initRecycler();
        // Initial load: page 1, 10 items per page.
        mPresenter.requestUserOrderList(1, 10, true);
    }

    @Override
    protected void initListener() {
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This cast requires the recycler to use the leanback GridLayoutManager.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findLastAttachedPosition();
                // Once the current page reaches the total, no more pages are requested.
                if (mCurrentPage >= mTotalPage) {
                    return;
                }
                // Fires only when exactly two items remain past the last attached one. With 10
                // items and last position 8, 10 - 8 = 2, so page mCurrentPage + 1 is requested.
                // mCurrentPage only changes when the reply arrives, so several scrolls may ask for
                // the same page; the repeated-page check below drops the extras.
                if (getItemCount() - position == 2) {
                    int page = mCurrentPage + 1;
                    mPresenter.requestUserOrderList(page, 10, true);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        orderList = findViewById(R.id.activity_user_order_recycler);
        emptyOrder = findViewById(R.id.empty_order);
    }

    public int getItemCount() {
        // Returns 0 before initRecycler has created the adapter.
        return userOrderAdapter != null ? userOrderAdapter.getList().size() : 0;
    }


    @Override
    public void onRequestUserOrderList(OrderListResponse orderListResponse) {
        // The previous page is kept so a reply for a page already appended can be recognised.
        int lastPage = mCurrentPage;
        mCurrentPage = orderListResponse.getCurrentPage();
        mTotalPage = orderListResponse.getTotalPage();
        // An empty first page shows the empty view and hides the recycler; an empty later page
        // leaves the orders already shown.
        if (CollectionUtil.isEmpty(orderListResponse.getList())) {
            if (mCurrentPage == 1) {
                emptyOrder.setVisibility(View.VISIBLE);
                orderList.setVisibility(View.GONE);
            }
        } else {
            userOrderBeanList = orderListResponse.getList();
            // Page 1 replaces the adapter contents.
            if (mCurrentPage == 1) {
                emptyOrder.setVisibility(View.GONE);
                orderList.setVisibility(View.VISIBLE);
                userOrderAdapter.getList().clear();
                userOrderAdapter.setList(userOrderBeanList);
                userOrderAdapter.notifyDataSetChanged();
            } else {
                // A later page is appended once: a repeated reply for a page already shown is
                // dropped.
                if (mCurrentPage > lastPage) {
                    // The count is taken before appending, so the inserted range starts at the old
                    // end. With 10 shown and 10 new, positions 10 to 19 are inserted.
                    int startPosition = userOrderAdapter.getItemCount();
                    userOrderAdapter.addList(userOrderBeanList);
                    userOrderAdapter.notifyItemRangeInserted(startPosition, orderListResponse.getList().size());
                    userOrderAdapter.notifyDataSetRangeChanged();
                }
            }
        }
    }

    @Override
    protected UserOrderPresenter getPresenter() {
        return new UserOrderPresenter();
    }
}
