/*
 * Builds the player menu's second column, which holds a channel list panel and a settings
 * container, and shows one of them at a time. The settings container keeps the first-level
 * settings page at index 0. Each MenuSettingEvent from RxBus builds a new second-level page,
 * stacks it on top, and slides it in while the first page slides out. Going back reverses this:
 * the page on top slides out, focus returns to the first page, and the pages above index 0 are
 * removed once the animation time has passed. currentSettingMenu records which page is on top, and
 * initFocus reads it to decide where focus goes.
 */
package com.dalsaria.standard.live.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.dalsaria.palaemon.layout.DBFrameLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.animation.LiveAnimationListener;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.menu.MenuSettingEvent;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.support.rxbus.RxBusSubscription;
import com.dalsaria.standard.live.support.scheduler.ProviderSchedulers;
import com.dalsaria.standard.live.util.CleanDataUtils;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.view.player.about.AboutUsSettingView;
import com.dalsaria.standard.live.view.player.channel.LiveChannelMenuView;
import com.dalsaria.standard.live.view.player.definition.DefinitionSettingView;
import com.dalsaria.standard.live.view.player.feedback.FeedBackSettingView;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;
import com.dalsaria.standard.live.view.player.personcenter.PersonCenterView;
import com.dalsaria.standard.live.view.player.playersetting.PlayerSettingView;
import com.dalsaria.standard.live.view.player.ratesetting.RateSettingView;
import com.dalsaria.standard.live.view.player.type.MenuEventType;

import java.util.List;

/**
 * 菜单设置项界面
 */
public class MenuSecondView extends RelativeLayout {

    /**
     * Container for the settings pages; initView adds settingView as child 0, and each later child
     * is a second-level page stacked above it.
     */
    private DBFrameLayout flSetting;
    private MenuFirstSettingView settingView;
    private RateSettingView rateSettingView;//比率设置
    private DefinitionSettingView definitionSettingView;//清晰度设置
    private PlayerSettingView playerSettingView;//播放器设置
    private FeedBackSettingView feedBackSettingView;//设置反馈二维码
    private AboutUsSettingView aboutUsSettingView;//关于我们界面
    private PersonCenterView personCenterView;//个人中心
    //切换动画
    private ViewPropertyAnimator settingAnimation, childSettingAnimation;
    //当前界面
    private MenuEventType.SettingMenu currentSettingMenu;
    //是否运行切换页面动画 默认执行
    private boolean isExecuteSettingAnim = true;
    private KeyDirectionListener keyDirectionListener;
    private LiveChannelMenuView channelMenuView;
    private RxBusSubscription<MenuSettingEvent> menuSettingEventRxBusSubscription;

    /**
     * True while the settings container is shown instead of the channel list; only
     * tabToSettingView sets it.
     */
    private boolean isSwitchSetting;

    public MenuSecondView(Context context) {
        this(context, null);
    }

