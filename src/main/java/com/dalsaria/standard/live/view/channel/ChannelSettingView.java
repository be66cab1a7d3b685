package com.dalsaria.standard.live.view.channel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.bean.ChannelSettingSortBean;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单键弹出的频道设置框: 每行一个 ChannelLineItemView (画面比例、解码、清晰度、收藏、节目单、问题反馈),
 * 选择的设置写入 settingLiveData, 由播放界面应用
 */
public class ChannelSettingView extends GonLinearLayout {

    private final MutableLiveData<ChannelSettingEnum> settingLiveData = new MutableLiveData<>();
    private boolean isCollect;

    public ChannelSettingView(Context context) {
        this(context, null);
    }

    public ChannelSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MutableLiveData<ChannelSettingEnum> getSettingLiveData() {
        return settingLiveData;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 显示时重建各行, 第一行获得焦点
     */
    public void showSettingView(boolean isShow) {
        if (isShow) {
            refreshData();
        }
        setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setFavoriteText(boolean isCollect) {
        this.isCollect = isCollect;
        refreshData();
    }

    public void refreshData() {
        removeAllViews();
        List<ChannelSettingSortBean> rows = getSettingRows();
        for (int i = 0; i < rows.size(); i++) {
            ChannelLineItemView lineItemView = new ChannelLineItemView(getContext());
            addView(lineItemView);
            lineItemView.setSettingData(rows.get(i), i, settingLiveData);
        }
    }

    private List<ChannelSettingSortBean> getSettingRows() {
        List<ChannelSettingSortBean> rows = new ArrayList<>();
        rows.add(createRow(R.string.menu_channel_setting_ratio,
                createButton(R.string.menu_channel_setting_full_screen, null, ChannelSettingEnum.FULL_SCREEN),
                createButton(R.string.menu_channel_setting_fit_screen, null, ChannelSettingEnum.FIT_SCREEN),
                createButton(R.string.menu_channel_setting_sixteen_nine, null, ChannelSettingEnum.SIXTEEN_TO_NINE),
                createButton(R.string.menu_channel_setting_four_three, null, ChannelSettingEnum.FOUR_TO_THREE)));
        rows.add(createRow(R.string.menu_setting_player,
                createButton(R.string.menu_channel_setting_hard_decode, null, ChannelSettingEnum.PLAYER_HARD_DECODE),
                createButton(R.string.menu_channel_setting_soft_decode, null, ChannelSettingEnum.PLAYER_SOFT_DECODE),
                createButton(R.string.menu_channel_setting_system_decode, null, ChannelSettingEnum.PLAYER_SYSTEM_DECODE)));
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        if (ConfigUtil.isMoreDefinition()) {
            ChannelSettingSortBean definitionRow = createRow(R.string.menu_setting_definition);
            for (CommonConfigBean.DefinitionBean definitionBean : configBean.getClarity()) {
                definitionRow.getSettingBeans().add(createButton(definitionBean.getName(), definitionBean.getId(), ChannelSettingEnum.SETTING_DEFINITION));
            }
            rows.add(definitionRow);
        }
        rows.add(createRow(R.string.menu_channel_setting_operate,
                createButton(isCollect ? R.string.menu_channel_setting_cancel_favorite : R.string.menu_channel_setting_add_favorite,
                        null, ChannelSettingEnum.ADD_FAVORITE),
                createButton(R.string.menu_channel_setting_program_list, null, ChannelSettingEnum.PROGRAM_LIST)));
        if (configBean != null && configBean.getFeedback() != null && !configBean.getFeedback().isEmpty()) {
            ChannelSettingSortBean feedbackRow = createRow(R.string.menu_setting_report_problem);
            for (CommonConfigBean.FeedbackBean feedbackBean : configBean.getFeedback()) {
                feedbackRow.getSettingBeans().add(createButton(feedbackBean.getContent(), null, ChannelSettingEnum.QUESTION_FEED));
            }
            rows.add(feedbackRow);
        }
        return rows;
    }

    private ChannelSettingSortBean createRow(int titleRes, ChannelSettingSortBean.ChannelSettingBean... buttons) {
        ChannelSettingSortBean row = new ChannelSettingSortBean();
        row.setTitle(getContext().getString(titleRes));
        List<ChannelSettingSortBean.ChannelSettingBean> settingBeans = new ArrayList<>();
        for (ChannelSettingSortBean.ChannelSettingBean button : buttons) {
            settingBeans.add(button);
        }
        row.setSettingBeans(settingBeans);
        return row;
    }

    private ChannelSettingSortBean.ChannelSettingBean createButton(int titleRes, String id, ChannelSettingEnum settingEnum) {
        return createButton(getContext().getString(titleRes), id, settingEnum);
    }

    private ChannelSettingSortBean.ChannelSettingBean createButton(String title, String id, ChannelSettingEnum settingEnum) {
        ChannelSettingSortBean.ChannelSettingBean button = new ChannelSettingSortBean.ChannelSettingBean();
        button.setTitle(title);
        button.setId(id);
        button.setSettingEnum(settingEnum);
        return button;
    }
}
