/*
 * Builds the player's side menu as a horizontal row: ChannelListFirstView as the first column and
 * MenuSecondView beside it. The menu is the key-direction listener for both, and routes back, left
 * and right keys between them by source and level. Showing and hiding slide and fade the whole
 * row, and the row also shifts left when the third channel list opens. RxBus MenuFirstEvents
 * switch the second view into settings mode, EventBus events drive the third-list shift, and each
 * visibility change is posted back on EventBus.
 */
package com.dalsaria.standard.live.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.PlayVideoCallback;
import com.dalsaria.standard.live.activity.fullplay.mvp.FullPlayPresenter;
import com.dalsaria.standard.live.animation.LiveAnimationListener;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.event.menu.MenuFirstEvent;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.support.rxbus.RxBusSubscription;
import com.dalsaria.standard.live.support.scheduler.ProviderSchedulers;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播界面菜单
 */

public class PlayMenuView extends LinearLayout implements KeyDirectionListener {
    private static final String TAG = PlayMenuView.class.getSimpleName();
    /**
     * A width in design pixels, converted by ResUtil.px2GonX; the hidden menu slides this far to
     * the left.
     */
    private static final int SECOND_LIST_TOTAL_WIDTH = 650;

    private ChannelListFirstView channelListFirstView;
    private MenuSecondView secondView;
    /**
     * Holds the animator most recently started by executePlayMenuAnimation or thirdListAnimation;
     * cancelAnimation and onDetachedFromWindow cancel it.
     */
    private ViewPropertyAnimator propertyAnimator;
    private RxBusSubscription<MenuFirstEvent> menuFirstEventRxBusSubscription;
    private PlayVideoCallback playVideoCallback;

    public PlayMenuView(Context context) {
        this(context, null);
    }

