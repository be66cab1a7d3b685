/*
 * Renders a list of user orders from CommonSeizeAdapter, one row per UserOrderBean, showing
 * product name, paid amount, pay time and a status label. Each holder fills its views on bind.
 * When a row gains focus, the holder writes that row's sub-source index into the adapter's shared
 * position field, which getPosition reads. Clicking a row looks up the bean again from the
 * holder's current seize position and opens OrderDetailActivity with the bean as the "orderBean"
 * extra.
 */
package com.dalsaria.standard.live.adapter.order;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.order.OrderDetailActivity;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.bean.UserOrderBean;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.view.XTextView;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class UserOrderAdapter extends CommonSeizeAdapter<UserOrderBean> {

    /**
     * Sub-source index of the row that most recently gained focus. It starts at 0 and only the
     * focus listener set in onBindViewHolder changes it, so it follows focus, not clicks.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    @Nullable
    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same order row holder.
        return new UserOrderViewHolder(parent);
    }

    class UserOrderViewHolder extends BaseViewHolder implements View.OnClickListener{

        GonTextView orderNameTv;
        GonTextView orderStatusTv;
        GonTextView orderPriceTv;
        XTextView orderPayTimeTv;


        public UserOrderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_order, parent, false));

            orderNameTv = itemView.findViewById(R.id.item_user_order_name_tv);
            orderStatusTv = itemView.findViewById(R.id.item_user_order_status_tv);
            orderPriceTv = itemView.findViewById(R.id.item_user_order_price_tv);
            orderPayTimeTv = itemView.findViewById(R.id.item_user_order_pay_time_tv);

            // The click listener is set once per holder here, while the focus listener is replaced
            // on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final SeizePosition seizePosition) {
            // Uses the sub-source position, the index within this adapter's own data list, not the
            // raw adapter position.
            UserOrderBean userOrderBean = getItem(seizePosition.getSubSourcePosition());

            // A missing bean returns early, so the row keeps whatever text it showed before.
            if (userOrderBean == null)
                return;

            orderNameTv.setText(userOrderBean.getProductName());
            orderPriceTv.setText("支付金额："+userOrderBean.getPayprice()+"元  ");
            orderPayTimeTv.setNumRegular();
            orderPayTimeTv.setText(CalendarUtil.getFullYearTime(userOrderBean.getPaytime()));


            // Status 0 shows unpaid, 1 payment succeeded and 2 refund. Any other code leaves the
            // label empty.
            String orderStatusMsg = "";
            switch (userOrderBean.getStatus()) {
                case 0:
                    orderStatusMsg = "未支付";
                    break;
                case 1:
                    orderStatusMsg = "支付成功";
                    break;
                case 2:
                    orderStatusMsg = "退款";
                    break;
                default:
                    break;
            }
            orderStatusTv.setText(orderStatusMsg);

            // The listener is recreated on each bind so it captures this bind's seizePosition.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        position = seizePosition.getSubSourcePosition();
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind time, so the bean
            // matches the row as it is laid out now.
            UserOrderBean item = getItem(getSeizePosition().getSubSourcePosition());
            if (item == null) {
                return;
            }
            Intent intent = new Intent(v.getContext(), OrderDetailActivity.class);
            intent.putExtra("orderBean", item);
            v.getContext().startActivity(intent);
        }
    }
}
