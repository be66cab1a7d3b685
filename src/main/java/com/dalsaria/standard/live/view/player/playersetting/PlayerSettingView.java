/*
 * Shows a remote-controlled menu of three decode choices and marks the one saved in ConfigUtil,
 * which is read when the menu is built and again on each PLAYER_TYPE_CHANGE_EVENT. Each row's icon
 * being enabled means that row is selected, and its drawable combines that flag with focus.
 * Clicking a row moves the selection and posts a PlayVideoSettingEvent on RxBus2 with that decode
 * type; this view never stores the choice itself. Back and left keys are handed to the
 * KeyDirectionListener.
 */
package com.dalsaria.standard.live.view.player.playersetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.event.paly.PlayVideoSettingEvent;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc: 播放器解码设置弹框
 */
public class PlayerSettingView extends DBRelativeLayout implements
        View.OnFocusChangeListener,
        View.OnClickListener {
    /**
     * The three icons in row order; setImagesState and setAllImagesResource only touch icons in
     * this list.
     */
    private final List<ImageView> imageList = new ArrayList<>();
    private DBRelativeLayout rlDefaultPlayer;
    private DBImageView ivDefaultPlayer;
    private DBRelativeLayout rlSoftPlayer;
    private DBImageView ivSoftPlayer;
    private DBRelativeLayout rlSystemPlayer;
    private DBImageView ivSystemPlayer;
    private KeyDirectionListener keyDirectionListener;

    public PlayerSettingView(Context context) {
        this(context, null);
        // Only this constructor starts the view shifted 100 px left and fully transparent; views
        // built through the two- or three-argument constructors keep the defaults.
        setTranslationX(-100);
        setAlpha(0f);
    }

    public PlayerSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initListener and initPlayerSetting use the rows and icons bound by initView.
     */
    public PlayerSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
        initPlayerSetting();
    }

    private void initListener() {
        rlDefaultPlayer.setOnClickListener(this);
        rlSoftPlayer.setOnClickListener(this);
        rlSystemPlayer.setOnClickListener(this);
        rlDefaultPlayer.setOnFocusChangeListener(this);
        rlSoftPlayer.setOnFocusChangeListener(this);
        rlSystemPlayer.setOnFocusChangeListener(this);
        rlDefaultPlayer.setFocusDownView(rlSoftPlayer);
        rlSoftPlayer.setFocusDownView(rlSystemPlayer);
        // The last row names itself as its down target instead of leaving it unset.
        rlSystemPlayer.setFocusDownView(rlSystemPlayer);
        rlSoftPlayer.setFocusUpView(rlDefaultPlayer);
        rlSystemPlayer.setFocusUpView(rlSoftPlayer);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_menu_setting_player, this);
        rlDefaultPlayer = findViewById(R.id.view_setting_player_rl_default);
        ivDefaultPlayer = findViewById(R.id.view_setting_player_iv_default);
        rlSoftPlayer = findViewById(R.id.view_setting_player_rl_soft);
        ivSoftPlayer = findViewById(R.id.view_setting_player_iv_soft);
        rlSystemPlayer = findViewById(R.id.view_setting_player_rl_system);
        ivSystemPlayer = findViewById(R.id.view_setting_player_iv_system);
        imageList.add(ivDefaultPlayer);
        imageList.add(ivSoftPlayer);
        imageList.add(ivSystemPlayer);
    }

    /**
     * Redraws every icon with the same focus flag; callers pass this layout's hasFocus() after the
     * selection changes.
     */
    private void setAllImagesResource(boolean hasFocus) {
        for (ImageView imageView : imageList) {
            setSelectImageResource(imageView, hasFocus);
        }
    }

    /**
     * Enables exactly the icon passed in and disables the others, so the enabled flag marks the
     * single selection; it does not redraw, which is why callers follow it with
     * setAllImagesResource.
     */
    private void setImagesState(ImageView iv) {
        for (ImageView imageView : imageList) {
            imageView.setEnabled(iv == imageView);
        }
    }

    /**
     * For example, an enabled icon with focus gets radio_on_foc and without focus radio_on_nor,
     * while a disabled icon gets radio_off whatever the focus.
     */
    private void setSelectImageResource(ImageView iv, boolean hasFocus) {
        if (iv.isEnabled()) {
            iv.setImageResource(hasFocus ? R.drawable.radio_on_foc : R.drawable.radio_on_nor);
        } else {
            iv.setImageResource(R.drawable.radio_off);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A Back or Left press is consumed and reported, so setKeyDirectionListener must be
            // called before any key event reaches this view.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                keyDirectionListener.keyBack(2, 2);
                return true;
            }
        }
        // Up on the top row is consumed so the key is not dispatched further and focus does not
        // move above the menu.
        if (rlDefaultPlayer.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 初始化播放器设置
     */
    public void initPlayerSetting() {
        // A value that matches none of the three types leaves the enabled flags and focus as they
        // were; only the redraw below still runs.
        int decodeType = ConfigUtil.getPlayerEncodeType();
        if (decodeType == ChannelSettingEnum.PLAYER_HARD_DECODE.getType()) {
            setImagesState(ivDefaultPlayer);
            rlDefaultPlayer.requestFocus();
        } else if (decodeType == ChannelSettingEnum.PLAYER_SOFT_DECODE.getType()) {
            setImagesState(ivSoftPlayer);
            rlSoftPlayer.requestFocus();
        } else if (decodeType == ChannelSettingEnum.PLAYER_SYSTEM_DECODE.getType()) {
            setImagesState(ivSystemPlayer);
            rlSystemPlayer.requestFocus();
        }
        // hasFocus() is true when this layout or any child holds focus.
        setAllImagesResource(hasFocus());
    }

    @Override
    public void onClick(View v) {
        // The default row maps to PLAYER_HARD_DECODE. Each case marks its icon, redraws all three,
        // and then posts the event.
        switch (v.getId()) {
            case R.id.view_setting_player_rl_default:
                setImagesState(ivDefaultPlayer);
                setAllImagesResource(hasFocus());
                RxBus2.get().post(new PlayVideoSettingEvent(ChannelSettingEnum.PLAYER_HARD_DECODE));
                break;
            case R.id.view_setting_player_rl_soft:
                setImagesState(ivSoftPlayer);
                setAllImagesResource(hasFocus());
                RxBus2.get().post(new PlayVideoSettingEvent(ChannelSettingEnum.PLAYER_SOFT_DECODE));
                break;
            case R.id.view_setting_player_rl_system:
                setImagesState(ivSystemPlayer);
                setAllImagesResource(hasFocus());
                RxBus2.get().post(new PlayVideoSettingEvent(ChannelSettingEnum.PLAYER_SYSTEM_DECODE));
                break;
        }
    }

    /**
     * The EventBus registration here is paired with the unregister in onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering stops events from reaching a detached view and drops the default bus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the icon of the row whose focus changed is redrawn.
        switch (v.getId()) {
            case R.id.view_setting_player_rl_default:
                setSelectImageResource(ivDefaultPlayer, hasFocus);
                break;
            case R.id.view_setting_player_rl_soft:
                setSelectImageResource(ivSoftPlayer, hasFocus);
                break;
            case R.id.view_setting_player_rl_system:
                setSelectImageResource(ivSystemPlayer, hasFocus);
                break;
        }
    }

    /**
     * MAIN delivery runs initPlayerSetting on the UI thread, where it touches views and focus;
     * other commands are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam message) {
        switch (message.getCommand()) {
            case FullOperateParam.PLAYER_TYPE_CHANGE_EVENT:
                initPlayerSetting();
                break;
            default:
                break;
        }
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }
}
