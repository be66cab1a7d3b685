/*
 * Binds a list of definition options into a Seize recycler adapter, one inflated text row per
 * option. Clicking a row writes the option's id onto the definition setting, posts it over RxBus2
 * and then tells the optional menu listener. Focus changes are only forwarded to that listener.
 */
package com.dalsaria.standard.live.view.player.definition;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.event.paly.PlayVideoSettingEvent;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

/**
 * 清晰度列表: 点击发出 PlayVideoSettingEvent(SETTING_DEFINITION, 内容为清晰度 id)
 */
public class DefinitionAdapter extends CommonSeizeAdapter<CommonConfigBean.DefinitionBean> {
    private final Context mContext;
    private OnMenuListener onMenuListener;

    /**
     * Optional callbacks for the hosting menu; every call is skipped while no listener is set.
     */
    public interface OnMenuListener {
        void onClickItem();

        void onFocusChange(boolean hasFocus);
    }

    public DefinitionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnMenuListener(OnMenuListener onMenuListener) {
        this.onMenuListener = onMenuListener;
    }

    @Nullable
    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return new DefinitionViewHolder(parent);
    }

    class DefinitionViewHolder extends BaseViewHolder {
        private final GonTextView tvName;

        DefinitionViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(mContext).inflate(R.layout.item_menu_setting_definition, parent, false));
            tvName = itemView.findViewById(R.id.view_setting_rate_tv_definition_name);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
            // The sub-source position indexes this adapter's own list, not the position in the
            // combined recycler list.
            CommonConfigBean.DefinitionBean definitionBean = getItem(seizePosition.getSubSourcePosition());
            tvName.setText(definitionBean.getName());
            // Listeners are set again on every bind because holders are recycled, so each lambda
            // captures the bean that is bound at that moment.
            itemView.setOnClickListener(v -> {
                ChannelSettingEnum settingEnum = ChannelSettingEnum.SETTING_DEFINITION;
                // The content is written onto the shared enum constant right before posting, so
                // receivers read the id of the row just clicked.
                settingEnum.setContent(definitionBean.getId());
                RxBus2.get().post(new PlayVideoSettingEvent(settingEnum));
                if (onMenuListener != null) {
                    onMenuListener.onClickItem();
                }
            });
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (onMenuListener != null) {
                    onMenuListener.onFocusChange(hasFocus);
                }
            });
        }
    }
}
