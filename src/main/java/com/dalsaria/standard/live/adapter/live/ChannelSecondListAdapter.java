/*
 * Binds channel entries to the second-level channel list shown during full-screen play, and turns
 * focus, click and long click on each row into operations on the activity's FullPlayViewModel.
 * Focusing a row stores its position in selectIndex and publishes it as the selected channel. It
 * also debounces a program-list request by reposting delayRequestProgramRunnable 400 ms later, and
 * the runnable reads whichever param was stored last. A click either starts live play of the row's
 * channel or, for the channel already playing live, hides the list and refreshes its info. All row
 * holders share the selection and the request, long-press and collect flags.
 */
package com.dalsaria.standard.live.adapter.live;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayViewModel;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.util.FocusUtil;
import com.dalsaria.standard.live.util.LottieHelper;
import com.dalsaria.standard.live.util.live.LiveAreaUtil;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.util.live.LivePlayUtil;
import com.dalsaria.standard.live.view.GonLottieAnimationView;
import com.dalsaria.standard.live.view.XTextView;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class ChannelSecondListAdapter extends CommonSeizeAdapter<ChannelDetailBean> {
    /**
     * Taken from the host activity's ViewModel store, so it is the instance the activity uses. The
     * constructor therefore needs the RecyclerView's context to be a FragmentActivity.
     */
    private final FullPlayViewModel playViewModel;
    private final RecyclerView recyclerView;
    private int selectIndex;
    private boolean isCollect;
    /**
     * One-shot switch: when false, the next focus gain skips the program request and sets it back
     * to true.
     */
    private boolean isRequestData = true;
    //控制是否从前(左)面进入当前列表
    private boolean mIsLeft = false;
    /**
     * Set by a long click and cleared by the following click, or after 200 ms in collect mode,
     * where no click follows.
     */
    private boolean isLongPress = false;

    public ChannelSecondListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.playViewModel = ViewModelProviders.of(((FragmentActivity) recyclerView.getContext())).get(FullPlayViewModel.class);
    }

    public void setIsLeft(boolean isLeft) {
        this.mIsLeft = isLeft;
    }

    /**
     * 记录上次播放的位置
     */
    public int getPlayIndex() {
        // Returns the first position whose channelId equals the switch bean's, so ids [A, B, C]
        // with switch bean C give 2. No match, no list or no switch bean all give 0, which is the
        // same value as a match on the first row.
        ChannelDetailBean playBean = LiveDataInstance.getInstance().getSwitchDetailBean();
        int index = 0;
        if (playBean != null) {
            ChannelDetailBean oldChannelBean = LiveDataInstance.getInstance().getSwitchDetailBean();
            if (getList() != null) {
                for (int i = 0; i < getList().size(); i++) {
                    ChannelDetailBean channelDetailBean = getList().get(i);
                    if (oldChannelBean != null && oldChannelBean.getChannelId().equals(channelDetailBean.getChannelId())) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    public void removeRequestDataCallBack() {
        // Cancels a program request that was posted on focus but has not run yet.
        recyclerView.removeCallbacks(delayRequestProgramRunnable);
    }

    public void setRequestData(boolean requestData) {
        isRequestData = requestData;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public ChannelDetailBean getSelectItem() {
        // Bounds check against the current list: with an empty list size() - 1 is -1, so null is
        // returned.
        if (selectIndex >= 0 && selectIndex <= getList().size() - 1) {
            return getList().get(selectIndex);
        }
        return null;
    }

    /**
     * Every row shares this field, which each focus gain overwrites and which is read only when
     * the delayed runnable fires.
     */
    private FullOperateParam channelDataParam;

    //请求正在播放节目单也延时
    public Runnable delayRequestProgramRunnable = new Runnable() {
        @Override
        public void run() {
            playViewModel.setLiveDataFullOperate(channelDataParam);
        }
    };

    @Nullable
    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return new ChannelSecondViewHolder(parent);
    }

    class ChannelSecondViewHolder extends BaseViewHolder {
        private final GonTextView tvChannelInfo;
        private final GonTextView tvProgramName;
        private final XTextView tvChannelInfoNum;
        private final GonLottieAnimationView ivPlayingState;
        private final GonImageView ivChannelType;

        public ChannelSecondViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_second_menu_item, parent, false));
            ivPlayingState = itemView.findViewById(R.id.iv_playing_state);
            tvChannelInfo = itemView.findViewById(R.id.tv_channel_info);
            tvChannelInfoNum = itemView.findViewById(R.id.tv_channel_num);
            tvProgramName = itemView.findViewById(R.id.tv_program_name);
            ivChannelType = itemView.findViewById(R.id.iv_channel_type);
            ivPlayingState.setImageAssetsFolder(LottieHelper.getLottieImageFolder());
            ivPlayingState.setAnimation(LottieHelper.loadLottieFile("playing.json"));
            // A repeat count of Integer.MAX_VALUE keeps the playing indicator looping while it is
            // shown.
            ivPlayingState.setRepeatCount(Integer.MAX_VALUE);
        }

        private void resetLongPress() {
            isLongPress = false;
        }

        /**
         * Example: if focus moves across rows 3, 4 and 5 less than 400 ms apart, each step removes
         * the pending post and reposts. Only row 5's program list is then requested, 400 ms after
         * that row gained focus.
         */
        private void onItemFocusChanged(SeizePosition position, ChannelDetailBean channelDetailBean, View view, boolean hasFocus) {
            if (hasFocus) {
                selectIndex = position.getSubSourcePosition();
                /**
                 * 快速切换回该频道不去请求数据
                 */
                if (isRequestData) {
                    recyclerView.removeCallbacks(delayRequestProgramRunnable);
                    channelDataParam = new FullOperateParam(FullOperateParam.GET_PROGRAM_LIST, channelDetailBean);
                    recyclerView.postDelayed(delayRequestProgramRunnable, 400);
                } else {
                    isRequestData = true;
                }
                playViewModel.setChannelSecondSelect(channelDetailBean);
                DalsaRiaLive.getInstance().tryRequestBaseConfig();
            }
            // These two lines run on both gain and loss of focus. The number typeface therefore
            // follows the focus state, and FocusUtil receives the current selectIndex and entry
            // side.
            tvChannelInfoNum.setNumTypefaceByFocus(hasFocus);
            FocusUtil.setSelectRecyclerChildView(recyclerView, selectIndex, mIsLeft);
        }

        private void onItemClick(ChannelDetailBean channelDetailBean, View view) {
            // Outside collect mode the long click returns false, so the click on release fires too;
            // the flag makes that click do nothing and clears itself.
            if (!isLongPress) {
                ChannelDetailBean oldChannelBean = LiveDataInstance.getInstance().getSwitchDetailBean();
                // Any of these sends PLAY_LIVE_CHANNEL_EVENT: time-shift or playback mode, nothing
                // playing, no previous channel, or a different channelId. Only a click on the
                // channel already playing live reaches the else branch.
                if (LiveJudgeUtil.isTimeShift(playViewModel.getCommonChannelPlayBean()) || LiveJudgeUtil.isPlayBack(playViewModel.getCommonChannelPlayBean()) || !playViewModel.isPlaying() || oldChannelBean == null || !oldChannelBean.getChannelId().equals(channelDetailBean.getChannelId())) {
                    playViewModel.setLiveDataFullOperate(new FullOperateParam(FullOperateParam.PLAY_LIVE_CHANNEL_EVENT, channelDetailBean));
                } else {//点击当前播放的频道，前往播控页面
                    // The hide request goes out over EventBus, while the refresh goes through the
                    // view model.
                    EventBus.getDefault().post(new FullOperateParam(FullOperateParam.HIDE_CHANNEL_LIST_EVENT));
                    playViewModel.setLiveDataFullOperate(new FullOperateParam(FullOperateParam.REFRESH_CURRENT_PLAY_CHANNEL_INFO, channelDetailBean));
                }
            } else {
                isLongPress = false;
            }
        }

        private boolean onItemLongClick(ChannelDetailBean channelDetailBean, View view) {
            // Set before the collect check so that, outside collect mode, the click delivered on
            // release is swallowed by onItemClick.
            isLongPress = true;
            if (isCollect) {
                EventBus.getDefault().post(new FullOperateParam(FullOperateParam.CHANNEL_SECOND_CANCEL_FAVORITE, channelDetailBean.getChannelId()));
                // The consumed long click is followed by no click, so without this timer the flag
                // would stay set and swallow the next real click.
                itemView.postDelayed(() -> resetLongPress(), 200);
            }
            // Consumed in collect mode, so no click follows on release, however late.
            return isCollect;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
            final int position = seizePosition.getSubSourcePosition();
            itemView.setTag(position);
            ChannelDetailBean channelDetailBean = getItem(position);
            // Resets the number typeface on every bind, since a recycled row may still carry the
            // focused one.
            tvChannelInfoNum.setNumRegular();
            if (!TextUtils.isEmpty(channelDetailBean.getName())) {
                tvChannelInfo.setText(channelDetailBean.getName());
            } else {
                // The name is cleared rather than skipped so a recycled row does not keep the
                // previous channel's name.
                tvChannelInfo.setText("");
            }
            if (!TextUtils.isEmpty(String.valueOf(channelDetailBean.getNum()))) {
                tvChannelInfoNum.setText(LivePlayUtil.fullChannelId(channelDetailBean.getNum()));
            }
            if (!TextUtils.isEmpty(channelDetailBean.getCurrentProgramName())) {
                tvProgramName.setText(channelDetailBean.getCurrentProgramName());
                tvProgramName.setVisibility(View.VISIBLE);
            } else {
                tvProgramName.setVisibility(View.INVISIBLE);
            }

            if (LiveJudgeUtil.isFree(channelDetailBean.getIsPay())) {
                ivChannelType.setVisibility(View.VISIBLE);
                ivChannelType.setImageResource(R.drawable.channel_limit_free);
            } else {
                ivChannelType.setVisibility(View.GONE);
            }
            // This check runs after the free check. In this area, a pay-can-see channel viewed by
            // a non-VIP user therefore shows the pay icon, replacing any free icon set above.
            if (LiveAreaUtil.isHeBei()) {
                if (LiveJudgeUtil.isPayCanSee(channelDetailBean.getIsPay()) && !LiveJudgeUtil.isVip()) {
                    ivChannelType.setVisibility(View.VISIBLE);
                    ivChannelType.setImageResource(R.drawable.channel_pay_can_see_icon);
                }
            }

            if (LiveDataInstance.getInstance().getSwitchDetailBean() != null) {
                ChannelDetailBean oldChannelBean = LiveDataInstance.getInstance().getSwitchDetailBean();
                if (oldChannelBean != null) {
                    // Only the row whose channelId matches the switch bean animates, and other
                    // rows pause and hide the indicator.
                    if (oldChannelBean.getChannelId().equals(channelDetailBean.getChannelId())) {
                        ivPlayingState.playAnimation();
                        ivPlayingState.setVisibility(View.VISIBLE);
                    } else {
                        ivPlayingState.pauseAnimation();
                        ivPlayingState.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Listeners are replaced on each bind so their lambdas capture this row's position and
            // bean.
            itemView.setOnFocusChangeListener((v, hasFocus) -> onItemFocusChanged(seizePosition, channelDetailBean, v, hasFocus));
            itemView.setOnClickListener(v -> onItemClick(channelDetailBean, v));
            itemView.setOnLongClickListener(v -> onItemLongClick(channelDetailBean, v));
        }
    }
}
