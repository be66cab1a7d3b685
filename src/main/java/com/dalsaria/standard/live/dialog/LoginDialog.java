/*
 * Login dialog that shows a scannable QR code and polls the server until the scan yields a user
 * token. show() fetches a login code, and its response sets the ticket, the QR image and the
 * polling interval and limit. It then starts a timer that polls for the token on each tick and
 * fetches a fresh code once the limit is reached. A token response with code 0 and data stops the
 * timer and passes a non-empty token to the registered listener. Dismissal resets the image and
 * stops the timer.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.view.DBButton;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.bean.LoginCodeBean;
import com.dalsaria.standard.live.bean.UserToken;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.QRCodeUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class LoginDialog extends Dialog implements View.OnClickListener {
    /**
     * Host activity; both HTTP requests are bound to its lifecycle.
     */
    private final RxAppCompatActivity activity;
    /**
     * Handle of the current polling timer, replaced for each new login code and disposed on
     * success, expiry or dismissal.
     */
    private Disposable timerDisposable;
    private DBButton btnBack;
    private GonImageView ivQrCode;
    private TextView tvOfficialLoginDisplay;
    /**
     * Value sent when polling for the token: the code's ticket on the TV home branch, otherwise
     * its key.
     */
    private String ticket;
    private GonTextView tvTitle;
    /**
     * Seconds between polls, taken from the latest login code.
     */
    private long pollingTime;
    /**
     * Total seconds one login code is polled, taken from the latest login code.
     */
    private long pollingAllTime;
    /**
     * Ticks counted since the current code arrived; reset to 0 for every new code.
     */
    private int timeCount;
    private OnLoginTokenListener onLoginTokenListener;

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.DialogBase);
        setContentView(R.layout.dialog_login);
        getWindow().setWindowAnimations(R.style.LoginDialogAnimation);
        initView();
        initListener();
        // The context must be an RxAppCompatActivity, or this cast throws.
        activity = (RxAppCompatActivity) context;
    }

    private void clearQrAndTimer(DialogInterface dialogInterface) {
        // Restoring the placeholder keeps a reopened dialog from showing a stale code before the
        // new one loads.
        ivQrCode.setImageResource(R.drawable.dialog_login_code_bg);
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    private void initListener() {
        btnBack.setOnClickListener(this);

        // Runs on every dismissal, including the back button, so polling stops whenever the dialog
        // closes.
        setOnDismissListener(this::clearQrAndTimer);
    }

    private void initView() {
        btnBack = findViewById(R.id.btn_back);
        ivQrCode = findViewById(R.id.iv_qr_code);
        tvOfficialLoginDisplay = findViewById(R.id.tv_official_login_display);
        tvTitle = findViewById(R.id.dialog_login_tv_title);
    }

    private void requestLoginQrCode() {
        HashMap<String, String> parameters = new HashMap<>();
        if (BranchAreaManager.isTVHome()) {
            // The TV home branch adds the shared extra parameter, and other branches send an empty
            // map.
            parameters.put("extra", DalsaRiaLive.getInstance().getExtraParam());
        }
        // bindToLifecycle ends the request with the activity's lifecycle, and results are observed
        // on the main thread because they touch views.
        HttpRequest.getInstance().getApiService(HttpService.class).getLoginQrCode(parameters)
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<LoginCodeBean>>() {
                    @Override
                    protected void onResult(BaseHttpResponse<LoginCodeBean> response) {
                        // A code that arrives after the dialog was closed is dropped, so no poll
                        // loop outlives the dialog.
                        if (response != null && response.getData() != null && isShowing()) {
                            LoginCodeBean loginCodeBean = response.getData();
                            if (loginCodeBean != null) {
                                String loginQrCode = loginCodeBean.getUrl();
                                ticket = loginCodeBean.getTicket();
                                // Branches other than BSL render the code URL into a 450 by 450 QR
                                // bitmap locally, while BSL loads the URL as an image instead.
                                if (!BranchAreaManager.isBSL()) {
                                    ticket = loginCodeBean.getTicket();
                                    if (!TextUtils.isEmpty(loginQrCode)) {
                                        Bitmap bitmap = QRCodeUtil.createQrBlackBitmap(loginQrCode, ResUtil.px2GonX(450), ResUtil.px2GonY(450));
                                        if (bitmap != null) {
                                            ivQrCode.setImageBitmap(bitmap);
                                        }
                                    }
                                }
                                // Off the TV home branch the poll uses the code's key instead of
                                // its ticket, matching the "key" parameter in requestLoginToken.
                                if (!BranchAreaManager.isTVHome()) {
                                    ticket = loginCodeBean.getKey();
                                    if (BranchAreaManager.isBSL()) {
                                        LoadImageProxy.loadImage(LoginDialog.this.getContext(), loginQrCode, ivQrCode);
                                    }
                                }
                                pollingTime = loginCodeBean.getPollingTime();
                                pollingAllTime = loginCodeBean.getPollingAllTime();
                                timeCount = 0;
                                // Disposing any earlier timer keeps a single poll loop running
                                // when a code is re-requested.
                                if (timerDisposable != null) {
                                    timerDisposable.dispose();
                                }

                                // Ticks every pollingTime seconds, with the first tick after one
                                // full interval.
                                Observable.interval(pollingTime, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onSubscribe(Disposable disposable) {
                                                // Storing the handle lets ticks, a token success and
                                                // dismissal stop this loop.
                                                timerDisposable = disposable;
                                            }

                                            @Override
                                            public void onNext(Long aLong) {
                                                timeCount++;
                                                // For example, pollingTime 3 and pollingAllTime 60
                                                // give 20 ticks: ticks 1 to 19 poll for the token,
                                                // and tick 20, at 60 seconds, fetches a new code.
                                                // Integer division rounds down, so 10 and 3 give a
                                                // new code at tick 3. When either value is 0, ticks
                                                // only count.
                                                if (pollingAllTime != 0 && pollingTime != 0) {
                                                    // Stop polling this code once its total polling time is used up
                                                    if (timeCount == pollingAllTime / pollingTime) {
                                                        // Disposing does not call onComplete, so the new QR
                                                        // code is requested here.
                                                        timerDisposable.dispose();
                                                        requestLoginQrCode();
                                                    } else {
                                                        requestLoginToken(ticket);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {

                                            }

                                            @Override
                                            public void onComplete() {
                                                requestLoginQrCode();
                                            }
                                        });

                            }
                        }
                    }

                    @Override
                    protected void onError(RxCompatException e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Polls once to learn whether the code has been scanned. TV home sends the ticket and the
     * extra parameter, and other branches send the value under "key".
     */
    private void requestLoginToken(String ticket) {
        HashMap<String, String> parameters = new HashMap<>();
        if (BranchAreaManager.isTVHome()) {
            parameters.put("ticket", ticket);
            parameters.put("extra", DalsaRiaLive.getInstance().getExtraParam());
        } else {
            parameters.put("key", ticket);
        }

        HttpRequest.getInstance().getApiService(HttpService.class).getLoginToken(parameters)
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<UserToken>>() {
                    @Override
                    protected void onResult(BaseHttpResponse<UserToken> response) {
                        // Only a response with code 0 and data counts, so anything else leaves the
                        // timer running for the next tick.
                        if (response != null && response.getCode() == 0 && response.getData() != null) {
                            if (!TextUtils.isEmpty(response.getData().getToken())) {
                                if (onLoginTokenListener != null) {
                                    onLoginTokenListener.onUserToken(response.getData().getToken());
                                }
                            }

                            // The timer stops on any such response, even with an empty token, so
                            // no further polls or new codes follow.
                            if (timerDisposable != null) {
                                timerDisposable.dispose();
                            }
                        }
                    }

                    @Override
                    protected void onError(RxCompatException e) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered for clicks.
        dismiss();
    }

    public void setOnLoginTokenListener(OnLoginTokenListener onLoginTokenListener) {
        this.onLoginTokenListener = onLoginTokenListener;
    }

    @Override
    public void show() {
        super.show();
        btnBack.requestFocus();
        // Requesting after super.show() means isShowing() is already true when the code response
        // is checked.
        requestLoginQrCode();
        // The official account login setting drives both the hint visibility and the choice
        // between the wechat_login and scan_login titles.
        tvOfficialLoginDisplay.setVisibility(ConfigUtil.isUserOfficialAccountLogin() ? View.VISIBLE : View.GONE);
        tvTitle.setText(ConfigUtil.isUserOfficialAccountLogin() ? R.string.wechat_login : R.string.scan_login);
    }

    /**
     * Receives the token on the main thread once a poll returns a non-empty one.
     */
    public interface OnLoginTokenListener {
        void onUserToken(String token);
    }
}
