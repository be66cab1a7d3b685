/*
 * The owner sets the two listeners after construction; while either is null, its events are
 * swallowed. The ad image comes from the stored common config and the button text from the stored
 * login state, both read once at construction, so setButtonText must be called again if the login
 * changes while the dialog exists.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.palaemon.view.DBButton;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;

/**
 * Shown when the trial of a paid channel has run out. It cannot be cancelled: UP/DOWN switch the
 * channel, the button opens the membership screen, and Back twice within 3 s leaves the player.
 */
public class DialogTrySeeOver extends Dialog implements View.OnClickListener {
    private DBButton btnVip;
    /**
     * The time of the last Back press that started a new 3 s window; it is 0 until the first
     * press, so the first press normally shows the toast.
     */
    private long firstClickBackTime;
    private OnDialogListener onDialogListener;
    private OnBackListener onBackListener;

    public interface OnDialogListener {
        void onSwitchUp(boolean isUp);

        void onVipClickListener();
    }

    public interface OnBackListener {
        void onDialogBack();
    }

    public DialogTrySeeOver(@NonNull Context context) {
        super(context, R.style.DialogBase);
        setContentView(R.layout.dialog_try_see_over);
        btnVip = findViewById(R.id.dialog_try_see_over_btn_vip);
        GonImageView ivAd = findViewById(R.id.dialog_try_see_over_iv_ad);
        btnVip.setOnClickListener(this);
        btnVip.requestFocus();
        setButtonText(CommonSpUtil.isLogin());
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        // With no config or an empty ad URL, the image is hidden rather than left blank.
        if (configBean != null && !TextUtils.isEmpty(configBean.getTrySeeOverAdUrl())) {
            LoadImageProxy.loadImage(context, configBean.getTrySeeOverAdUrl(), ivAd);
        } else {
            ivAd.setVisibility(View.GONE);
        }
        // Both are off, and onBackPressed never calls super, so neither Back nor a touch outside
        // dismisses the dialog; closing is left to the listeners.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setButtonText(boolean isLogin) {
        btnVip.setText(isLogin ? R.string.try_see_over_open_vip : R.string.try_see_over_login_open_vip);
    }

    public void setOnDialogKeyListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    @Override
    public void onClick(View v) {
        if (onDialogListener != null) {
            onDialogListener.onVipClickListener();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (onDialogListener != null) {
                onDialogListener.onSwitchUp(keyCode == KeyEvent.KEYCODE_DPAD_UP);
            }
            // UP and DOWN are consumed even when no listener is set, so the default key handling
            // never sees them.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        long now = TimeUtil.getCurrentTimeMill();
        // Example: a press at 10000 ms stores 10000 and shows the toast; a press at 11500 ms is
        // 1500 ms later, under 3000, so onDialogBack runs. The stored time is not reset
        // afterwards, so a third press before 13000 also calls it.
        if (now - firstClickBackTime < 3000) {
            if (onBackListener != null) {
                onBackListener.onDialogBack();
            }
        } else {
            firstClickBackTime = now;
            ToastUtils.show(ResUtil.getString(R.string.again_press_back_live));
        }
    }
}
