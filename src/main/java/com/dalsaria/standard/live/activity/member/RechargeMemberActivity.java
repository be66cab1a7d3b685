/*
 * Runs a membership purchase screen that shows either a login QR code, polled until a token
 * arrives, or a pay QR code for the chosen membership package. The presenter answers through the
 * view callbacks. getLoginQrCode starts a per-second-step polling timer that calls
 * requestLoginToken. getLoginToken stores the token and asks for user info. getUserInfo redraws
 * the user panel and requests a pay code for the focused package. getPayQrCode draws that code and
 * starts a minute timer that asks for a fresh one for currentMemberTypeBean. A user-state bus
 * event of 1 closes the screen, and initListener reads memberAdapter, which only initRecycler
 * creates.
 */
package com.dalsaria.standard.live.activity.member;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.dalsaria.gonzalez.GonScaler;
import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.html.HtmlActivity;
import com.dalsaria.standard.live.activity.member.mvp.RechargeMemberContract;
import com.dalsaria.standard.live.activity.member.mvp.RechargeMemberPresenter;
import com.dalsaria.standard.live.activity.order.UserOrderActivity;
import com.dalsaria.standard.live.adapter.member.RechargeMemberAdapter;
import com.dalsaria.standard.live.base.activity.BaseMvpActivity;
import com.dalsaria.standard.live.bean.LoginCodeBean;
import com.dalsaria.standard.live.bean.MemberTypeBean;
import com.dalsaria.standard.live.bean.PayCodeBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.event.vip.UserStateChangeEvent;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.support.rxbus.RxBusSubscription;
import com.dalsaria.standard.live.support.scheduler.ProviderSchedulers;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.QRCodeUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.view.CircleImageView;
import com.wangjie.seizerecyclerview.SeizeAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RechargeMemberActivity
        extends BaseMvpActivity<RechargeMemberPresenter>
        implements RechargeMemberContract.IMemberView, View.OnClickListener, View.OnFocusChangeListener, ValueAnimator.AnimatorUpdateListener {

    private static final String TAG = RechargeMemberActivity.class.getSimpleName();

    private GonConstraintLayout clContainer;
    private GonImageView ivBg;
    private CircleImageView ivUserAvatar;
    private GonTextView tvUserNickname;
    private GonTextView tvMemberUseTime;
    private DBVerticalRecyclerView rvMemberType;
    private GonTextView tvMemberTypeInfo;
    private GonTextView tvMemberPayMoney;
    private GonTextView tvPayAndLoginRemind;
    private GonImageView ivPayQrCode;
    private GonLinearLayout linearMyOrder;
    private GonImageView ivMyOrder;
    private GonTextView tvMyOrder;
    private GonLinearLayout linearUserProtocol;
    private GonImageView ivUserProtocol;
    private GonTextView tvUserProtocol;
    private GonImageView ivUserVip;
    private GonTextView tvUserName;
    private GonTextView tvWeChatLogin;
    private RechargeMemberAdapter memberAdapter;
    private GonLinearLayout llVipPrice;
    private GonView viewPlaceHolder;
    /**
     * The package last chosen through selectMemberType, read by the pay-code refresh timer; while
     * it is null, refresh ticks request nothing.
     */
    private MemberTypeBean currentMemberTypeBean;
    /**
     * Subscription of the login polling timer; it is replaced for each new login code and disposed
     * when a token arrives, when the tick limit is reached, or in onDestroy.
     */
    private Disposable timerDisposable;
    /**
     * Subscription of the pay-code refresh timer; the previous one is disposed before each
     * restart.
     */
    private Disposable refreshQrCodeDisposable;
    private GonImageView ivAnimator;
    private GonRelativeLayout rlQrCode;
    /**
     * Built once by the first animationStart call and reused, so its travel distance stays fixed
     * by the first measured height.
     */
    private Animation animation;
    /**
     * Counts animation repeats; its parity picks the up or down scan image.
     */
    private int animationCount;
    private RxBusSubscription<UserStateChangeEvent> userStateChangeSubscription;

    /**
     * Value passed to requestLoginToken on each poll, taken from the login code's ticket or key
     * depending on the branch checks in getLoginQrCode.
     */
    private String ticket;
    /**
     * Seconds between login polls; pollingAllTime is the total polling budget, and timeCount
     * counts ticks since the current code arrived.
     */
    private long pollingTime;
    private long pollingAllTime;
    private int timeCount;

    /**
     * Sweeps the scan image across the QR area from half the area plus half the image above centre
     * to the same distance below it. For example, height 450 and srcHeight 20 give a move from
     * -235 to 235. REVERSE mode with INFINITE repeats then makes it run back and forth.
     */
    private void animationStart(int height, int srcHeight) {
        ivAnimator.setVisibility(View.VISIBLE);
        if (animation == null) {
            // When the animation already exists, the new height values are ignored and only its
            // settings are reapplied.
            animation = new TranslateAnimation(0, 0, -(height / 2 + srcHeight / 2), height / 2 + srcHeight / 2);
        }

        //动画终止时停留在最后一帧
        animation.setFillAfter(true);
        //设置动画执行时间（毫秒值）
        animation.setDuration(1500);
        animation.setRepeatMode(Animation.REVERSE);
        //动画执行速度的加速减速效果
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        ivAnimator.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animation.setStartOffset(2000);//设置间隔时间2s播放一次
                animationCount++;
                // The first pass runs downward, so after repeat 1 (odd) it travels up and shows
                // the up image, and after repeat 2 (even) it travels down again.
                if (animationCount % 2 == 0) {
                    ivAnimator.setImageResource(R.drawable.qrcode_animation_down);
                } else {
                    ivAnimator.setImageResource(R.drawable.qrcode_animation_up);
                }
            }
        });
        animation.start();
    }

    /**
     * Reads the pixel height of the scan image from its resource, then waits for the QR area's
     * measured height before starting the sweep.
     */
    private void initAnimation() {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_animation_down, options);
        final int srcHeight = options.outHeight;//获取图片高度

        // Posting defers the read until after layout; read directly during setup, getHeight can
        // still be 0 and the sweep would have no distance.
        rlQrCode.post(new Runnable() {
            @Override
            public void run() {
                int height = rlQrCode.getHeight();
                animationStart(height, srcHeight);
            }
        });
    }

    /**
     * Loads the configured background URL with the bundled drawable as its default, and uses the
     * bundled drawable directly when the config is missing or the URL is empty.
     */
    private void initBackGround() {
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        if (configBean != null) {
            if (!TextUtils.isEmpty(configBean.getVipBgPic())) {
                LoadImageProxy.loadImageByDefault(this, configBean.getVipBgPic(), R.drawable.recharge_member_bg, ivBg);
            } else {
                ivBg.setImageResource(R.drawable.recharge_member_bg);
            }
        } else {
            ivBg.setImageResource(R.drawable.recharge_member_bg);
        }
    }

    /**
     * Wraps the package adapter in a SeizeAdapter and adds a scaled 2-unit gap below every row
     * except the last. With 3 packages, positions 0 and 1 get the gap and position 2 does not.
     */
    private void initRecycler() {
        memberAdapter = new RechargeMemberAdapter(rvMemberType);
        SeizeAdapter seizeAdapter = new SeizeAdapter();
        seizeAdapter.setSeizeAdapters(memberAdapter);
        rvMemberType.setAdapter(seizeAdapter);
        rvMemberType.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.ViewHolder childViewHolder = parent.findContainingViewHolder(view);
                // getAdapterPosition returns -1 while a row has no position, which is below the
                // limit, so such a row also gets the gap.
                if (childViewHolder.getAdapterPosition() < state.getItemCount() - 1) {
                    outRect.bottom = GonScaler.getInstance().scaleWidth(2);
                }
            }
        });
        rvMemberType.requestFocus();
    }

    private void requestPayQrCode(MemberTypeBean bean) {
        // Sends the fixed pay channel string and the package id as text; the result comes back
        // through getPayQrCode.
        mPresenter.requestPayQrCode("hnpay", String.valueOf(bean.getId()));
    }

    /**
     * Fills the user panel from bean, where null means logged out. Then it uses the stored login
     * flag to choose the focus-down target and, when logged out, to request a login code, which
     * starts polling in getLoginQrCode.
     */
    private void setData(UserInfoBean bean) {
        if (bean != null) {
            tvWeChatLogin.setVisibility(View.GONE);
            llVipPrice.setVisibility(View.VISIBLE);
            tvPayAndLoginRemind.setText(ResUtil.getString(R.string.pay_way_info));
            if (!TextUtils.isEmpty(bean.getLogo())) {
                LoadImageProxy.loadImage(this, bean.getLogo(), ivUserAvatar);
            }
            if (!TextUtils.isEmpty(bean.getNickname())) {
                tvUserNickname.setText(bean.getNickname());
            }
            // vetime is in seconds; the 1000L factor turns it into milliseconds and keeps the
            // product in long arithmetic so it cannot overflow an int.
            if (bean.getIsVip() == 1) {
                String date = "会员有效期：";
                date = date + CalendarUtil.getFullYear(bean.getVetime() * 1000L);
                tvMemberUseTime.setText(date);
                tvMemberUseTime.setVisibility(View.VISIBLE);
                tvUserNickname.setVisibility(View.VISIBLE);
                tvUserName.setVisibility(View.GONE);
            } else {
                tvMemberUseTime.setText(R.string.not_member);
                tvMemberUseTime.setVisibility(View.VISIBLE);
                tvUserNickname.setVisibility(View.VISIBLE);
                tvUserName.setVisibility(View.GONE);
            }
            // The VIP badge follows LiveJudgeUtil.isVip, not the isVip flag of this bean.
            ivUserVip.setVisibility(LiveJudgeUtil.isVip() ? View.VISIBLE : View.GONE);
            linearMyOrder.setVisibility(View.VISIBLE);
        } else {
            llVipPrice.setVisibility(View.INVISIBLE);
            if (ConfigUtil.isUserOfficialAccountLogin()) {
                tvWeChatLogin.setVisibility(View.VISIBLE);
            }
            // The prompt text and the extra login hint both depend on the same official-account
            // login config.
            tvPayAndLoginRemind.setText(ConfigUtil.isUserOfficialAccountLogin() ? R.string.wechat_login : R.string.scan_login);
            ivUserVip.setVisibility(View.GONE);
            tvMemberUseTime.setVisibility(View.GONE);
            tvUserNickname.setVisibility(View.GONE);
            tvUserName.setText(R.string.live_no_login);
            tvUserName.setVisibility(View.VISIBLE);
        }
        boolean isLogin = CommonSpUtil.isLogin();
        if (isLogin) {
            linearMyOrder.setVisibility(View.VISIBLE);
            viewPlaceHolder.setVisibility(View.VISIBLE);
            // The order entry is the row below the list only when logged in; otherwise it is
            // hidden, so down focus goes to the protocol entry.
            rvMemberType.setFocusDownView(linearMyOrder);
        } else {
            mPresenter.requestLoginQrCode();
            linearMyOrder.setVisibility(View.GONE);
            viewPlaceHolder.setVisibility(View.GONE);
            rvMemberType.setFocusDownView(linearUserProtocol);
        }
    }

    private void setQrCodeMoneyData(MemberTypeBean bean) {
        // Appends the currency suffix to the raw price; this fills only the labels and requests no
        // code.
        tvMemberPayMoney.setText(bean.getPrice() + "元");
        tvMemberTypeInfo.setText(bean.getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_member;
    }

    /**
     * Final ticket is the key unless isTVHome, otherwise the ticket. Outside the BSL branch the
     * URL text is encoded locally into a 450-unit bitmap; in the BSL branch that is not TVHome,
     * the URL is loaded as an image. When both checks are true, neither block draws anything.
     */
    @Override
    public void getLoginQrCode(LoginCodeBean bean) {
        if (bean != null) {
            String url = bean.getUrl();
            ticket = bean.getTicket();

            if (!BranchAreaManager.isBSL()) {
                ticket = bean.getTicket();
                if (!TextUtils.isEmpty(url)) {
                    Bitmap bitmap = QRCodeUtil.createQrBlackBitmap(url, ResUtil.px2GonX(450), ResUtil.px2GonY(450));
                    if (bitmap != null) {
                        ivPayQrCode.setImageBitmap(bitmap);
                    }
                }
            }

            if (!BranchAreaManager.isTVHome()) {
                ticket = bean.getKey();
                if (BranchAreaManager.isBSL()) {
                    LoadImageProxy.loadImage(this, url, ivPayQrCode);
                }
            }

            pollingTime = bean.getPollingTime();
            pollingAllTime = bean.getPollingAllTime();
            // Resetting the counter gives each new login code its full polling allowance.
            timeCount = 0;

            // Starts the scan sweep over the new code; the animation object is reused if it
            // already exists.
            initAnimation();

            if (timerDisposable != null) {
                // Stops the previous polling stream so only one timer polls at a time.
                timerDisposable.dispose();
            }
            // Each tick the stream emits counts one poll. With pollingAllTime 300 and pollingTime
            // 5, polling this code stops on tick 60 (300 / 5) and a new code is requested; integer
            // division means 310 and 60 give 5. If either value is 0, ticks do nothing and no token
            // is requested.
            Observable.interval(pollingTime, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Kept so getLoginToken and onDestroy can stop polling; this stream is
                            // not bound to the lifecycle.
                            timerDisposable = disposable;
                        }

                        @Override
                        public void onNext(Long time) {
                            timeCount++;
                            if (pollingAllTime != 0 && pollingTime != 0) {
                                if (timeCount == pollingAllTime / pollingTime) {
                                    timerDisposable.dispose();
                                    // The new code arrives through getLoginQrCode, which resets
                                    // the counter and starts a fresh timer.
                                    mPresenter.requestLoginQrCode();
                                } else {
                                    mPresenter.requestLoginToken(ticket);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            mPresenter.requestLoginQrCode();
                        }
                    });
        }
    }

    @Override
    public void getLoginToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            timerDisposable.dispose();
            if (!TextUtils.isEmpty(token)) {
                CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, token);
                mPresenter.requestUserInfo();
                String deviceId = DBIdUtils.getDeviceId(this);
                String wsId = LiveDataInstance.getInstance().getWsId();
                if (!TextUtils.isEmpty(wsId)) {
                    mPresenter.uploadWsId(deviceId, wsId);
                }
            }
        }
    }

    @Override
    public void getPayQrCode(PayCodeBean bean) {
        if (bean != null) {
            String qrCodeContent = bean.getQrCodeContent();
            if (!TextUtils.isEmpty(qrCodeContent)) {
                ivPayQrCode.setImageBitmap(QRCodeUtil.createQrBlackBitmap(qrCodeContent, ResUtil.px2GonX(450), ResUtil.px2GonY(450)));
                initAnimation();
            }
            startRefreshMemberTimer(bean.getQrCodeTime());
        }
    }

    @Override
    public void getRequestMemberType(List<MemberTypeBean> list) {
        memberAdapter.setList(list);
        memberAdapter.notifyDataSetChanged();
        // Posted so focus is requested after the list lays out its rows; before that the row count
        // is still 0.
        rvMemberType.post(() -> focusFirstMemberType(list));
    }

    @Override
    public void getUserInfo(UserInfoBean bean) {
        if (bean != null) {
            CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, FastJsonUtil.getInstance().toJson(bean));
            ToastUtils.show(R.string.login_success);
            ivPayQrCode.setImageBitmap(null);
            memberAdapter.notifyDataSetChanged();
            viewPlaceHolder.setVisibility(View.VISIBLE);
            rvMemberType.setFocusDownView(linearMyOrder);
            setData(bean);
            // The focused package gets its pay code now that the user is logged in.
            View focused = rvMemberType.getFocusedChild();
            // When no row has focus, no pay code is requested and the QR area stays blank until a
            // package is chosen.
            MemberTypeBean focusedBean = focused == null ? null : memberAdapter.getItem(rvMemberType.getChildAdapterPosition(focused));
            if (focusedBean != null) {
                selectMemberType(focusedBean);
            }
        }
    }

    /**
     * Requests a fresh pay code every minuteTime minutes, for example every 5 minutes for 5. Each
     * answer calls back into this method, so the period always counts from the latest code.
     */
    private void startRefreshMemberTimer(int minuteTime) {
        if (refreshQrCodeDisposable != null) {
            refreshQrCodeDisposable.dispose();
        }
        if (minuteTime > 0) {
            Observable.interval(minuteTime, TimeUnit.MINUTES)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            refreshQrCodeDisposable = disposable;
                        }

                        @Override
                        public void onNext(Long time) {
                            // Before any package has been chosen, ticks pass without a request.
                            if (currentMemberTypeBean != null) {
                                requestPayQrCode(currentMemberTypeBean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Focuses the first laid-out row and shows the first package's name and price. It leaves
     * currentMemberTypeBean unchanged and requests no pay code itself.
     */
    private void focusFirstMemberType(List<MemberTypeBean> list) {
        if (rvMemberType != null && rvMemberType.getChildCount() > 0) {
            rvMemberType.getChildAt(0).requestFocus();
            if (!CollectionUtil.isEmpty(list)) {
                setQrCodeMoneyData(list.get(0));
            }
        }
    }

    /**
     * Called by the adapter's choose listener and after login. It stores the selection for the
     * refresh timer, updates the labels and requests that package's pay code.
     */
    private void selectMemberType(MemberTypeBean bean) {
        currentMemberTypeBean = bean;
        setQrCodeMoneyData(currentMemberTypeBean);
        requestPayQrCode(currentMemberTypeBean);
    }

    @Override
    protected void initData() {
        initRecycler();
        mPresenter.requestMemberType();
        setData(CommonSpUtil.getUserInfo());
        initBackGround();
    }

    @Override
    protected void initListener() {
        // Package choices from the list go to selectMemberType.
        memberAdapter.setChooseMemberListener(this::selectMemberType);
        linearMyOrder.setOnClickListener(this);
        linearMyOrder.setOnFocusChangeListener(this);
        linearUserProtocol.setOnClickListener(this);
        linearUserProtocol.setOnFocusChangeListener(this);
        // The registration is undone in onDestroy; an event with state 1 shows the pay-success
        // toast and closes the screen.
        userStateChangeSubscription = RxBus2.get().register(UserStateChangeEvent.class);
        userStateChangeSubscription.getProcessor()
                .observeOn(ProviderSchedulers.main())
                .subscribe(Objects.requireNonNull(userStateChangeSubscription).new AbstractRestrictedSubscriber<UserStateChangeEvent>() {
                    @Override
                    public void onNextCompat(UserStateChangeEvent userStateChangeEvent) {
                        if (userStateChangeEvent.getUserState() == 1) {
                            ToastUtils.show(getString(R.string.pay_success));
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        clContainer = findViewById(R.id.cl_container);
        ivBg = findViewById(R.id.recharge_member_iv_bg);
        ivUserAvatar = findViewById(R.id.iv_user_avatar);
        tvUserNickname = findViewById(R.id.tv_user_nickname);
        tvMemberUseTime = findViewById(R.id.tv_member_use_time);
        rvMemberType = findViewById(R.id.rv_member_type);
        tvMemberTypeInfo = findViewById(R.id.tv_member_type_info);
        tvMemberPayMoney = findViewById(R.id.tv_member_pay_money);
        tvPayAndLoginRemind = findViewById(R.id.tv_pay_and_login_remind);
        ivPayQrCode = findViewById(R.id.iv_pay_qr_code);
        linearMyOrder = findViewById(R.id.my_order_linear);
        ivMyOrder = findViewById(R.id.my_order_iv);
        tvMyOrder = findViewById(R.id.my_order_tv);
        linearUserProtocol = findViewById(R.id.user_protocol_linear);
        ivUserProtocol = findViewById(R.id.user_protocol_iv);
        tvUserProtocol = findViewById(R.id.user_protocol_tv);
        ivUserVip = findViewById(R.id.iv_user_vip);
        llVipPrice = findViewById(R.id.ll_vip_price);
        viewPlaceHolder = findViewById(R.id.place_holder_view);
        tvUserName = findViewById(R.id.tv_user_name);
        tvWeChatLogin = findViewById(R.id.tv_wechat_login);
        ivAnimator = findViewById(R.id.animator_view);
        rlQrCode = findViewById(R.id.rl_qr_code);
    }

    @Override
    protected RechargeMemberPresenter getPresenter() {
        return new RechargeMemberPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_order_linear:
                UserOrderActivity.startOrderActivity(this);
                // Opens the order screen with no transition animation.
                overridePendingTransition(0, 0);
                break;
            case R.id.user_protocol_linear:
                // Opens the protocol page with an index query parameter appended to the fixed URL.
                HtmlActivity.startHtmlActivity(this, CommonConstant.HtmlUrlConstant.HTML_USER_PROTOCOL + "?index=2");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (animation != null) {
            ivAnimator.clearAnimation();
            animation.cancel();
        }
        RxBus2.get().unregister(UserStateChangeEvent.class, userStateChangeSubscription);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == linearMyOrder) {
            ivMyOrder.setBackground(hasFocus ? ResUtil.getDrawable(R.drawable.icon_function_vipmenu_foc) : ResUtil.getDrawable(R.drawable.icon_function_vipmenu_nor));
            tvMyOrder.setTextColor(hasFocus ? ResUtil.getColor(R.color.color_FF5E2800) : ResUtil.getColor(R.color.color_D8EEEEEE));
        } else if (v == linearUserProtocol) {
            ivUserProtocol.setBackgroundResource(hasFocus ? R.drawable.icon_function_protocol_foc : R.drawable.icon_function_protocol_nor);
            tvUserProtocol.setTextColor(hasFocus ? ResUtil.getColor(R.color.color_FF5E2800) : ResUtil.getColor(R.color.color_D8EEEEEE));
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }
}
