/*
 * One row of the channel settings menu: a title, chosen and not-chosen markers, and a horizontal
 * RecyclerView of setting buttons. setSettingData binds a ChannelSettingSortBean to the button
 * adapter. Button clicks are reported by posting the setting's enum to the caller's
 * MutableLiveData, and the markers toggle as button focus changes. dispatchKeyEvent keeps left and
 * right focus inside the row and passes up and down presses to an OnNextSettingListener. Row 0
 * starts marked as chosen and focuses its first button once it has been laid out.
 */
package com.dalsaria.standard.live.view.channel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.gonzalez.GonScaler;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.adapter.menu.MenuSettingAdapter;
import com.dalsaria.standard.live.bean.ChannelSettingSortBean;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.wangjie.seizerecyclerview.SeizeAdapter;

/**
 * 频道设置的行的控制View
 */

public class ChannelLineItemView extends GonLinearLayout {
    /**
     * ivOval and viewChosen are both found by R.id.view_choose, so they refer to the same view.
     */
    private GonImageView ivOval;
    private GonTextView tvSetName;
    private GonView viewNoChoose;
    private GonImageView viewChosen;
    private RecyclerView rvSettingButton;


    private OnNextSettingListener nextSettingListener;

    private MenuSettingAdapter menuSettingAdapter;

    public ChannelLineItemView(Context context) {
        this(context,null);
    }

    public ChannelLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initRecyclerSetting();
    }

    /**
     * 初始化View的参数
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channel_set_line_view,this,true);
        ivOval = findViewById(R.id.view_choose);
        tvSetName = findViewById(R.id.tv_set_name);
        viewNoChoose = findViewById(R.id.view_no_choose);
        viewChosen = findViewById(R.id.view_choose);
        rvSettingButton = findViewById(R.id.rv_setting_button);
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecyclerSetting() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSettingButton.setLayoutManager(linearLayoutManager);
        // menuSettingAdapter is registered into SeizeAdapter, and the RecyclerView holds SeizeAdapter, not
        // menuSettingAdapter directly.
        SeizeAdapter seizeAdapter = new SeizeAdapter();
        menuSettingAdapter = new MenuSettingAdapter(rvSettingButton);
        seizeAdapter.setSeizeAdapters(menuSettingAdapter);
        rvSettingButton.setAdapter(seizeAdapter);
        rvSettingButton.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each button gets a right gap of 24 and a bottom gap of 30 design units, both
                // scaled through scaleWidth.
                outRect.right = GonScaler.getInstance().scaleWidth(24);
                outRect.bottom = GonScaler.getInstance().scaleWidth(30);
            }
        });
    }


    public void setSettingData(ChannelSettingSortBean itemBean, final int position, MutableLiveData<ChannelSettingEnum> settingLiveData){
        menuSettingAdapter.setSettingData(itemBean);
        tvSetName.setText(itemBean.getTitle());
        menuSettingAdapter.setList(itemBean.getSettingBeans());
        menuSettingAdapter.notifyDataSetChanged();
        // Posted so that focusing runs after the pending layout has attached the new button views;
        // if run directly, getChildAt(0) could still return null.
        rvSettingButton.post(()-> focusFirstSetting(position));

        // Each bind replaces the listener, so clicks always post to the settingLiveData from the
        // latest call.
        menuSettingAdapter.setOnMenuSettingListener(new MenuSettingAdapter.OnMenuSettingListener() {
            @Override
            public void onMenuBtnClick(View v, int position, ChannelSettingSortBean.ChannelSettingBean channelSettingBean) {
                // Content is first set to the title and then overwritten by the id when one is
                // present, so a non-empty id wins.
                channelSettingBean.getSettingEnum().setContent(channelSettingBean.getTitle());
                if (!TextUtils.isEmpty(channelSettingBean.getId())) {
                    channelSettingBean.getSettingEnum().setContent(channelSettingBean.getId());
                }
                // postValue hands the value to the main thread asynchronously; if several clicks
                // post before it is dispatched, observers see only the last one.
                settingLiveData.postValue(channelSettingBean.getSettingEnum());
            }

            @Override
            public void onMenuBtnFocus(int position, boolean hasFocus, ChannelSettingSortBean.ChannelSettingBean channelSettingBean) {
                // Focus on any button marks the row as chosen, and losing focus shows the
                // not-chosen marker again.
                tvSetName.setSelected(hasFocus);
                ivOval.setVisibility(hasFocus ? VISIBLE : INVISIBLE);
                viewNoChoose.setVisibility(hasFocus ? INVISIBLE : VISIBLE);
            }
        });
        // These are the initial markers before any focus event: only row 0 starts as chosen.
        ivOval.setVisibility(position == 0 ? VISIBLE : INVISIBLE);
        viewNoChoose.setVisibility(position == 0 ? INVISIBLE : VISIBLE);
    }

    private void focusFirstSetting(int position){
        // Only row 0 takes focus. tvSetName is selected even when no button view exists yet.
        if (position == 0 && this.rvSettingButton != null) {
            View view = rvSettingButton.getChildAt(0);
            if (view != null) {
                view.requestFocus();
            }
            tvSetName.setSelected(true);
        }
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are examined. Up and down presses are reported but not consumed, so
        // super still moves focus.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (rvSettingButton.hasFocus() && nextSettingListener != null) {
                if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
                    nextSettingListener.onDownSetting();
                }
                if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
                    nextSettingListener.onUpSetting();
                }
            }

            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                // Consuming left on the first attached button and right on the last one stops
                // focus from leaving the row sideways.
                if(rvSettingButton.getFocusedChild() == rvSettingButton.getChildAt(0)){
                    return true;
                }
            }

            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                if(rvSettingButton.getFocusedChild() == rvSettingButton.getChildAt(rvSettingButton.getChildCount()-1)){
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public RecyclerView getRvSettingButton() {
        return rvSettingButton;
    }

    public interface OnNextSettingListener{
        void onUpSetting();
        void onDownSetting();
    }

    public void setNextSettingListener(OnNextSettingListener nextSettingListener) {
        this.nextSettingListener = nextSettingListener;
    }

    public GonTextView getTvSetName() {
        return tvSetName;
    }

    public GonView getViewNoChoose() {
        return viewNoChoose;
    }

    public GonImageView getViewChosen() {
        return viewChosen;
    }
}