    public PlayMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs first because initEvent attaches a listener to channelListFirstView, which
     * initView looks up.
     */
    public PlayMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initEvent();
    }

    private void cancelAnimation() {
        if (propertyAnimator != null) {
            propertyAnimator.cancel();
        }
    }

    /**
     * 播放器菜单显示隐藏动画
     */
    private void executePlayMenuAnimation(final boolean isShow, String cateId) {
        // Cancels any running animation first so a show and a hide never compete. The view becomes
        // visible before a show so the slide can be seen. A hide sets GONE only in animationEnd,
        // after the row has slid to minus getSecondListTotalWidth and faded to 0.
        cancelAnimation();
        if (isShow) {
            setVisibility(View.VISIBLE);
        }
        this.propertyAnimator = animate()
                .translationX(isShow ? 0 : -getSecondListTotalWidth())
                .alpha(isShow ? 1 : 0)
                .setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME)
                .setListener(new LiveAnimationListener() {
                    @Override
                    protected void animationStart() {

                    }

                    @Override
                    protected void animationEnd() {
                        if (!isShow) {
                            setVisibility(View.GONE);
                        }
                    }

                });
        this.propertyAnimator.start();
    }

    private void initEvent() {
        menuFirstEventRxBusSubscription = RxBus2.get().register(MenuFirstEvent.class);
        menuFirstEventRxBusSubscription.getProcessor().observeOn(ProviderSchedulers.main()).subscribe(menuFirstEventRxBusSubscription.new AbstractRestrictedSubscriber<MenuFirstEvent>() {
            @Override
            public void onNextCompat(MenuFirstEvent menuFirstEvent) {
                // Only SETTING events are acted on; their isShow value chooses between the
                // settings panel and the channel list.
                switch (menuFirstEvent.getType()) {
                    case SETTING://播放列表界面展示
                        secondView.tabToSettingView(menuFirstEvent.isShow());
                        break;
                }
            }
        });

        channelListFirstView.setOnMenuFocusListener(new ChannelListFirstView.OnMenuFocusListener() {
            @Override
            public void onAvatarClickListener() {
                // When the menu is visible and a callback is set, the avatar click is forwarded to
                // it. Otherwise the menu is opened for the current category, including when it is
                // visible but no callback was given.
                if (getVisibility() == View.VISIBLE && playVideoCallback != null) {
                    playVideoCallback.onAvatarClickListener();
                } else {
                    setPlayMenuVisibility(getCurrentCateId(), true);
                }
            }

            @Override
            public void onMenuFocus(boolean hasFocus) {
                // Focus returning to the first column puts the second column back on the channel
                // list; losing focus changes nothing.
                if (hasFocus) {
                    secondView.tabToSettingView(false);
                }
            }
        });
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_play_menu, this);
        channelListFirstView = findViewById(R.id.menu_first_view);
        secondView = findViewById(R.id.menu_second_view);
        // Registers onGetMessage for EventBus; onDetachedFromWindow unregisters it.
        EventBus.getDefault().register(this);
        setOrientation(LinearLayout.HORIZONTAL);
        // Both columns report their key directions here, and keyBack, keyLeft and keyRight route
        // them.
        channelListFirstView.setKeyDirectionListener(this);
        secondView.setKeyDirectionListener(this);
    }

    private void thirdListAnimation(boolean isShow) {
        // Shifts the whole row left by the first column's current width to make room for the third
        // list, or back to 0. Only translation changes; alpha stays as it is.
        if (isShow) {
            propertyAnimator = animate().translationX(-channelListFirstView.getWidth()).setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME);
        } else {
            propertyAnimator = animate().translationX(0).setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME);
        }
        propertyAnimator.start();
    }

    public void backSettingLayer() {
        secondView.backSettingLayer();
    }

    /**
     * Returns an empty string instead of null when no category is selected.
     */
    public String getCurrentCateId() {
        if (channelListFirstView.getCurrentChannelSort() != null) {
            return channelListFirstView.getCurrentChannelSort().getCateId();
        }
        return "";
    }

    public String getCurrentCateName() {
        if (channelListFirstView.getCurrentChannelSort() != null) {
            return channelListFirstView.getCurrentChannelSort().getName();
        }
        return "";
    }

    public int getSecondListTotalWidth() {
        return ResUtil.px2GonX(SECOND_LIST_TOTAL_WIDTH);
    }

    public MenuSecondView getSecondView() {
        return secondView;
    }

    public boolean isShowChannelList() {
        // The channel list counts as showing only when the menu is visible and the second column
        // is not in settings mode.
        return getVisibility() == View.VISIBLE && !secondView.isSwitchSetting();
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void keyBack(int source, int level) {
        // Only source 2 is handled. Level 0 resets both columns, level 1 only the first column,
        // and level 2 only the second; any other level is ignored.
        if (source == 2) {
            if (level == 0) {
                //设置界面返回到三层
                backSettingLayer();
                channelListFirstView.settingBack();
            } else if (level == 1) {
                //三层返回二层
                channelListFirstView.settingBack();
            } else if (level == 2) {
                //二层进行返回
                backSettingLayer();
            }
        }
    }

    @Override
    public void keyLeft(int source) {
        // For source 1, the second view skips its next slide-in animation once before the first
        // column steps back.
        if (source == 1) {
            secondView.setExecuteSettingAnim(false);
            channelListFirstView.settingBack();
        }
    }

    @Override
    public void keyRight(int source) {
        // For source 1, focus moves into whichever settings page MenuSecondView last recorded.
        if (source == 1) {
            secondView.initFocus();
        }
    }

    /**
     * 取消动画
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
        // The RxBus subscription is unregistered only if it was created; the EventBus registration
        // from initView is always removed.
        if (menuFirstEventRxBusSubscription != null) {
            RxBus2.get().unregister(MenuFirstEvent.class, menuFirstEventRxBusSubscription);
        }
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam param) {
        // Only CHANNEL_THIRD_LIST_STATE_EVENT is handled. Its extra data must be a Boolean: any
        // other type throws ClassCastException, and null throws on unboxing. The shift is skipped
        // while the settings panel is shown.
        if (param.getCommand() == FullOperateParam.CHANNEL_THIRD_LIST_STATE_EVENT) {
            boolean isShow = (boolean) param.getExtraData1();
            if (!secondView.isSwitchSetting()) {
                thirdListAnimation(isShow);
            }
        }
    }

    public void refreshPlayState(String cateId) {
        channelListFirstView.refreshPlayState(cateId);
    }

    /**
     * 设置频道三级菜单数据
     *
     * @param cateId
     */
    public void setChannelListThirdData(String cateId, List<CommonChannelProgramBean> channelProgramBeans) {
        secondView.setChannelListThirdData(cateId, channelProgramBeans);
    }

    public void setChannelMenu(String name, List<CommonChannelSortBean> channelSortBeanList) {
        channelListFirstView.setChannelList(name, channelSortBeanList);
    }

    /**
     * 设置收藏/历史数据
     *
     * @param cateId
     * @param channelSecondListData
     */
    public void setChannelSecondListData(String cateId, List<ChannelDetailBean> channelSecondListData) {
        secondView.setChannelSecondData(cateId, channelSecondListData);
    }

    public void setMPresenter(FullPlayPresenter mPresenter) {
        channelListFirstView.setMPresenter(mPresenter);
    }

    public void setPlayMenuVisibility(String cateId, boolean isShow) {
        // Hiding a menu that is already hidden returns early; showing always proceeds. On show,
        // focus returns to the playing channel, or, if there is no channel data, the menu opens
        // straight into settings. On hide, an open settings panel is sent back to its first page.
        // The new visibility is then posted in every case that gets past the early return.
        if (!isShow && !isShowing()) {
            return;
        }
        channelListFirstView.setShowPlayMenuView(isShow);
        executePlayMenuAnimation(isShow, cateId);
        if (isShow) {
            if (channelListFirstView.isHaveData()) {
                channelListFirstView.recoverPlayingFocus(cateId);
            } else {
                channelListFirstView.settingBack();
                channelListFirstView.setSettingToRight(true);
                secondView.tabToSettingView(true);
            }
        } else {
            if (secondView.isSwitchSetting()) {
                backSettingLayer();
                channelListFirstView.settingBack();
            }
        }
        EventBus.getDefault().post(new FullOperateParam(FullOperateParam.PLAY_MENU_VISIBLE_STATE_EVENT, Boolean.valueOf(isShow)));
    }

    public void setPlayVideoCallback(PlayVideoCallback playVideoCallback) {
        this.playVideoCallback = playVideoCallback;
    }

    /**
     * Replaces the view found in initView. The key-direction listener set in initView stays on the
     * inflated view; this method does not pass it to the new one.
     */
    public void setSecondView(MenuSecondView secondView) {
        this.secondView = secondView;
    }
}
