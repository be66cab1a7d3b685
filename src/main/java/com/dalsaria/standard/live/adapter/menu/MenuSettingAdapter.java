/*
 * Binds the buttons of one row of the menu-key settings dialog. Each ChannelSettingBean becomes a
 * text button, and its selected state shows whether that setting is the one now in force, read
 * from stored values. Clicks and focus changes are passed, with the item's position in this row,
 * to an optional OnMenuSettingListener.
 */
package com.dalsaria.standard.live.adapter.menu;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.bean.ChannelSettingSortBean;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

/**
 * 菜单键设置框中一行的按钮; 当前生效的比例/解码/清晰度按钮为选中状态
 */
public class MenuSettingAdapter extends CommonSeizeAdapter<ChannelSettingSortBean.ChannelSettingBean> {
    private final RecyclerView recyclerView;
    private ChannelSettingSortBean settingData;
    private OnMenuSettingListener onMenuSettingListener;

    public interface OnMenuSettingListener {
        void onMenuBtnClick(View v, int position, ChannelSettingSortBean.ChannelSettingBean channelSettingBean);

        void onMenuBtnFocus(int position, boolean hasFocus, ChannelSettingSortBean.ChannelSettingBean channelSettingBean);
    }

    public MenuSettingAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setSettingData(ChannelSettingSortBean settingData) {
        this.settingData = settingData;
    }

    public void setOnMenuSettingListener(OnMenuSettingListener onMenuSettingListener) {
        this.onMenuSettingListener = onMenuSettingListener;
    }

    /**
     * 按钮对应的设置是否正在生效
     */
    private boolean isChosen(ChannelSettingSortBean.ChannelSettingBean bean) {
        // A null setting enum throws NullPointerException at the switch, so every bean must carry
        // one.
        ChannelSettingEnum settingEnum = bean.getSettingEnum();
        switch (settingEnum) {
            case FULL_SCREEN:
            case FIT_SCREEN:
            case SIXTEEN_TO_NINE:
            case FOUR_TO_THREE:
                // The four aspect buttons share one stored value. When nothing is stored, the
                // default is SIXTEEN_TO_NINE's type, so that button starts selected. Example: if
                // FIT_SCREEN's type was stored, only the FIT_SCREEN button matches.
                return CommonSpUtil.getInt(CommonSpUtil.SpKey.SCREEN_SIZE_KEY, ChannelSettingEnum.SIXTEEN_TO_NINE.getType()) == settingEnum.getType();
            case PLAYER_HARD_DECODE:
            case PLAYER_SOFT_DECODE:
            case PLAYER_SYSTEM_DECODE:
                // The decoder buttons compare their type with the player setting kept by
                // ConfigUtil.
                return ConfigUtil.getPlayerEncodeType() == settingEnum.getType();
            case SETTING_DEFINITION:
                // Definition buttons are matched by id rather than by type, so a bean without an
                // id is never selected.
                return bean.getId() != null && bean.getId().equals(ConfigUtil.getVideoDefinitionType());
            default:
                return false;
        }
    }

    @Nullable
    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same holder, whatever the view type.
        return new MenuSettingViewHolder(parent);
    }

    class MenuSettingViewHolder extends BaseViewHolder {
        private final DBTextView tvButton;

        MenuSettingViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_setting_button, parent, false));
            tvButton = itemView.findViewById(R.id.item_menu_setting_tv);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
            // This is the position within this sub adapter's own list, which is what getItem
            // expects, not the position in the whole RecyclerView.
            int position = seizePosition.getSubSourcePosition();
            ChannelSettingSortBean.ChannelSettingBean bean = getItem(position);
            tvButton.setText(bean.getTitle());
            // Selection is recomputed on every bind, so after a setting changes the row must be
            // rebound to move the highlight.
            tvButton.setSelected(isChosen(bean));
            // The listeners capture this bind's position and bean. The listener field is read at
            // event time, so it may be set after binding.
            itemView.setOnClickListener(v -> {
                if (onMenuSettingListener != null) {
                    onMenuSettingListener.onMenuBtnClick(v, position, bean);
                }
            });
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (onMenuSettingListener != null) {
                    onMenuSettingListener.onMenuBtnFocus(position, hasFocus, bean);
                }
            });
        }
    }
}
