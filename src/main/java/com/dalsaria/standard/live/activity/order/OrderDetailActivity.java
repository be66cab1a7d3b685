/*
 * Shows one order received in the intent extra "orderBean" by filling its text views. For orders
 * whose getInvoice() is true, it draws a QR code for an invoice URL beside them. initData uses the
 * views found in initView, so those must be bound first. configBean is read once in initData and
 * later used by showQrCodeLayout. Every path that cannot produce a bitmap falls back to
 * hideQrCodeLayout, which centres the detail column.
 */
package com.dalsaria.standard.live.activity.order;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.activity.BaseActivity;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.bean.UserOrderBean;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.QRCodeUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.live.LiveAreaUtil;

public class OrderDetailActivity extends BaseActivity {

    GonTextView tvProductName;
    GonTextView tvOrderNo;
    private GonTextView tvGoodsType;
    GonTextView tvContinue;
    GonTextView tvPayMoney;
    GonTextView tvBuyDate;
    GonTextView tvVipEndTime;
    private GonTextView tvInvoiceIntro;

    private UserOrderBean orderBean;
    private GonView ivDividerLine;
    private GonLinearLayout llOrderDetail;
    private GonRelativeLayout rlCode;
    private GonImageView ivQrCode;
    /**
     * Loaded in initData only after the order null check, so it stays null when no order was
     * passed.
     */
    private CommonConfigBean configBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The order arrives serialized; UserOrderActivity puts the focused list item under this
        // same key.
        orderBean = (UserOrderBean) getIntent().getSerializableExtra("orderBean");
        // Without an order, only the QR area is hidden and every text keeps its layout default.
        if (orderBean == null) {
            hideQrCodeLayout();
            return;
        }
        configBean = CommonSpUtil.getConfigBean();
        // Empty values skip setText so the layout's default text remains.
        if (!TextUtils.isEmpty(orderBean.getOrderno())) {
            tvOrderNo.setText(orderBean.getOrderno());
        }
        if (!TextUtils.isEmpty(orderBean.getProductName())) {
            tvProductName.setText(orderBean.getProductName());
        }


        // The product name fills both the product and goods type views.
        if (!TextUtils.isEmpty(orderBean.getProductName())) {
            tvGoodsType.setText(orderBean.getProductName());
        }
        // The price is concatenated with the yuan suffix, so a price of 30 shows as "30元".
        tvPayMoney.setText(orderBean.getPayprice() + "元");
        tvBuyDate.setText(CalendarUtil.getFullYearTime(orderBean.getPaytime()));

        UserInfoBean bean = CommonSpUtil.getUserInfo();

        // With no cached user info, the VIP end time keeps its layout default.
        if (bean != null) {
            // vetime is scaled by 1000 as a long. With 1000L, a value such as 2,000,000,000
            // becomes 2,000,000,000,000 instead of overflowing int.
            tvVipEndTime.setText(CalendarUtil.getFullYearTime(bean.getVetime() * 1000L));
        }

        if (orderBean.getInvoice()) {
            setQrCode();
        } else {
            hideQrCodeLayout();
        }
    }

    private void setQrCode() {
        // The order number is part of the QR link, so an order without one gets no code.
        if (TextUtils.isEmpty(orderBean.getOrderno())) {
            hideQrCodeLayout();
            return;
        }
        // The link carries the device id, the cached token (empty string if none), the order
        // number and the area cp as query parameters.
        String url = CommonConstant.BaseConstant.CREATE_INVOICE_QR_CODE_URL + "?deviceId=" + DBIdUtils.getDeviceId(this) + "&token=" + CommonSpUtil.getString(CommonSpUtil.SpKey.USER_TOKEN, "") + "&orderno=" + orderBean.getOrderno() + "&cp=" + LiveAreaUtil.getAreaCp();
        // The 330 px size is passed through ResUtil's X and Y scaling, so the code keeps its
        // proportion on each screen.
        Bitmap qRCodeBitmap = QRCodeUtil.createQrBlackBitmap(url, ResUtil.px2GonX(330), ResUtil.px2GonY(330));
        // The layout is only shown after a bitmap exists, so a failed encode never leaves an empty
        // QR frame visible.
        if (qRCodeBitmap == null) {
            hideQrCodeLayout();
            return;
        }
        showQrCodeLayout();
        ivQrCode.setImageBitmap(qRCodeBitmap);
    }

    private void hideQrCodeLayout() {
        ivDividerLine.setVisibility(View.GONE);
        rlCode.setVisibility(View.GONE);
        llOrderDetail.setGravity(Gravity.CENTER);
    }

    private void showQrCodeLayout() {
        ivDividerLine.setVisibility(View.VISIBLE);
        rlCode.setVisibility(View.VISIBLE);
        // Left gravity puts the order text beside the code; hideQrCodeLayout centres it when there
        // is no code.
        llOrderDetail.setGravity(Gravity.LEFT);

        // The intro line appears only when the cached config has non-empty intro text.
        if (configBean != null && !TextUtils.isEmpty(configBean.getInvoiceQrcodeIntro())) {
            tvInvoiceIntro.setVisibility(View.VISIBLE);
            tvInvoiceIntro.setText(configBean.getInvoiceQrcodeIntro());
        } else {
            tvInvoiceIntro.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvProductName = findViewById(R.id.tv_product_name);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvContinue = findViewById(R.id.tv_continue);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvBuyDate = findViewById(R.id.tv_buy_date);
        tvVipEndTime = findViewById(R.id.tv_vip_end_time);
        ivDividerLine = findViewById(R.id.order_detail_divider_line);
        llOrderDetail = findViewById(R.id.order_detail_ll);
        ivQrCode = findViewById(R.id.order_detail_qr_code);
        rlCode = findViewById(R.id.order_detail_rl_code);
        tvInvoiceIntro = findViewById(R.id.order_detail_invoice_intro);
        tvGoodsType = findViewById(R.id.tv_goods_type);
    }
}
