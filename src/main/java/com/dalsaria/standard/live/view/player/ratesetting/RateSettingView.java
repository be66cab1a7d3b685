/*
 * Shows four aspect-ratio rows, each with a radio icon. Clicking a row only posts the ratio on
 * RxBus2; the icons change once a FullOperateParam ratio-change message arrives on EventBus. At
 * that point initPlayRatio reads the stored ratio again, focuses its row and redraws the icons.
 * Focus changes also redraw the icons, so the chosen row shows its focused or normal image. The
 * view registers with EventBus when built and unregisters when detached.
 */
package com.dalsaria.standard.live.view.player.ratesetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.event.paly.PlayVideoSettingEvent;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 画面比例设置页: 全屏 / 原始比例 / 16:9 / 4:3, 选中后发出 PlayVideoSettingEvent
 */
public class RateSettingView extends DBRelativeLayout {

    /**
     * RATIOS, ROW_IDS and ICON_IDS are parallel arrays: index i in each refers to the same ratio,
     * so they must keep the same order and length.
     */
    private static final ChannelSettingEnum[] RATIOS = {ChannelSettingEnum.FULL_SCREEN, ChannelSettingEnum.FIT_SCREEN,
            ChannelSettingEnum.SIXTEEN_TO_NINE, ChannelSettingEnum.FOUR_TO_THREE};
    private static final int[] ROW_IDS = {R.id.view_setting_rate_rl_full, R.id.view_setting_rate_rl_fit,
            R.id.view_setting_rate_rl_sixteen_nine, R.id.view_setting_rate_rl_four_three};
    private static final int[] ICON_IDS = {R.id.view_setting_rate_iv_full, R.id.view_setting_rate_iv_fit,
            R.id.view_setting_rate_iv_sixteen_nine, R.id.view_setting_rate_iv_four_three};

    /**
     * Filled in the constructor from the id arrays and indexed the same way as RATIOS.
     */
    private final View[] rows = new View[RATIOS.length];
    private final ImageView[] icons = new ImageView[RATIOS.length];
    private KeyDirectionListener keyDirectionListener;

    public RateSettingView(Context context) {
        this(context, null);
        // 与其他设置页一样, 代码创建时从左侧淡入
        setTranslationX(-100);
        setAlpha(0f);
    }

    public RateSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.view_menu_setting_rate, this);
        for (int i = 0; i < RATIOS.length; i++) {
            final ChannelSettingEnum ratio = RATIOS[i];
            rows[i] = findViewById(ROW_IDS[i]);
            icons[i] = findViewById(ICON_IDS[i]);
            rows[i].setOnClickListener(v -> RxBus2.get().post(new PlayVideoSettingEvent(ratio)));
            rows[i].setOnFocusChangeListener((v, hasFocus) -> refreshIcons());
        }
    }

    /**
     * Returns the index in RATIOS whose type matches the stored screen size, treating a missing
     * value as 16:9; a stored type that matches no entry gives -1.
     */
    private int getChosenIndex() {
        int screenSize = CommonSpUtil.getInt(CommonSpUtil.SpKey.SCREEN_SIZE_KEY, ChannelSettingEnum.SIXTEEN_TO_NINE.getType());
        for (int i = 0; i < RATIOS.length; i++) {
            if (RATIOS[i].getType() == screenSize) {
                return i;
            }
        }
        return -1;
    }

    /**
     * When getChosenIndex returns -1, every icon shows the off image.
     */
    private void refreshIcons() {
        int chosen = getChosenIndex();
        for (int i = 0; i < RATIOS.length; i++) {
            if (i == chosen) {
                icons[i].setImageResource(rows[i].hasFocus() ? R.drawable.radio_on_foc : R.drawable.radio_on_nor);
            } else {
                icons[i].setImageResource(R.drawable.radio_off);
            }
        }
    }

    /**
     * 标出当前比例并聚焦它
     */
    public void initPlayRatio() {
        int chosen = getChosenIndex();
        // A stored ratio that matches no row leaves focus where it is.
        if (chosen >= 0) {
            rows[chosen].requestFocus();
        }
        refreshIcons();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)) {
            // BACK and LEFT both go back and are consumed, so LEFT is never passed on to the
            // default focus search.
            keyDirectionListener.keyBack(2, 2);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the register call in the constructor, so EventBus stops delivering to a detached
        // view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 命令 11: 比例已应用 (SP 已写入), 刷新选中标记
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam message) {
        if (message.getCommand() == FullOperateParam.PLAY_RATIO_CHANGE_EVENT) {
            initPlayRatio();
        }
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }
}
