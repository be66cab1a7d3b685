/*
 * Shows a reminder that a booked program is about to start, built from one booking object given at
 * construction. The constructor inflates the layout and then runs view lookup, text filling and
 * listener wiring in that order, because each later step uses the views found in the first. The go
 * button hands the booking to the caller's listener, and the other button dismisses the dialog.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;

/**
 * 预约提醒
 */
public class DialogChannelNotification extends Dialog {

    private SubscribeChannelBean channelBeanInfo;
    private DBTextView tvSubscribeChannelTimeInfo; // 预约信息
    private GonButton btnGoWatch; // 去看看
    private GonButton btnCancelPlay; // 不去了

    public DialogChannelNotification(SubscribeChannelBean channelBeanInfo, Context context) {
        super(context, R.style.DialogBase);
        this.channelBeanInfo = channelBeanInfo;
        setContentView(R.layout.dialog_channel_notification);

        initView();
        initData();
        initListener();
    }

    private void dismissDialog(View v) {
        dismiss();
    }

    private void initData() {

        // Joins the channel name and the program name with a newline; a null name shows as the
        // text null.
        tvSubscribeChannelTimeInfo.setText("您预约的 " + channelBeanInfo.getChannelName()
                + "\n" + channelBeanInfo.getEpgName() + "节目即将开始");
    }

    private void initListener() {
        btnGoWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press before any listener is set does nothing, and the dialog stays open in
                // either case unless the listener closes it.
                if (onChannelPlayListener != null) {
                    onChannelPlayListener.onPlayChannel(channelBeanInfo);
                }
            }
        });
        btnCancelPlay.setOnClickListener(this::dismissDialog);
    }

    private void initView() {
        tvSubscribeChannelTimeInfo = findViewById(R.id.tv_subscribe_channel_time_info);
        btnGoWatch = findViewById(R.id.btn_no_go);
        btnCancelPlay = findViewById(R.id.btn_cancel_play);
    }

    private OnChannelPlayListener onChannelPlayListener;

    public void setOnChannelPlayListener(OnChannelPlayListener onChannelPlayListener) {
        this.onChannelPlayListener = onChannelPlayListener;
    }

    public interface OnChannelPlayListener {
        void onPlayChannel(SubscribeChannelBean channelInfo);
    }
}
