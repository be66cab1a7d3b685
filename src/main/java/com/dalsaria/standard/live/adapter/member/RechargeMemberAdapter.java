/*
 * Shows membership plans as focusable rows and reports the focused plan to an optional listener.
 * Binding fills the price, a struck-through original price, the name, the description and, when
 * present, a tag image. Each focus change records selectIndex and then walks every attached child
 * to set its choose-state marker. All markers hide while any child of the list has focus, and once
 * focus leaves the list only the last focused plan's marker shows. The holders share mContext,
 * selectIndex and the listener through the adapter.
 */
package com.dalsaria.standard.live.adapter.member;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.bean.MemberTypeBean;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.FocusUtil;
import com.dalsaria.standard.live.util.FontHelper;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

/**
 * 会员购买
 */
public class RechargeMemberAdapter extends CommonSeizeAdapter<MemberTypeBean> {
    /**
     * Set by each holder's constructor from the parent's context, so it is available before any
     * bind loads a tag image.
     */
    private Context mContext;

    private RecyclerView rv;

    /**
     * Adapter position of the last focused plan; it starts at 0.
     */
    private int selectIndex;
    private OnChooseMemberListener chooseMemberListener;

    public RechargeMemberAdapter(RecyclerView recyclerView) {
        this.rv = recyclerView;
    }

    @Nullable
    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return new RechargeMemberViewHolder(parent);
    }

    class RechargeMemberViewHolder extends BaseViewHolder {
        GonTextView tvMemberPrice;
        GonTextView tvOriginalCost;
        GonTextView tvMemberType;
        GonTextView tvMemberExplain;
        GonImageView ivMemberTag;

        public RechargeMemberViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recharge_member, parent, false));
            mContext = parent.getContext();
            tvMemberPrice = itemView.findViewById(R.id.tv_member_price);
            tvOriginalCost = itemView.findViewById(R.id.tv_original_cost);
            tvMemberType = itemView.findViewById(R.id.tv_member_type);
            tvMemberExplain = itemView.findViewById(R.id.tv_member_explain);
            ivMemberTag = itemView.findViewById(R.id.iv_member_tag);
        }

        private void onItemFocusChanged(int position, MemberTypeBean memberType, View view, boolean hasFocus) {
            if (hasFocus) {
                selectIndex = position;
                // The listener hears the plan only when the user is logged in.
                if (chooseMemberListener != null && CommonSpUtil.isLogin()) {
                    chooseMemberListener.onChooseMember(memberType);
                }
            }

            boolean childHaveFocus = FocusUtil.getChildHaveFocus(rv);
            if (selectIndex >= 0) {
                // The cast needs the list to use the leanback GridLayoutManager.
                int firstAttachedPosition = ((GridLayoutManager) rv.getLayoutManager()).findFirstAttachedPosition();
                // Example: with firstAttachedPosition 4 and selectIndex 6, child 2 gets the
                // visible marker once no child has focus.
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View childView = rv.getChildAt(i);
                    ImageView ivChooseState = childView.findViewById(R.id.iv_choose_state);
                    if (childHaveFocus) {
                        ivChooseState.setVisibility(View.INVISIBLE);
                    } else {
                        // The child index plus firstAttachedPosition is compared with the adapter position
                        // kept in selectIndex.
                        if (i + firstAttachedPosition == selectIndex) {
                            ivChooseState.setVisibility(View.VISIBLE);
                        } else {
                            ivChooseState.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
            int position = seizePosition.getSubSourcePosition();
            MemberTypeBean item = getItem(position);
            // The tag image is loaded only when the plan has a tag.
            if (!TextUtils.isEmpty(item.getTag())) {
                LoadImageProxy.loadImage(mContext, item.getTag(), ivMemberTag);
            }
            tvMemberPrice.setText(item.getPrice());
            tvMemberPrice.setTypeface(FontHelper.getNumMedium());
            // Example: an old price of 30 is shown as 原价30元.
            tvOriginalCost.setText("原价" + item.getOldPrice() + "元");
            // Strike-through is added to the flags already set, such as anti-aliasing.
            tvOriginalCost.getPaint().setFlags(tvOriginalCost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvMemberType.setText(item.getName());

            tvMemberExplain.setText(item.getDescription());
            // The listener captures this bind's position and item, so a focus change reports the
            // plan currently shown.
            itemView.setOnFocusChangeListener((v, hasFocus) -> onItemFocusChanged(position, item, v, hasFocus));
        }
    }

    public interface OnChooseMemberListener {
        void onChooseMember(MemberTypeBean memberTypeBean);
    }

    /**
     * The listener may stay null, because focus changes check for it before calling it.
     */
    public void setChooseMemberListener(OnChooseMemberListener chooseMemberListener) {
        this.chooseMemberListener = chooseMemberListener;
    }
}
