/*
 * Shows a no-network screen with a single control that opens the system settings screen. The
 * control takes focus when the view is built. The view swallows arrow and menu keys so focus stays
 * on that control, and lets other keys through.
 */
package com.dalsaria.standard.live.view.player;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.KeyCodeUtil;
import com.dalsaria.standard.live.view.BTextView;

/**
 * 播放无网络
 */
public class NetWorkErrorView extends GonFrameLayout implements View.OnClickListener {
    private BTextView toSettingView;

    public NetWorkErrorView(Context context) {
        super(context);
        initView();
    }

    public NetWorkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NetWorkErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.net_work_error_view, this);
        toSettingView = findViewById(R.id.net_error_to_setting_tv);
        toSettingView.setOnClickListener(this);
        toSettingView.requestFocus();
    }


    /**
     * Returning true consumes the four direction keys and the menu key, so they never reach the
     * children. Every other key, such as OK or back, goes through normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyCodeUtil.isLeft(event.getKeyCode())
                || KeyCodeUtil.isRight(event.getKeyCode())
                || KeyCodeUtil.isUp(event.getKeyCode())
                || KeyCodeUtil.isDown(event.getKeyCode())
                || KeyCodeUtil.isMenu(event.getKeyCode())) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v == toSettingView) {
            // startActivity can throw when no activity handles the settings action; the exception
            // is caught and printed so a click cannot crash the player.
            try {
                getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
