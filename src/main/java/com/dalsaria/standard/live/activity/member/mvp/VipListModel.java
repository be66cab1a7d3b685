/*
 * Wraps each membership-screen request from HttpService in the same RxJava chain: bind it to the
 * screen's lifecycle, switch to the main thread, then hand the result to the caller's observer.
 * Request maps pass through untouched, so the caller sets their keys. The model keeps no state of
 * its own, and each call fetches the service from HttpRequest.
 */
package com.dalsaria.standard.live.activity.member.mvp;

import com.dalsaria.standard.live.bean.LoginCodeBean;
import com.dalsaria.standard.live.bean.PayCodeBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.bean.UserToken;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.VipListResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Server calls of the membership screen: login code and token, VIP packages, pay code, user info
 * and the long-connection id. Replies are delivered on the main thread while the screen lives.
 */
public class VipListModel {

    /**
     * The service is looked up on every call; the model keeps no field for it.
     */
    private HttpService service() {
        return HttpRequest.getInstance().getApiService(HttpService.class);
    }

    public void requestLoginQrCode(HashMap<String, String> map, RxAppCompatActivity activity, HttpOnResultObserver<BaseHttpResponse<LoginCodeBean>> observer) {
        // bindToLifecycle disposes the request when the activity reaches the matching teardown
        // event, so the observer is not called after the screen has gone away.
        service().getLoginQrCode(map).compose(activity.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void requestLoginToken(HashMap<String, String> map, RxAppCompatActivity activity, HttpOnResultObserver<BaseHttpResponse<UserToken>> observer) {
        service().getLoginToken(map).compose(activity.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void requestVipList(RxAppCompatActivity activity, HttpOnResultObserver<BaseHttpResponse<VipListResponse>> observer) {
        service().getVipList().compose(activity.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void requestPayQrCode(HashMap<String, String> map, RxAppCompatActivity activity, HttpOnResultObserver<BaseHttpResponse<PayCodeBean>> observer) {
        service().getPayQrCode(map).compose(activity.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void requestUserInfo(RxAppCompatActivity activity, HttpOnResultObserver<BaseHttpResponse<UserInfoBean>> observer) {
        service().getUserInfo().compose(activity.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Unlike the other calls, this one has no lifecycle binding, so the upload and its observer
     * can outlive the screen that started them.
     */
    public void uploadWsId(Map<String, String> map, HttpOnResultObserver<BaseHttpResponse> observer) {
        service().uploadWsId(map).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
