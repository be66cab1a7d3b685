/*
 * Runs the first-level panel of the full-screen play menu: an avatar and nickname block, a
 * vertical list of channel categories and a settings button. When a category gains focus, the view
 * asks the presenter for that category's channels and posts a FullOperateParam event on EventBus.
 * It reports over the same bus when the settings button gains focus, and sends a MenuFirstEvent
 * through RxBus2 when the settings button takes its focused style. dispatchKeyEvent intercepts
 * some D-pad presses before the children see them. The flags isSettingToRight and isRequestData
 * link key handling, bus messages and the button styling. The view registers with EventBus in its
 * constructor and unregisters on detach; setMPresenter, setOnMenuFocusListener and
 * setKeyDirectionListener must be called before focus or key input arrives, since those paths use
 * the fields without a null check.
 */
package com.dalsaria.standard.live.view.player;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.layout.DBFrameLayout;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.palaemon.view.DBView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.mvp.FullPlayPresenter;
import com.dalsaria.standard.live.base.adapter.CommonRecyclerAdapter;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.event.menu.MenuFirstEvent;
import com.dalsaria.standard.live.event.paly.BtnSettingFocusEvent;
import com.dalsaria.standard.live.event.paly.ChannelFirstRecoverFocusEvent;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.event.user.UserInfoChangeEvent;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.FocusUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.util.live.LiveStringUtils;
import com.dalsaria.standard.live.view.CircleImageView;
import com.dalsaria.standard.live.view.player.adapter.MenuFirstAdapter;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;
import com.dalsaria.standard.live.view.player.type.MenuEventType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnFocusChangeListener so that a single onFocusChange handles both the settings button
 * and the avatar frame, switching on the view id.
 */
public class ChannelListFirstView extends DBRelativeLayout implements View.OnFocusChangeListener {
    private static final String TAG = ChannelListFirstView.class.getSimpleName();

    private CircleImageView ivPerson;
    private ImageView ivVip;
    private DBTextView tvSetting;
    private DBView viewSetting;
    private DBVerticalRecyclerView rvChannelMenu;
    private DBFrameLayout flPerson;
    private GonTextView tvNickName;
    private KeyDirectionListener keyDirectionListener;
    /**
     * Set to true only by a right press while the settings button has focus. Cleared by up
     * presses, settingBack and hiding the menu. While the button is unfocused, true selects the
     * white-outline style with viewSetting shown.
     */
    private boolean isSettingToRight; //点击的設置 按钮的方向
    private MenuFirstAdapter adapter;
    //为false时跳过一次频道列表数据请求
    private boolean isRequestData = true;

    /**
     * Holds the most recent shake so onDetachedFromWindow can cancel it; each shakeKeyframe call
     * replaces it.
     */
    private ObjectAnimator shakeAnimator;
    private FullPlayPresenter mPresenter;
    private OnMenuFocusListener onMenuFocusListener;

    /**
     * onMenuFocus receives whether focus is anywhere inside the category list or on the settings
     * button; onAvatarClickListener fires on a click of the avatar frame.
     */
    public interface OnMenuFocusListener {
        void onMenuFocus(boolean focus);

        void onAvatarClickListener();
    }

    public ChannelListFirstView(Context context) {
        this(context, null);
    }

    public ChannelListFirstView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelListFirstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        // The order matters: initView creates the adapter and finds the views that initListener
        // wires up, and initData then fills the avatar block from the stored user info.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_menu_first, this);

        ivPerson = findViewById(R.id.view_menu_first_iv_person);
        ivVip = findViewById(R.id.iv_vip);
        tvSetting = findViewById(R.id.view_menu_first_tv_setting);
        viewSetting = findViewById(R.id.view_menu_first_view_setting);
        rvChannelMenu = findViewById(R.id.view_menu_first_rv);
        flPerson = findViewById(R.id.view_menu_first_fl_person);
        tvNickName = findViewById(R.id.view_menu_first_tv_nickName);

