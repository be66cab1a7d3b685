/*
 * Exit confirmation dialog shown over the full-screen player activity. The constructor inflates
 * the layout, looks up the views and wires both buttons to this class as click and focus listener.
 * It then fills the title and QR images from the stored common config. Confirming dismisses the
 * dialog and finishes the host activity, while cancelling only dismisses it.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.view.DBButton;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayVideoActivity;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.QRCodeUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;
import com.dalsaria.standard.live.util.imageproxy.RoundTransform;

public class ExitDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {
    private FullPlayVideoActivity mContext;
    private GonTextView tvTitle;
    private GonImageView ivQrCode;
    private DBButton btnCancel;
    private DBButton btnOk;
    private GonFrameLayout flImage;
    private GonImageView ivQrTvHome;
    private FrameLayout flQRHomeRoot;

    public ExitDialog(@NonNull Context context) {
        super(context, R.style.DialogBase);
        setContentView(R.layout.dialog_exit);
        // The cast throws ClassCastException unless the dialog is built with a
        // FullPlayVideoActivity, which onClick finishes and which supplies resources.
        mContext = (FullPlayVideoActivity) context;
        // Views must be found after setContentView and before listeners and content are set, or
        // those steps would dereference null fields.
        initView();
        initListener();
        setExitQrCodeContent();
    }

    private void initListener() {
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnFocusChangeListener(this);
        btnOk.setOnFocusChangeListener(this);
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivQrCode = findViewById(R.id.iv_qr_code);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
        flImage = findViewById(R.id.fl_img);
        ivQrTvHome = findViewById(R.id.iv_qr_tv_home);
        flQRHomeRoot = findViewById(R.id.fl_qr_home_root);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            dismiss();
            // Dismissing first keeps the dialog from outliving the finished activity's window.
            mContext.finish();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focused button grows to 110% and returns to 100% when focus leaves, and translationZ
        // is 1 in both states. Its text turns white on focus and back to 85% white otherwise.
        ViewCompat.animate(v)
                .scaleX(hasFocus ? 1.1F : 1.0F)
                .scaleY(hasFocus ? 1.1F : 1.0F)
                .translationZ(1.0f)
                .start();
        ((DBButton) v).setTextColor(hasFocus ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.alpha_85_white));
    }

    /**
     * Without a stored config bean, only the fallback exit text is set and the QR views keep their
     * layout state. With one, the TV home block is drawn from the stored quit URL and the exit QR
     * image is loaded from its URL. The title then shows the config tips or is cleared.
     */
    public void setExitQrCodeContent() {
        CommonConfigBean commonConfigBean = CommonSpUtil.getConfigBean();
        if (commonConfigBean != null) {
            if (BranchAreaManager.isTVHome()) {
                // Both the stored flag and a non-empty stored URL are required; otherwise the TV
                // home block is hidden.
                if (CommonSpUtil.getBoolean(CommonSpUtil.SpKey.QUIT_URL_NOT_NULL, false) && !TextUtils.isEmpty(CommonSpUtil.getString(CommonSpUtil.SpKey.QUIT_URL, ""))) {
                    // The bitmap is generated locally from the stored URL at 1110 by 500 design
                    // pixels, converted to screen pixels.
                    Bitmap bitmap = QRCodeUtil.createQrBlackBitmap(CommonSpUtil.getString(CommonSpUtil.SpKey.QUIT_URL, ""), ResUtil.px2GonX(1110), ResUtil.px2GonY(500));
                    if (bitmap != null) {
                        ivQrTvHome.setImageBitmap(bitmap);
                        flQRHomeRoot.setVisibility(View.VISIBLE);
                    }
                } else {
                    flQRHomeRoot.setVisibility(View.GONE);
                }
            } else {
                flQRHomeRoot.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(commonConfigBean.getExitQrcode())) {
                // Corners are rounded with radius 20, and the placeholder shows until the remote
                // image loads.
                LoadImageProxy.loadRoundCornerImage(mContext, commonConfigBean.getExitQrcode(), R.drawable.exit_place_holder, ivQrCode, new RoundTransform(20));
            }
            if (!TextUtils.isEmpty(commonConfigBean.getExitQrcodeTips())) {
                tvTitle.setText(commonConfigBean.getExitQrcodeTips());
            } else {
                tvTitle.setText("");
            }
        } else {
            tvTitle.setText(mContext.getString(R.string.exit_basic));
        }
    }
}
