/*
 * Shows the video definition options in a RecyclerView and marks the one that matches the current
 * video definition type with a radio icon. The list is filled from the stored config bean only
 * when ConfigUtil.isMoreDefinition() is true. After the first layout pass, the matching row takes
 * focus. The adapter's click and focus callbacks redraw the icons without moving focus. Back and
 * D-pad left keys go to a KeyDirectionListener instead of to the children.
 */
package com.dalsaria.standard.live.view.player.definition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;
import com.wangjie.seizerecyclerview.SeizeAdapter;

/**
 * 清晰度
 */
public class DefinitionSettingView extends DBRelativeLayout {

    private RecyclerView rvPlayDefinition;
    private KeyDirectionListener keyDirectionListener;


    /**
     * Holds the definition beans; setImageChooseState looks each visible row's bean up here by the
     * row's adapter position.
     */
    private DefinitionAdapter definitionAdapter;

    public DefinitionSettingView(Context context) {
        this(context, null);
        // Only the one-argument constructor starts the view shifted 100 pixels left and fully
        // transparent; the other constructors leave translation and alpha at their defaults.
        setTranslationX(-100);
        setAlpha(0);
    }


    public DefinitionSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefinitionSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
    }

    private void focusChosenDefinition() {
        setImageChooseState(true);
    }

    private void initData() {
        definitionAdapter = new DefinitionAdapter(getContext());
        SeizeAdapter adapter = new SeizeAdapter();
        // The RecyclerView receives the SeizeAdapter wrapper, while item lookups still go through
        // definitionAdapter.
        adapter.setSeizeAdapters(definitionAdapter);
        rvPlayDefinition.setAdapter(adapter);
        // When isMoreDefinition() is false, no list is set on the adapter here.
        if (ConfigUtil.isMoreDefinition()) {
            definitionAdapter.setList(CommonSpUtil.getConfigBean().getClarity());
            definitionAdapter.notifyDataSetChanged();
        }
        // Posting defers the focus step until the RecyclerView has laid out its children; run
        // directly in the constructor, getChildCount() would be zero and no row would be focused
        // or marked.
        rvPlayDefinition.post(() -> {
            focusChosenDefinition();
        });
        definitionAdapter.setOnMenuListener(new DefinitionAdapter.OnMenuListener() {
            @Override
            public void onClickItem() {
                // A click refreshes with false, so the chosen row is repainted without focus being
                // pulled back to it.
                setImageChooseState(false);
            }

            @Override
            public void onFocusChange(boolean hasFocus) {
                // Only gaining focus triggers a refresh, so the chosen row's icon switches between
                // the focused and normal "on" drawables as focus moves.
                if (hasFocus) {
                    setImageChooseState(false);
                }
            }
        });

    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_menu_setting_definition, this);
        rvPlayDefinition = findViewById(R.id.rv_player_definition);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Only key-down of Back or D-pad left is consumed here, reported with the
                // arguments 2, 2; key-up events still reach super. setKeyDirectionListener must be
                // called before such a key arrives, since the listener is used without a null
                // check.
                keyDirectionListener.keyBack(2, 2);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 刷新设置界面图标选中状态
     */
    public void setImageChooseState(boolean isRequestFocus) {
        // Only attached children are visited, so rows that are not laid out are not updated by
        // this loop.
        if (rvPlayDefinition != null) {
            // Each child shows the item at its adapter position, which differs from the child
            // index once the list has scrolled.
            for (int i = 0; i < rvPlayDefinition.getChildCount(); i++) {
                View view = rvPlayDefinition.getChildAt(i);
                ImageView ivChoose = view.findViewById(R.id.view_setting_rate_iv_definition_choose);
                CommonConfigBean.DefinitionBean definitionBean = definitionAdapter.getItem(rvPlayDefinition.getChildAdapterPosition(view));
                boolean choose = false;
                // If the current definition type is null or empty, no row counts as chosen and
                // every icon shows radio_off.
                String currentVideoDefinition = ConfigUtil.getVideoDefinitionType();
                if (!TextUtils.isEmpty(currentVideoDefinition)) {
                    choose = currentVideoDefinition.equals(definitionBean.getId());
                }
                if (choose) {
                    if (isRequestFocus) {
                        view.requestFocus();
                    }
                    // hasFocus is read after the optional requestFocus, so focusChosenDefinition
                    // gives radio_on_foc when focus is granted, while a refresh with false and
                    // focus on another row gives radio_on_nor.
                    ivChoose.setImageResource(view.hasFocus() ? R.drawable.radio_on_foc : R.drawable.radio_on_nor);
                } else {
                    ivChoose.setImageResource(R.drawable.radio_off);
                }
            }
        }
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }

}
