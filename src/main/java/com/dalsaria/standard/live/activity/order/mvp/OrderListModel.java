/*
 * Fetches one page of orders through HttpService and delivers it to the caller's observer on the
 * main thread.
 */
package com.dalsaria.standard.live.activity.order.mvp;

import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.OrderListResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

/**
 * Loads one page of the user's orders; the reply comes on the main thread while the screen lives.
 */
public class OrderListModel {

    public void requestOrderList(RxAppCompatActivity activity, HashMap<String, Object> map, HttpOnResultObserver<BaseHttpResponse<OrderListResponse>> observer) {
        // The map is passed through unchanged. The chain is bound to the activity's lifecycle, so
        // the request is disposed when the screen is torn down, and the observer is then not
        // called.
        HttpRequest.getInstance().getApiService(HttpService.class).getOrderList(map)
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
