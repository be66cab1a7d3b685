/*
 * Shows the signed-in user's avatar, nickname and VIP status, or a signed-out state, with a
 * recharge button and an order button. refreshData reads the login state and stored user info on
 * every call, swaps texts and visibility between the two states and then focuses the recharge
 * button. Key handling keeps LEFT inside the page and hands BACK to the key listener.
 */
package com.dalsaria.standard.live.view.player.personcenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.order.UserOrderActivity;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.event.paly.JumpRechargeEvent;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心页: 头像、昵称、会员状态; 开通会员 (JumpRechargeEvent, 未登录时充值页先登录)、我的订单
 */
public class PersonCenterView extends DBRelativeLayout {

    private final GonImageView ivAvatar;
    private final GonTextView tvNickName;
    private final GonTextView tvVipState;
    private final DBTextView tvRecharge;
    private final DBTextView tvOrder;
    private KeyDirectionListener keyDirectionListener;

    /**
     * Created from code, the page starts shifted left and transparent; the XML constructor leaves
     * those values untouched.
     */
    public PersonCenterView(Context context) {
        this(context, null);
        setTranslationX(-100);
        setAlpha(0f);
    }

    public PersonCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_menu_setting_person_center, this);
        ivAvatar = findViewById(R.id.view_setting_person_iv_avatar);
        tvNickName = findViewById(R.id.view_setting_person_tv_nickname);
        tvVipState = findViewById(R.id.view_setting_person_tv_vip_state);
        tvRecharge = findViewById(R.id.view_setting_person_tv_recharge);
        tvOrder = findViewById(R.id.view_setting_person_tv_order);
        // The same event is posted whether or not a user is signed in; only the button text set in
        // refreshData differs.
        tvRecharge.setOnClickListener(v -> EventBus.getDefault().post(new JumpRechargeEvent()));
        tvOrder.setOnClickListener(v -> UserOrderActivity.startOrderActivity(getContext()));
    }

    public void refreshData() {
        // When signed out, any stored user info is ignored and the rest of the method treats the
        // user as null.
        UserInfoBean userInfoBean = CommonSpUtil.isLogin() ? CommonSpUtil.getUserInfo() : null;
        // The default avatar covers both the signed-out case and a user with an empty logo.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getLogo())) {
            LoadImageProxy.loadImage(getContext(), userInfoBean.getLogo(), ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.user_avatar);
        }
        if (userInfoBean == null) {
            tvNickName.setText(R.string.live_no_login);
            tvVipState.setText(R.string.menu_person_not_vip);
            tvRecharge.setText(R.string.menu_person_login);
            tvOrder.setVisibility(GONE);
        } else {
            tvNickName.setText(userInfoBean.getNickname());
            // VIP status comes from LiveJudgeUtil, not from this bean, while the end date comes
            // from the bean's vetime, multiplied by 1000 as seconds to build a millisecond Date.
            if (LiveJudgeUtil.isVip()) {
                String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(userInfoBean.getVetime() * 1000));
                tvVipState.setText(getContext().getString(R.string.menu_person_vip_end, endDate));
            } else {
                tvVipState.setText(R.string.menu_person_not_vip);
            }
            tvRecharge.setText(R.string.menu_person_recharge);
            tvOrder.setVisibility(VISIBLE);
        }
        // The recharge button is the one control visible in both states, so focus always has a
        // target here.
        tvRecharge.requestFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                keyDirectionListener.keyBack(2, 2);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // LEFT is consumed outright, without any focus search, so focus never moves left
                // out of this page.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }
}