        // The adapter is always null at this point in the constructor, so it is created here and
        // wrapped by CommonRecyclerAdapter.single before being set on the list.
        if (adapter == null) {
            adapter = new MenuFirstAdapter(rvChannelMenu);
            rvChannelMenu.setAdapter(CommonRecyclerAdapter.single(adapter));
        }

        // With no item animator, setList plus notifyDataSetChanged redraw the rows without item
        // animations.
        rvChannelMenu.setItemAnimator(null);
        //DBRecyclerView的焦点下移动向
        rvChannelMenu.setFocusDownView(tvSetting);
        // Pairs with setFocusDownView so that up from settings goes back into the category list.
        tvSetting.setFocusUpView(rvChannelMenu);

        tvSetting.setFocusableInTouchMode(true);
        tvSetting.setFocusable(true);

        // Both key handlers return false for every key and only add side effects.
        rvChannelMenu.setOnRecyclerViewPalaomenListener(this::onMenuRecyclerKey);
        tvSetting.setOnPalaemonKeyListener(this::onSettingKey);
    }

    private void initListener() {
        tvSetting.setOnFocusChangeListener(this);
        flPerson.setOnFocusChangeListener(this);
        flPerson.setOnClickListener(v -> onAvatarClicked(v));

        adapter.setChannelMenuFocusListener(this::onChannelMenuFocus);
    }

    private void initData() {
        initUserInfo(CommonSpUtil.getUserInfo());
    }

    // =============================================================================
    // 方法区 method
    // =============================================================================

    public CommonChannelSortBean getCurrentChannelSort() {
        return adapter.getCurrentItem();
    }

    public boolean isSettingHaveFocus() {
        return tvSetting.hasFocus();
    }


    /**
     * Restyles at once using the unfocused variant, so the new flag chooses between the bright and
     * dim outline.
     */
    public void setSettingToRight(boolean isSettingToRight) {
        this.isSettingToRight = isSettingToRight;
        setTextSettingBackground(false);
    }

    public void setOnMenuFocusListener(OnMenuFocusListener onMenuFocusListener) {
        this.onMenuFocusListener = onMenuFocusListener;
    }

    public void setMPresenter(FullPlayPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    private void onAvatarClicked(View v) {
        if (onMenuFocusListener != null) {
            onMenuFocusListener.onAvatarClickListener();
        }
    }

    /**
     * The isRequestData flag suppresses exactly one request. Example: CHANNEL_SECOND_LEFT_EVENT
     * sets it to false and refocuses the selected row; this callback then skips the request and
     * resets the flag to true, so the next focus change requests again. The FullOperateParam event
     * is posted in both cases.
     */
    private void onChannelMenuFocus(boolean hasFocus, CommonChannelSortBean commonChannelSortBean) {
        if (hasFocus) {
            if (isRequestData) {
                requestChannelList(commonChannelSortBean.getCateId());
            } else {
                isRequestData = true;
            }
            EventBus.getDefault().post(new FullOperateParam(FullOperateParam.CHANNEL_FIRST_VIEW_GET_FOCUS, commonChannelSortBean.getCateId()));
        }

        // The ternary reduces to "a list child has focus or settings has focus", so the listener
        // gets false only when focus has left both.
        onMenuFocusListener.onMenuFocus(!FocusUtil.getChildHaveFocus(rvChannelMenu) && !isSettingHaveFocus() ? false : true);
    }

    // =============================================================================
    // 事件区 event
    // =============================================================================
    private boolean onMenuRecyclerKey(int keyCode) {
        //MenuRecyclerView 自己处理的key事件
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // The avatar frame is made focusable before the request so that up from the list can
            // land on it.
            flPerson.setFocusable(true);
            flPerson.requestFocus();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            EventBus.getDefault().post(new FullOperateParam(FullOperateParam.CHANNEL_FIRST_LIST_RIGHT_EVENT));
        }
        return false;
    }

    private boolean onSettingKey(View view, int keyCode, KeyEvent keyEvent) {
        //SettingView 自己处理的key事件
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Leaving settings upward drops the bright-outline state, so its later unfocused style
            // is the dim one.
            isSettingToRight = false;
        }
        return false;
    }

    /**
     * 根据新的index，加载focus
     */
    private void focusMenuItem(int index) {

        // The index is an adapter position, while getChildAt uses an index among the laid-out
        // children, so the first attached position is subtracted. Example: first attached 3, index
        // 5 gives child 2. If that row is not laid out, selectView is null and no focus is
        // requested.
        int position = ((GridLayoutManager) rvChannelMenu.getLayoutManager()).findFirstAttachedPosition();
        adapter.setSelectIndex(index);
        //新的菜单聚焦
        View selectView = rvChannelMenu.getChildAt(index - position);
        if (selectView != null)
            selectView.requestFocus();
    }


    /**
     * A null bean means logged out: default avatar, VIP badge hidden and the "not logged in" text.
     * For a logged-in user, the logo is loaded only when it is non-empty and the nickname is
     * ellipsized with a limit of 6. The VIP badge comes from LiveJudgeUtil, not from the bean.
     */
    private void initUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getLogo())) {
                LoadImageProxy.loadImage(getContext(), userInfoBean.getLogo(), ivPerson);
            }

            //vip 状態
            ivVip.setVisibility(LiveJudgeUtil.isVip() ? VISIBLE : GONE);

            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                tvNickName.setVisibility(VISIBLE);
                tvNickName.setText(LiveStringUtils.getEllipsizeText(userInfoBean.getNickname(), 6));
            } else {
                tvNickName.setVisibility(GONE);
            }
        } else {
            LoadImageProxy.loadImage(getContext(), R.drawable.user_avatar, ivPerson);

            //vip 状態
            ivVip.setVisibility(GONE);

            tvNickName.setVisibility(VISIBLE);
            tvNickName.setText(ResUtil.getString(R.string.live_no_login));
        }
    }

    public boolean isHaveData() {
        return adapter.getItemCount() > 0;
    }

    /**
     * 刷新频道菜单播放中的频道状态
     */
    public void refreshPlayState(String cateId) {
        // Updates each row's play flag in place, then resets the same list on the adapter and
        // redraws it. An empty cateId leaves every flag as it was, because setPlayState skips it.
        if (adapter.getList() != null && adapter.getList().size() > 0) {
            for (CommonChannelSortBean channelSortBean : adapter.getList()) {
                setPlayState(cateId, channelSortBean);
            }
        }
        adapter.setList(adapter.getList());
        adapter.notifyDataSetChanged();
    }

    public void setShowPlayMenuView(boolean isShowPlayMenu) {
        adapter.setShowPlayMenuView(isShowPlayMenu);
    }

    /**
     * 给频道菜单设置数据源 并添加收藏菜单
     *
     * @param cateId           播放中的CateId
     * @param channelSortList  频道分类列表
     */
    public void setChannelList(String cateId, List<CommonChannelSortBean> channelSortList) {
        // When logged in, a collection category is put first unless one is already present.
        // Example: [A, B] becomes [collect, A, B]. A null or empty list gets no collection entry.
        // Inserting this entry mutates the caller's list, so a non-empty list must accept add(0,
        // …).
        if (CommonSpUtil.isLogin()) {
            String collectCatId = getContext().getString(R.string.channel_collect_cat_id);
            //先判断频道列表里是否有收藏菜单
            boolean noCollect = true;
            if (channelSortList != null && channelSortList.size() > 0) {
                for (CommonChannelSortBean channelSortBean : channelSortList) {
                    if (collectCatId.equals(channelSortBean.getCateId())) {
                        noCollect = false;
                        break;
                    }
                }
            }

            if (noCollect) {
                CommonChannelSortBean collectChannelSortBean = new CommonChannelSortBean(getContext().getString(R.string.channel_collect));
                collectChannelSortBean.setCateId(collectCatId);
                //插入到集合头部，收藏菜单排在第一个位置
                if (!CollectionUtil.isEmpty(channelSortList))
                    channelSortList.add(0, collectChannelSortBean);
            }
        }
        // The play flags are set after the possible insertion, so the collection row is compared
        // against cateId too.
        if (channelSortList != null && channelSortList.size() > 0) {
            for (CommonChannelSortBean channelSortBean : channelSortList) {
                setPlayState(cateId, channelSortBean);
            }
        }
        adapter.setList(channelSortList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Example: cateId "7" marks an item with id "7" as playing and one with "9" as not. If either
     * id is empty, the item keeps its earlier flag.
     */
    private void setPlayState(String cateId, CommonChannelSortBean channelSortBean) {
        if (!TextUtils.isEmpty(cateId) && !TextUtils.isEmpty(channelSortBean.getCateId())) {
            boolean isPlay = cateId.equals(channelSortBean.getCateId());
            channelSortBean.setPlay(isPlay);
        }
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }

    // =============================================================================
    // 事件区 鍵
    // =============================================================================
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Branches are checked in order. Left or right on the avatar shakes it by 5 px for 300 ms
        // and is consumed. Any other right ACTION_DOWN is consumed without calling super, but only
        // settings focus sets the flag and calls keyRight(1). The down and up branches check no
        // action, so they run for both press and release whenever the list is empty, moving focus
        // to settings or to the avatar.
        if (flPerson.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)) {
            shakeKeyframe(flPerson, 5, 300);
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (tvSetting.hasFocus()) {
                isSettingToRight = true;
                keyDirectionListener.keyRight(1);
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && CollectionUtil.isEmpty(adapter.getList())) {
            tvSetting.setFocusable(true);
            tvSetting.requestFocus();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && CollectionUtil.isEmpty(adapter.getList())) {
            isSettingToRight = false;
            flPerson.setFocusable(true);
            flPerson.requestFocus();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the EventBus registration made in the constructor and stops any shake in
        // progress.
        super.onDetachedFromWindow();
        //播放动画释放
        if (shakeAnimator != null)
            shakeAnimator.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When settings gains focus, BtnSettingFocusEvent is posted before the restyle. For the
        // avatar frame, a logged-out user sees "click to log in" while it is focused and "not
        // logged in" otherwise; the nickname color switches between white and 60% white.
        switch (v.getId()) {
            case R.id.view_menu_first_tv_setting://設置按键
                if (hasFocus) {
                    EventBus.getDefault().post(new BtnSettingFocusEvent());
                }
                setTextSettingBackground(hasFocus);
                break;
            case R.id.view_menu_first_fl_person://用户昵称和头像
                if (!CommonSpUtil.isLogin()) {
                    tvNickName.setText(hasFocus ? R.string.click_login : R.string.live_no_login);
                }
                tvNickName.setTextColor(ResUtil.getColor(hasFocus ? R.color.white : R.color.alpha_60_white));

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoChangeEvent userInfoChangeEvent) {
        // The bean may be null, and initUserInfo then shows the logged-out state.
        UserInfoBean userInfoBean = userInfoChangeEvent.getUserInfoBean();
        initUserInfo(userInfoBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecoverFocusEvent(ChannelFirstRecoverFocusEvent event) {
        // Refocuses the row the adapter reports as current, if there is one.
        if (getCurrentChannelSort() != null)
            recoverPlayingFocus(getCurrentChannelSort().getCateId());
    }

    /**
     * The scroll comes first and the focus request is posted, so that the target row has been laid
     * out when focusMenuItem converts its position to a child index.
     */
    public void recoverPlayingFocus(String cateId) {
        if (rvChannelMenu != null && adapter.getItemCount() > 0) {
            int currentPlayIndex = adapter.getCurrentPlayIndex(cateId);
            rvChannelMenu.scrollToPosition(currentPlayIndex);
            rvChannelMenu.post(() -> focusMenuItem(currentPlayIndex));
        }
    }

    /**
     * 处理全屏操作消息，恢复菜单焦点或重置设置按钮状态
     *
     * @param fullOperateParam 发消息的类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam fullOperateParam) {
        // Coming back from the second-level list, the next category-focus request is skipped and
        // the selected row is refocused. Example: selectIndex 8 and first attached 4 give child 4;
        // with 6 children it is in range. Negative or out-of-range indices yield no view and no
        // focus change.
        if (fullOperateParam.getCommand() == FullOperateParam.CHANNEL_SECOND_LEFT_EVENT) {
            isRequestData = false;
            //获取當前選中頻道的相对可見停留位置
            int childAtPosition = adapter.getSelectIndex() - ((GridLayoutManager) rvChannelMenu.getLayoutManager()).findFirstAttachedPosition();
            //处理邊緣 不在可見區域的item
            if (childAtPosition <= rvChannelMenu.getChildCount() - 1) {
                View selectView = rvChannelMenu.getChildAt(childAtPosition);
                if (selectView != null) {
                    selectView.requestFocus();
                }
            }
        } else if (fullOperateParam.getCommand() == FullOperateParam.PLAY_MENU_VISIBLE_STATE_EVENT) {
            // The extra data must be a Boolean. False means the play menu was hidden, so the
            // button returns to its dim style and the list selection is cleared.
            if (!(boolean) fullOperateParam.getExtraData1()) {
                isSettingToRight = false;
                setTextSettingBackground(false);
                FocusUtil.clearSelectRecyclerView(rvChannelMenu);
            }
        }
    }

    /**
     * The focused style also deselects every category (select index -1), clears the list's
     * selection and announces the settings menu over RxBus2. The unfocused style depends on
     * isSettingToRight: a white outline with viewSetting shown, or a 50% outline with 54% text.
     */
    private void setTextSettingBackground(boolean isFocus) {
        if (isFocus) {
            tvSetting.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_gra_blue_r_30));
            viewSetting.setVisibility(GONE);
            tvSetting.setTextColor(getContext().getResources().getColor(R.color.white));
            adapter.setSelectIndex(-1);
            FocusUtil.clearSelectRecyclerView(rvChannelMenu);
            RxBus2.get().post(new MenuFirstEvent(MenuEventType.FirstMenu.SETTING, true));
        } else {
            if (isSettingToRight) {
                tvSetting.setBackground(getContext().getResources().getDrawable(R.drawable.shape_r_30_stroke_white));
                viewSetting.setVisibility(VISIBLE);
                tvSetting.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                tvSetting.setBackground(getContext().getResources().getDrawable(R.drawable.shape_r_30_stroke_50_white));
                viewSetting.setVisibility(GONE);
                tvSetting.setTextColor(getContext().getResources().getColor(R.color.alpha_54_white));
            }
        }
    }

    /**
     * Animates translationX through the keyframes and returns to 0. Example: offset 5 over 300 ms
     * gives -5 at 30 ms, +5 at 60, -5 at 90, +5 at 150, -5 at 210, +5 at 270 and 0 at 300.
     */
    public void shakeKeyframe(View v, int offset, int durationMillis) {
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(0.1f, -offset);
        Keyframe kf2 = Keyframe.ofFloat(0.2f, offset);
        Keyframe kf3 = Keyframe.ofFloat(0.3f, -offset);
        Keyframe kf4 = Keyframe.ofFloat(0.5f, offset);
        Keyframe kf5 = Keyframe.ofFloat(0.7f, -offset);
        Keyframe kf6 = Keyframe.ofFloat(0.9f, offset);
        Keyframe kf7 = Keyframe.ofFloat(1.0f, 0f);

        PropertyValuesHolder translation = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7);
        shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(v, translation);
        shakeAnimator.setDuration(durationMillis).start();
    }

    /**
     * Clears the flag before the focus request so that a restyle from an unfocused state uses the
     * dim variant; gaining focus then applies the focused style through onFocusChange.
     */
    public void settingBack() {
        isSettingToRight = false;
        tvSetting.requestFocus();
    }

    /**
     * 请求频道列表数据
     *
     * @param cateId 当前的频道分类id
     */
    private void requestChannelList(String cateId) {
        // The collection category id, read from resources, selects the collection request; any
        // other id requests that category's channels.
        if (getContext().getString(R.string.channel_collect_cat_id).equals(cateId)) {
            mPresenter.requestChannelCollectList();
        } else {
            mPresenter.requestChannelListByCateId(cateId);
        }
    }
}
