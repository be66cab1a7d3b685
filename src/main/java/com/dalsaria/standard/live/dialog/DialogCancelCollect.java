/*
 * Shows a confirmation dialog with a channel title and two buttons: cancel simply dismisses it,
 * and the OK action is supplied by the caller through setOnOKListener.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.view.DBButton;
import com.dalsaria.standard.live.R;

public class DialogCancelCollect extends Dialog {

    GonTextView tvTitle;
    GonTextView tvChannelTitle;
    DBButton btnOk;
    DBButton btnCancel;

    public DialogCancelCollect(@NonNull Context context) {
        super(context, R.style.DialogBase);

        setContentView(R.layout.dialog_cancel_collect);
        tvTitle = findViewById(R.id.dialog_collect_tv_title);
        tvChannelTitle = findViewById(R.id.dialog_collect_tv_channel_title);
        btnOk = findViewById(R.id.dialog_collect_btn_ok);
        btnCancel = findViewById(R.id.dialog_collect_btn_cancel);

        // Focus starts on OK, so the first select press acts on it.
        btnOk.requestFocus();
        btnCancel.setOnClickListener(this::dismissDialog);
    }

    private void dismissDialog(View v) {
        dismiss();
    }

    /**
     * Fills the title and attaches the OK handler in one call; an empty or null name falls back to
     * the unknown program string. Pressing OK does not dismiss the dialog unless the handler does
     * so.
     */
    public void setOnOKListener(String channelName, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(channelName)) {
            tvChannelTitle.setText(channelName);
        } else {
            tvChannelTitle.setText(R.string.unknown_program);
        }
        btnOk.setOnClickListener(listener);
    }

    /**
     * Applies the given theme only; unlike the other constructor, it sets no content view and
     * looks up no views.
     */
    public DialogCancelCollect(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
