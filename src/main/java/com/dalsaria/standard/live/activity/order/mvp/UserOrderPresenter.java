/*
 * Fetches one page of the user's orders and passes the result to the view. The page and limit go
 * into a parameter map that OrderListModel sends, bound to the host context cast to
 * RxAppCompatActivity. The anonymous observer then either toasts the error message or hands
 * non-null order data to mView, and needRefresh decides whether a loading dialog frames the
 * request.
 */
package com.dalsaria.standard.live.activity.order.mvp;

import com.dalsaria.standard.live.base.mvp.BasePresenter;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.OrderListResponse;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;

public class UserOrderPresenter extends BasePresenter<UserOrderContract.IUserOrderView> implements UserOrderContract.IUserOrderPresenter {
    private OrderListModel model = new OrderListModel();

    @Override
    public void requestUserOrderList(int page, int limit, boolean needRefresh) {
        // Both callbacks capture the same needRefresh value, so a dialog shown here is cancelled
        // on either outcome.
        if (needRefresh) {
            mView.showLoadingDialog();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        // The context must be an RxAppCompatActivity, or this cast throws ClassCastException.
        model.requestOrderList((RxAppCompatActivity) context, map, new HttpOnResultObserver<BaseHttpResponse<OrderListResponse>>() {
            @Override
            protected void onError(RxCompatException e) {
                if (needRefresh) {
                    mView.cancelLoadingDialog();
                }
                ToastUtils.show(e.getMessage());
            }

            @Override
            protected void onResult(BaseHttpResponse<OrderListResponse> orderListResponseBaseHttpResponse) {
                if (needRefresh) {
                    mView.cancelLoadingDialog();
                }
                // A null response or null data skips the view callback, and only the dialog is
                // closed.
                if (orderListResponseBaseHttpResponse != null && orderListResponseBaseHttpResponse.getData() != null) {
                    mView.onRequestUserOrderList(orderListResponseBaseHttpResponse.getData());
                }
            }
        });
    }
}
