/*
 * A one-button message dialog built through Builder: the builder collects the title, button text
 * and listener, and the private constructor reads them once to fill the layout.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.dalsaria.standard.live.R;

/**
 * A message with one button, made through Builder. The button calls its listener with
 * BUTTON_NEGATIVE; the listener decides whether the dialog closes.
 */
public class BaseDialog extends Dialog {

    /**
     * The builder's values are read only here, so changing the Builder after build() does not
     * affect this dialog.
     */
    private BaseDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.DialogBase);
        setContentView(R.layout.dialog_base);
        ((TextView) findViewById(R.id.dialog_base_tv_title)).setText(builder.title);
        TextView btnCancel = findViewById(R.id.dialog_base_btn_cancel);
        btnCancel.setText(builder.cancelTextRes);
        // With no listener the button simply dismisses; with one, the dialog is passed as the
        // DialogInterface so the listener can dismiss it itself.
        btnCancel.setOnClickListener(v -> {
            if (builder.cancelListener != null) {
                builder.cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else {
                dismiss();
            }
        });
        // Focusing the button lets a remote's centre key press it without moving focus first.
        btnCancel.requestFocus();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private int cancelTextRes;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelButton(int textRes, DialogInterface.OnClickListener listener) {
            this.cancelTextRes = textRes;
            this.cancelListener = listener;
            return this;
        }

        public BaseDialog build() {
            return new BaseDialog(context, this);
        }
    }
}
