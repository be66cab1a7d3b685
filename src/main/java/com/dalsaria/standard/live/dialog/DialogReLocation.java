/*
 * Shows a location notice with a text line and a QR code whose content is the given URL plus a
 * device token query parameter. The constructor builds that URL, inflates the layout, sets the
 * text and posts the QR drawing to run after layout. Two helpers rewrite the time field of a
 * stored JSON record. The back key needs two presses within three seconds before the caller's
 * listener runs.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.bean.IpShiftBean;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.QRCodeUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.ToastUtils;

public class DialogReLocation extends Dialog {
    private String mReLocationText; // 显示的提示信息
    private StringBuffer mQcCodeUrl; // 二维码封装的路径
    private Context mContext;
    private OnBackListener onBackListener;
    /**
     * Time of the last back press that showed the hint; it starts at 0, so the first press shows
     * the hint.
     */
    private long firstClickBackTime;

    public interface OnBackListener {
        void onDialogBack();
    }

    public DialogReLocation(@NonNull Context context, String qcCodeUrl, String text) {
        super(context, R.style.DialogBase);

        this.mContext = context;


        this.mReLocationText = text;
        this.mQcCodeUrl = new StringBuffer(qcCodeUrl);

        if (!TextUtils.isEmpty(mQcCodeUrl)) {
            // The separator depends on whether the URL already has a query: a/b becomes
            // a/b?deviceToken=…, while a/b?x=1 becomes a/b?x=1&deviceToken=…. The token joins the
            // device id and the app key with an underscore.
            if (qcCodeUrl.lastIndexOf("?") > 0) {
                mQcCodeUrl.append("&");
            } else {
                mQcCodeUrl.append("?");
            }
            mQcCodeUrl.append("deviceToken=" + DBIdUtils.getDeviceId(mContext) + "_" + DalsaRiaLive.getInstance().getAppKey());
        }


        mQcCodeUrl.toString();


        setContentView(R.layout.dialog_re_location);
        TextView tvShift = findViewById(R.id.dialog_re_location_tv_shift);
        GonImageView ivQrCode = findViewById(R.id.dialog_re_location_iv_qrCode);

        if (!TextUtils.isEmpty(text)) {
            tvShift.setText(mReLocationText);
        }
        if (!TextUtils.isEmpty(qcCodeUrl)) {
            // Posting delays the drawing until the view has been laid out, because the bitmap size
            // is taken from the view's width and height.
            ivQrCode.post(() -> drawQrCode(ivQrCode));
        }
    }

    // 绘制二维码
    private void drawQrCode(GonImageView ivQrCode) {
        if (ivQrCode == null) return;
        final int width = ivQrCode.getWidth();
        final int height = ivQrCode.getHeight();
        // A view that has no width yet gets no image.
        if (width <= 0) {
            return;
        }
        ivQrCode.setImageBitmap(QRCodeUtil.createQrBlackBitmap(mQcCodeUrl.toString(), width, height));
    }

    // 将ip未授权弹框sp数据的时间重置为0
    public void clearIpShiftTimeSP() {
        // Does nothing when no record is stored; otherwise only the time field changes, and the
        // rest of the parsed record is written back.
        String jsonData = CommonSpUtil.getString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, "");
        if (!TextUtils.isEmpty(jsonData)) {
            IpShiftBean ipShiftBean = FastJsonUtil.getInstance().fromJson(jsonData, IpShiftBean.class);

            ipShiftBean.setIpShiftTime(0L);
            CommonSpUtil.putString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, FastJsonUtil.getInstance().toJson(ipShiftBean));
        }
    }

    // 将ip未授权弹框sp数据设置为当前时间,已经显示
    public void writeIpShiftTimeToSp() {
        String jsonData = CommonSpUtil.getString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, "");
        if (!TextUtils.isEmpty(jsonData)) {
            IpShiftBean ipShiftBean = FastJsonUtil.getInstance().fromJson(jsonData, IpShiftBean.class);

            // Same read, change and write steps as the reset helper, but it stores the current
            // time instead of 0.
            ipShiftBean.setIpShiftTime(TimeUtil.getCurrentTimeMill());
            CommonSpUtil.putString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, FastJsonUtil.getInstance().toJson(ipShiftBean));
        }
    }

    @Override
    public void onBackPressed() {
        long now = TimeUtil.getCurrentTimeMill();
        // A second press within 3000 ms of the last hint calls the listener; a later press only
        // shows the hint again and restarts the window. The default back handling is not called,
        // so back alone does not close this dialog.
        if (now - firstClickBackTime < 3000) {
            if (onBackListener != null) {
                onBackListener.onDialogBack();
            }
        } else {
            firstClickBackTime = now;
            ToastUtils.show(ResUtil.getString(R.string.again_press_back_live));
        }
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    @Override
    public void show() {
        super.show();
    }
}
