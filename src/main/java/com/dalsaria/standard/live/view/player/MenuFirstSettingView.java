/*
 * Builds one text entry per setting from two parallel arrays and remembers which entry last had
 * focus, so focus comes back there. Left and Back on key-down go to the KeyDirectionListener
 * instead of normal dispatch. initData must run before refreshData has a definition entry to
 * toggle, and before any focus is restored.
 */
package com.dalsaria.standard.live.view.player;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.event.menu.MenuSettingEvent;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;
import com.dalsaria.standard.live.view.player.type.MenuEventType;

import java.util.ArrayList;

/**
 * 一级设置页: 每项点击发出 MenuSettingEvent, 由 MenuSecondView 打开对应的设置页
 */
public class MenuFirstSettingView extends GonLinearLayout {

    /**
     * Array order is the on-screen order, and TITLES must stay aligned with it entry for entry.
     */
    private static final MenuEventType.SettingMenu[] ITEMS = {
            MenuEventType.SettingMenu.RATE_SETTING,
            MenuEventType.SettingMenu.DEFINITION_SETTING,
            MenuEventType.SettingMenu.PLAYER_SETTING,
            MenuEventType.SettingMenu.REPORT_PROBLEM,
            MenuEventType.SettingMenu.ABOUT_US,
            MenuEventType.SettingMenu.PERSON_CENTER,
            MenuEventType.SettingMenu.CLEAR_CACHE};
    /**
     * Same length and order as ITEMS; a mismatch would mislabel entries or throw out of bounds.
     */
    private static final int[] TITLES = {
            R.string.menu_setting_rate,
            R.string.menu_setting_definition,
            R.string.menu_setting_player,
            R.string.menu_setting_report_problem,
            R.string.menu_setting_about_us,
            R.string.menu_setting_person_center,
            R.string.menu_setting_clear_cache};

    private KeyDirectionListener keyDirectionListener;
    private View definitionView;
    private View lastFocusView;

    public MenuFirstSettingView(Context context) {
        this(context, null);
    }

    public MenuFirstSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initData() {
        // Clears earlier children, so calling initData again does not duplicate the entries.
        removeAllViews();
        for (int i = 0; i < ITEMS.length; i++) {
            // Copied to a local, because the click lambda cannot capture the changing loop index.
            MenuEventType.SettingMenu type = ITEMS[i];
            // Inflated without attaching so the item can be set up before addView; the cast needs
            // the layout's root to be a DBTextView.
            DBTextView item = (DBTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_menu_first_setting, this, false);
            item.setText(TITLES[i]);
            item.setOnClickListener(v -> RxBus2.get().post(new MenuSettingEvent(type)));
            item.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // Updated on every focus gain, so it always names the entry most recently
                    // focused.
                    lastFocusView = v;
                }
            });
            if (type == MenuEventType.SettingMenu.DEFINITION_SETTING) {
                // Kept so refreshData can toggle this one entry without searching the children.
                definitionView = item;
            }
            addView(item);
        }
        // Defaults to the first entry until any entry gains focus.
        lastFocusView = getChildAt(0);
        // Applied at once, so a fresh list already reflects the definition config.
        refreshData();
    }

    /**
     * 清晰度只有在配置了多个时可选
     */
    public void refreshData() {
        if (definitionView != null) {
            definitionView.setVisibility(ConfigUtil.isMoreDefinition() ? VISIBLE : GONE);
        }
    }

    public View getLastFocusView() {
        return lastFocusView;
    }

    /**
     * 回到本页时聚焦上次的设置项
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Falls back to normal focus search when the remembered entry is hidden, for example the
        // definition entry turned GONE, or when it refuses focus.
        if (lastFocusView != null && lastFocusView.getVisibility() == VISIBLE && lastFocusView.requestFocus()) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * MenuSecondView keeps this page as child 0 and only fades it out under a second-level page:
     * focus search must not land on its hidden items then.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // A parent child count of 1 means no second-level page is stacked above this one; the cast
        // expects the parent to be a ViewGroup.
        if (((ViewGroup) getParent()).getChildCount() == 1) {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is taken, and only while a listener is set; key-up and other keys keep
        // normal dispatch, which moves focus along the list.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyDirectionListener != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                keyDirectionListener.keyLeft(1);
                // Returning true stops the default dispatch from also moving focus.
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back is consumed here as well, so while a listener is set it never reaches the
                // activity's own key handling.
                keyDirectionListener.keyBack(2, 1);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }
}
