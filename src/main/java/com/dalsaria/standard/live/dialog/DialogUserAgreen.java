/*
 * Presents the user agreement with links to two agreement pages and a continue button. Agreeing
 * records a boolean flag in shared preferences and dismisses the dialog. The dialog cannot be
 * canceled by touch or by back, and two back presses within three seconds run the caller's
 * listener instead.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.html.HtmlActivity;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.ToastUtils;

public class DialogUserAgreen extends Dialog implements View.OnClickListener {
    private GonTextView userProtocol; // 用户协议
    private GonTextView secretProtocol; // 隐私协议
    private GonTextView agreeAndContinue; // 同意并继续
    private long firstClickBackTime;

    public interface OnBackListener {
        void onDialogBack();
    }

    private OnBackListener onBackListener;

    public DialogUserAgreen(@NonNull Context context, String userAgreement) {
        super(context, R.style.DialogBase);

        setContentView(R.layout.dialog_user_agreen);
        userProtocol = findViewById(R.id.dialog_agree_user_protocol_tv);
        secretProtocol = findViewById(R.id.dialog_agree_secret_protocol_tv);
        agreeAndContinue = findViewById(R.id.dialog_user_agree_continue_tv);
        // Focus starts on continue, so a plain select press agrees.
        agreeAndContinue.requestFocus();
        userProtocol.setOnClickListener(this);
        secretProtocol.setOnClickListener(this);
        agreeAndContinue.setOnClickListener(this);
        // Together with the back override, this keeps the dialog up until the user agrees or the
        // caller's listener acts.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    public void setOnBackListener(OnBackListener backListener) {
        onBackListener = backListener;
    }


    @Override
    public void onBackPressed() {

        long now = TimeUtil.getCurrentTimeMill();

        // The first press shows a hint and records the time; a second press within 3000 ms calls
        // the listener, and a later press restarts the window.
        if (now - firstClickBackTime < 3 * 1000) {
            if (onBackListener != null) {
                onBackListener.onDialogBack();
            }
        } else {
            firstClickBackTime = now;
            ToastUtils.show(ResUtil.getString(R.string.again_press_back_live));
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v == userProtocol) {
            // Both agreement links open the same page address and differ only in the index query
            // value: 0 for the user agreement and 1 for the privacy agreement.
            HtmlActivity.startHtmlActivity(getContext(), CommonConstant.HtmlUrlConstant.HTML_USER_PROTOCOL +"?index=0");
        } else if (v == secretProtocol) {
            HtmlActivity.startHtmlActivity(getContext(), CommonConstant.HtmlUrlConstant.HTML_USER_PROTOCOL +"?index=1");
        } else if (v == agreeAndContinue) {
            CommonSpUtil.putBoolean(CommonSpUtil.SpKey.LOOK_USER_AGREEN, true);
            dismiss();
        }
    }
}
