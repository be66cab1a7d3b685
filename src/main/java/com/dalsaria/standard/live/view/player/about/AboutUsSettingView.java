/*
 * Builds an "about" settings panel by inflating its layout into this linear layout, showing a
 * fixed version label and making the user-agreement and privacy-policy rows show a "coming soon"
 * toast when clicked. Key presses pass through dispatchKeyEvent. On key-down, Back is consumed and
 * forwarded to the KeyDirectionListener as keyBack(2, 2), and DPAD_LEFT is consumed so focus
 * cannot leave to the left. Every other event goes to the default dispatch. The listener is called
 * without a null check, so setKeyDirectionListener has to run before Back can reach this view.
 */
package com.dalsaria.standard.live.view.player.about;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

public class AboutUsSettingView extends GonLinearLayout {

    DBRelativeLayout viewSettingAboutVersionRoot;
    DBTextView tvVersionName;
    DBTextView viewSettingTvPlayerSetting;
    DBRelativeLayout llUserAgreen;
    DBRelativeLayout llPrivacyPolicy;

    private KeyDirectionListener keyDirectionListener;

    /**
     * Only this constructor starts the panel 100 px to the left and fully transparent. XML
     * inflation uses the two-argument constructor, which leaves both values at their defaults.
     */
    public AboutUsSettingView(Context context) {
        this(context, null);
        setTranslationX(-100.0F);
        setAlpha(0f);
    }

    public AboutUsSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true has to come before the findViewById calls, because the
        // fields are looked up among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.setting_about_us_view, this, true);
        viewSettingAboutVersionRoot = findViewById(R.id.view_setting_about_version_root);
        tvVersionName = findViewById(R.id.tv_version_name);
        viewSettingTvPlayerSetting = findViewById(R.id.view_setting_tv_player_setting);
        llUserAgreen = findViewById(R.id.view_setting_about_user_agreen);
        llPrivacyPolicy = findViewById(R.id.view_setting_about_privacy_policy);
        // These run last because both dereference the fields bound just above.
        initData();
        initListener();
    }

    private void initData() {
        tvVersionName.setText("当前版本1.0.5-bzy");
    }

    private void initListener() {
        llUserAgreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(R.string.coming_soon);
            }
        });
        llPrivacyPolicy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(R.string.coming_soon);
            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is intercepted, so the matching key-up events still reach
        // super.dispatchKeyEvent.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            // 返回键
            keyDirectionListener.keyBack(2, 2);
            return true;
        }
        else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            //禁用焦点向左移动上下边界效果
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }
}