    public MenuSecondView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs before initEvent so that flSetting and settingView already exist when any
     * settings event reaches addSettingView.
     */
    public MenuSecondView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initEvent();
    }

    /**
     * Walks from the top child down to index 1 and never touches index 0, so the first-level page
     * survives. Counting downward keeps each remaining index valid after a removal; with 3
     * children it removes index 2, then 1. With 0 or 1 children the loop does not run.
     */
    private void removeExtraSettingViews() {
        if (flSetting != null) {
            for (int i = flSetting.getChildCount() - 1; i > 0; i--) {
                flSetting.removeViewAt(i);
            }
        }
    }

    private void initEvent() {
        menuSettingEventRxBusSubscription = RxBus2.get().register(MenuSettingEvent.class);
        // Events are handled on the main thread. Each event builds a fresh page and overwrites the
        // matching field, and the page gets the stored key listener before it is added. Some pages
        // then load their data after addSettingView has already added them and requested their
        // focus.
        menuSettingEventRxBusSubscription.getProcessor().observeOn(ProviderSchedulers.main()).subscribe(menuSettingEventRxBusSubscription.new AbstractRestrictedSubscriber<MenuSettingEvent>() {
            @Override
            public void onNextCompat(MenuSettingEvent settingEvent) {
                switch (settingEvent.getType()) {
                    case RATE_SETTING://比率屏幕设置
                        rateSettingView = new RateSettingView(getContext());
                        rateSettingView.setKeyDirectionListener(keyDirectionListener);
                        addSettingView(rateSettingView, settingEvent.getType());
                        rateSettingView.initPlayRatio();//更新比率
                        break;
                    case DEFINITION_SETTING://清晰度设置
                        definitionSettingView = new DefinitionSettingView(getContext());
                        definitionSettingView.setKeyDirectionListener(keyDirectionListener);
                        addSettingView(definitionSettingView, settingEvent.getType());
                        break;
                    case PLAYER_SETTING://播放器设置
                        playerSettingView = new PlayerSettingView(getContext());
                        playerSettingView.setKeyDirectionListener(keyDirectionListener);
                        addSettingView(playerSettingView, settingEvent.getType());
                        playerSettingView.initPlayerSetting();
                        break;
                    case REPORT_PROBLEM://反馈问题
                        feedBackSettingView = new FeedBackSettingView(getContext());
                        feedBackSettingView.setKeyDirectionListener(keyDirectionListener);
                        addSettingView(feedBackSettingView, settingEvent.getType());
                        feedBackSettingView.setQrCode();
                        break;
                    case ABOUT_US://关于我们
                        aboutUsSettingView = new AboutUsSettingView(getContext());
                        aboutUsSettingView.setKeyDirectionListener(keyDirectionListener);
                        addSettingView(aboutUsSettingView, settingEvent.getType());
                        break;
                    case PERSON_CENTER://个人中心
                        personCenterView = new PersonCenterView(getContext());
                        personCenterView.setKeyDirectionListener(keyDirectionListener);
                        addSettingView(personCenterView, settingEvent.getType());
                        personCenterView.refreshData();
                        break;
                    case CLEAR_CACHE://清除缓存
                        // Clearing the cache adds no page, so currentSettingMenu stays as it was.
                        CleanDataUtils.clearAllCache(getContext());
                        ToastUtils.show(R.string.clear_cache_success);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_menu_second, this);
        channelMenuView = findViewById(R.id.view_menu_second_channel_list_container);
        flSetting = findViewById(R.id.view_menu_second_fl_container_setting);
        currentSettingMenu = MenuEventType.SettingMenu.SETTING;
        settingView = new MenuFirstSettingView(getContext());
        settingView.initData();
        addSettingView(settingView, currentSettingMenu);
    }

    /**
     * 判断是否有二级界面
     */
    private boolean isSecondSetting() {
        // Child 0 is always the first-level page, so any extra child means a second-level page is
        // on top.
        return flSetting.getChildCount() > 1;
    }

    /**
     * 显示设置页面动画
     */
    private void showSettingViewAnimation() {
        // Reloads the first page's data each time it comes back, whether or not a second-level
        // page was open.
        if (settingView != null) {
            settingView.refreshData();
        }
        if (isSecondSetting()) {
            View lastFocusView = settingView.getLastFocusView();
            // Only child 1 gets the slide-right fade-out; any children above it are removed later
            // without an animation.
            childSettingAnimation = flSetting.getChildAt(1).animate()
                    .translationX(100.0F)
                    .alpha(0)
                    .setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME)
                    .setListener(new LiveAnimationListener() {
                        @Override
                        protected void animationStart() {
                        }

                        @Override
                        protected void animationEnd() {
                        }
                    });
            childSettingAnimation.start();
            // Focus goes back to the item the first page last had focused, before that page
            // finishes sliding in.
            lastFocusView.requestFocus();
            // The delay equals the slide-out duration, so the pages are removed only after their
            // animation has had time to play.
            flSetting.postDelayed(() -> removeExtraSettingViews(), CommonConstant.AnimationTime.PLAY_MENU_TIME);
        }
        startShowSettingView();
    }

    /**
     * When isExecuteSettingAnim is false, the slide-in is skipped once and the flag goes back to
     * true, so the next call animates again. In the skipped case the page keeps whatever
     * translation and alpha it already had.
     */
    private void startShowSettingView() {
        if (isExecuteSettingAnim) {
            // Starts 100px to the left and fully transparent, then animates to 0 and alpha 1. This
            // mirrors the hide step in addSettingView.
            settingView.setTranslationX(-100.0F);
            settingView.setAlpha(0);
            settingAnimation = settingView.animate()
                    .translationX(0).alpha(1)
                    .setListener(new LiveAnimationListener() {
                        @Override
                        protected void animationStart() {
                        }

                        @Override
                        protected void animationEnd() {
                        }
                    })
                    .setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME);
            settingAnimation.start();
        } else {
            isExecuteSettingAnim = true;
        }
        // The first page is treated as the top page whether or not the animation ran.
        currentSettingMenu = MenuEventType.SettingMenu.SETTING;
    }


    /**
     * 添加设置界面
     *
     * @param view
     */
    public void addSettingView(View view, MenuEventType.SettingMenu settingMenu) {
        flSetting.addView(view);
        settingAnimation = settingView.animate()
                .translationX(-100.0F)
                .alpha(0)
                .setDuration(CommonConstant.AnimationTime.FIRST_SETTING_HIDE_TIME);

        childSettingAnimation = view.animate()
                .translationX(0)
                .alpha(1)
                .setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME);
        childSettingAnimation.setListener(new LiveAnimationListener() {
            @Override
            protected void animationStart() {
            }

            @Override
            protected void animationEnd() {
            }
        });
        view.requestFocus();
        childSettingAnimation.start();
        settingAnimation.start();
        currentSettingMenu = settingMenu;
    }


    /**
     * 按键返回视频设置层
     */
    public void backSettingLayer() {
        showSettingViewAnimation();
    }

    /**
     * 初始化焦点
     */
    public void initFocus() {
        // Only acts while the settings container is shown. Pages without a case here (feedback,
        // about, person center) get no focus request. Each handled field was assigned in the same
        // event that set currentSettingMenu to its type.
        if (flSetting.getVisibility() == View.VISIBLE) {
            switch (currentSettingMenu) {
                case RATE_SETTING://回复比率设置
                    rateSettingView.requestFocus();
                    break;
                case DEFINITION_SETTING://恢复清晰度设置
                    definitionSettingView.requestFocus();
                    break;
                case PLAYER_SETTING://播放器设置
                    playerSettingView.requestFocus();
                    break;
                case SETTING://默认界面
                    settingView.requestFocus();
                    break;
            }
        }
    }

    public boolean isSwitchSetting() {
        return isSwitchSetting;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (settingAnimation != null) {
            settingAnimation.cancel();
        }
        if (childSettingAnimation != null) {
            childSettingAnimation.cancel();
        }
        if (settingView != null) {
            settingView.setKeyDirectionListener(null);
        }
        if (rateSettingView != null) {
            rateSettingView.setKeyDirectionListener(null);
        }
        if (definitionSettingView != null) {
            definitionSettingView.setKeyDirectionListener(null);
        }
        if (playerSettingView != null) {
            playerSettingView.setKeyDirectionListener(null);
        }
        if (feedBackSettingView != null) {
            feedBackSettingView.setKeyDirectionListener(null);
        }
        if (aboutUsSettingView != null) {
            aboutUsSettingView.setKeyDirectionListener(null);
        }
        if (personCenterView != null) {
            personCenterView.setKeyDirectionListener(null);
        }
        unRegisterEvent();
    }

    /**
     * 设置频道三级菜单数据
     *
     * @param cateId
     */
    public void setChannelListThirdData(String cateId, List<CommonChannelProgramBean> channelProgramBeans) {
        if (channelMenuView != null) {
            channelMenuView.setThirdChannelList(cateId, channelProgramBeans);
        }
    }

    /**
     * 设置收藏/历史数据
     *
     * @param cateId
     * @param channelSecondListData
     */
    public void setChannelSecondData(String cateId, List<ChannelDetailBean> channelSecondListData) {
        channelMenuView.setSecondChannelList(cateId, channelSecondListData);
    }


    /**
     * 是否执行动画
     *
     * @param isExecuteSettingAnim
     */
    public void setExecuteSettingAnim(boolean isExecuteSettingAnim) {
        // A one-shot switch: startShowSettingView reads it and resets it to true after skipping
        // one animation.
        this.isExecuteSettingAnim = isExecuteSettingAnim;
    }

    /**
     * settingView gets the listener now. Second-level pages read the field when an event creates
     * them, so pages built before this call keep the value the field had at that time.
     */
    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
        settingView.setKeyDirectionListener(keyDirectionListener);
    }

    /**
     * tab键设置界面
     */
    public void tabToSettingView(boolean isSwitch) {
        this.isSwitchSetting = isSwitch;
        channelMenuView.setVisibility(isSwitch ? GONE : VISIBLE);
        flSetting.setVisibility(isSwitch ? VISIBLE : GONE);
        if (isSwitch) {
            showSettingViewAnimation();
        }
    }

    /**
     * Public so callers can stop settings events early; onDetachedFromWindow also calls it.
     */
    public void unRegisterEvent() {
        RxBus2.get().unregister(MenuSettingEvent.class, menuSettingEventRxBusSubscription);
    }
}
