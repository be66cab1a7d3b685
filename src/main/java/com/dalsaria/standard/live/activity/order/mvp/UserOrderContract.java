/*
 * Pairs the order screen and its presenter: requestUserOrderList asks for a page, and the result
 * arrives in onRequestUserOrderList.
 */
package com.dalsaria.standard.live.activity.order.mvp;

import com.dalsaria.standard.live.base.mvp.IBaseView;
import com.dalsaria.standard.live.http.response.OrderListResponse;

/**
 * 用户订单
 */
public interface UserOrderContract {

    interface IUserOrderView extends IBaseView {
        void onRequestUserOrderList(OrderListResponse orderListResponse);
    }

    interface IUserOrderPresenter {
        void requestUserOrderList(int page, int limit, boolean needRefresh);
    }
}
