/*
 * Asks whether to replace an existing booking with a new one. It shows the booked start time,
 * channel and program from one object, and the replacement channel and program from a request
 * object. Both objects are needed at construction, where views are found, texts filled and
 * listeners wired in that order. Cancel dismisses the dialog, the confirm button runs whatever the
 * caller passes to setOnSubscribeListener, and both buttons scale up while focused.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;

import com.dalsaria.gonzalez.GonScaler;
import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 预约播出
 *
 */
public class DialogSubscribeChannel extends Dialog implements View.OnFocusChangeListener {

    private SubscribeChannelBean channelBeanInfo;
    private SubscribeChannelRequest channelRequest; // 预约请求bean
    private GonTextView tvSubscribeChannelTimeInfo; // 预约时间,频点,节目
    private GonTextView tvSubscribeChannelProgramName; // 预约节目名称
    private GonButton btnNowSubscribe; // 立即预约
    private GonButton btnCancelSubscribe; // 取消预约

    public DialogSubscribeChannel(SubscribeChannelBean channelBeanInfo
            , SubscribeChannelRequest channelRequest
            , Context context) {
        super(context, R.style.DialogBase);
        this.channelBeanInfo = channelBeanInfo;
        this.channelRequest = channelRequest;
        setContentView(R.layout.dialog_channel_subscribe);

        initView();
        initData();
        initListener();
    }


    private void dismissDialog(View v) {
        dismiss();
    }

    private void initData() {

        // The start time is treated as epoch milliseconds and shown as month-day hour:minute in
        // the default time zone, without the year.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        String startTime = format.format(new Date(channelBeanInfo.getStartTime()));
        tvSubscribeChannelTimeInfo.setText("您预约的" + "\r" + startTime + "\n" + channelBeanInfo.getChannelName()
                + "\r" + switchProgramName(channelBeanInfo.getEpgName()));


        tvSubscribeChannelProgramName.setText("是否替换为 " + channelRequest.getChannelName() + "\r"
                + switchProgramName(channelRequest.getEpgName()) + "?"
        );
    }

    private void initListener() {
        btnCancelSubscribe.setOnClickListener(this::dismissDialog);
    }

    private void initView() {
        tvSubscribeChannelTimeInfo = findViewById(R.id.tv_subscribe_channel_time_info);
        tvSubscribeChannelProgramName = findViewById(R.id.tv_subscribe_channel_program_name);
        btnNowSubscribe = findViewById(R.id.btn_now_subscribe);
        btnCancelSubscribe = findViewById(R.id.btn_cancel_subscribe);

        tvSubscribeChannelTimeInfo.setLineSpacing(GonScaler.getInstance().scaleHeight(20), 1f);
        tvSubscribeChannelProgramName.setLineSpacing(GonScaler.getInstance().scaleHeight(20), 1f);

        btnNowSubscribe.setOnFocusChangeListener(this);
        btnCancelSubscribe.setOnFocusChangeListener(this);
    }

    /**
     * Wraps a name in book-title brackets. At length 12 or more it keeps only the first 12
     * characters and adds an ellipsis: a 15-character name keeps 12, and a 12-character name also
     * gets the ellipsis though nothing is cut. Null or empty input comes back unchanged.
     */
    private String switchProgramName(String programName) {
        if (!TextUtils.isEmpty(programName)) {
            if (programName.length() >= 12) {
                programName = String.format("《%s...》", programName.substring(0, 12));
            } else {
                programName = String.format("《%s》", programName);
            }
        }
        return programName;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus grows the button to 1.1 times its size and losing it restores 1.0; the Z
        // lift of 1 is set in both cases.
        ViewCompat.animate(v)
                .scaleX(hasFocus ? 1.1f : 1.0f)
                .scaleY(hasFocus ? 1.1f : 1.0f)
                .translationZ(1)
                .start();
    }


    /**
     * Call this after construction; without it the confirm button has no click action.
     */
    public void setOnSubscribeListener(View.OnClickListener listener) {
        btnNowSubscribe.setOnClickListener(listener);
    }
}
