/*
 * Builds the request parameters for the recharge screen's calls and sends each one through a
 * single VipListModel, so the view sees only unwrapped data. The calls cover the login QR code,
 * the login token, the member type list, the pay QR code, the user info and the wsId upload.
 * Callbacks forward data to mView only when the response and its data are non-null. Otherwise they
 * return without touching the view. The model field is created once, and context and mView come
 * from BasePresenter, so they must be set before any request runs.
 */
package com.dalsaria.standard.live.activity.member.mvp;

import android.text.TextUtils;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.base.mvp.BasePresenter;
import com.dalsaria.standard.live.bean.LoginCodeBean;
import com.dalsaria.standard.live.bean.PayCodeBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.bean.UserToken;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.VipListResponse;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the recharge screen. Every request casts context to RxAppCompatActivity except uploadWsId, which
 * takes no context. All results go to mView.
 */
public class RechargeMemberPresenter extends BasePresenter<RechargeMemberContract.IMemberView> implements RechargeMemberContract.IMemberPresenter {

    /**
     * Created in the constructor and shared by every request, so a presenter always talks to the
     * same model instance.
     */
    private final VipListModel model;

    public RechargeMemberPresenter() {
        model = new VipListModel();
    }

    @Override
    public void requestLoginQrCode() {
        // The map stays empty unless BranchAreaManager.isTVHome() is true, in which case only the
        // "extra" parameter is sent.
        HashMap<String, String> map = new HashMap<>();
        if (BranchAreaManager.isTVHome()) {
            map.put("extra", DalsaRiaLive.getInstance().getExtraParam());
        }
        model.requestLoginQrCode(map, (RxAppCompatActivity) context, new HttpOnResultObserver<BaseHttpResponse<LoginCodeBean>>() {
            @Override
            protected void onResult(BaseHttpResponse<LoginCodeBean> response) {
                // A missing response or missing data returns silently: the view gets no QR code
                // and no error toast.
                if (response == null || response.getData() == null) {
                    return;
                }
                mView.getLoginQrCode(response.getData());
            }

            @Override
            protected void onError(RxCompatException e) {
                // Errors close any loading dialog and toast the exception message.
                mView.cancelLoadingDialog();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * The same key goes under a different name by branch: on TV home, key "abc" is sent as
     * ticket=abc plus extra; elsewhere it is sent as key=abc.
     */
    public void requestLoginToken(String key) {
        HashMap<String, String> map = new HashMap<>();
        if (BranchAreaManager.isTVHome()) {
            map.put("ticket", key);
            map.put("extra", DalsaRiaLive.getInstance().getExtraParam());
        } else {
            map.put("key", key);
        }
        model.requestLoginToken(map, (RxAppCompatActivity) context, new HttpOnResultObserver<BaseHttpResponse<UserToken>>() {

            @Override
            protected void onResult(BaseHttpResponse<UserToken> response) {
                // The token reaches the view only when the code is 0, data is present and the
                // token is non-empty. A reply with code 1, or with an empty token, produces no
                // view call at all.
                if (response != null && response.getCode() == 0 && response.getData() != null && !TextUtils.isEmpty(response.getData().getToken())) {
                    mView.getLoginToken(response.getData().getToken());
                }
            }

            @Override
            protected void onError(RxCompatException e) {
                // Unlike the QR code, member list and pay requests, a token failure shows no
                // toast; it only closes the dialog.
                mView.cancelLoadingDialog();
            }
        });
    }

    @Override
    public void requestMemberType() {
        // This is the only request here that opens the loading dialog itself. Both callbacks close
        // it, and onResult closes it before the null check, so an empty reply still dismisses it.
        mView.showLoadingDialog();
        model.requestVipList((RxAppCompatActivity) context, new HttpOnResultObserver<BaseHttpResponse<VipListResponse>>() {
            @Override
            protected void onResult(BaseHttpResponse<VipListResponse> response) {
                mView.cancelLoadingDialog();
                if (response == null || response.getData() == null) {
                    return;
                }
                mView.getRequestMemberType(response.getData().getList());

            }

            @Override
            protected void onError(RxCompatException e) {
                mView.cancelLoadingDialog();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    public void requestPayQrCode(String payType, String pid) {
        HashMap<String, String> map = new HashMap<>();
        // payType and pid are sent exactly as passed, with no empty check.
        map.put("payType", payType);
        map.put("pid", pid);
        model.requestPayQrCode(map, (RxAppCompatActivity) context, new HttpOnResultObserver<BaseHttpResponse<PayCodeBean>>() {
            @Override
            protected void onResult(BaseHttpResponse<PayCodeBean> response) {
                // A successful reply does not close the loading dialog here; only the error path
                // does.
                if (response == null || response.getData() == null) {
                    return;
                }
                mView.getPayQrCode(response.getData());
            }

            @Override
            protected void onError(RxCompatException e) {
                mView.cancelLoadingDialog();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    public void requestUserInfo() {
        model.requestUserInfo((RxAppCompatActivity) context, new HttpOnResultObserver<BaseHttpResponse<UserInfoBean>>() {
            @Override
            protected void onResult(BaseHttpResponse<UserInfoBean> response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                mView.getUserInfo(response.getData());
            }

            @Override
            protected void onError(RxCompatException e) {
                // A user info failure is silent: the dialog closes but no message is shown.
                mView.cancelLoadingDialog();
            }
        });
    }

    @Override
    public void uploadWsId(String deviceId, String wsId) {
        // Keys are the lowercase "wsid" and "deviceid".
        Map map = new HashMap<String, String>();
        map.put("wsid", wsId);
        map.put("deviceid", deviceId);
        model.uploadWsId(map, new HttpOnResultObserver<BaseHttpResponse>() {
            @Override
            protected void onResult(BaseHttpResponse response) {
            }

            @Override
            protected void onError(RxCompatException e) {
            }
        });
    }
}
