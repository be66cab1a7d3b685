/*
 * Shows the program guide for the channel chosen in the second-level list: a horizontal date strip
 * filled from the config and a vertical program list whose rows arrive through
 * setChannelThirdListData. The selected channel and the local subscription list come from
 * FullPlayViewModel LiveData, and UserSubscribeEvent patches subscriptions in between. Program
 * clicks and date focus become FullOperateParam values set on the same view model. isShowingTime
 * marks whether focus is inside this view: the first child focus sets it and posts true, Left out
 * clears it and posts false, and a menu-visibility event clears it without posting.
 */
package com.dalsaria.standard.live.view.player.channel;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayViewModel;
import com.dalsaria.standard.live.base.adapter.CommonRecyclerAdapter;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.bean.LocalChannelSubScribeBean;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.event.paly.UserSubscribeEvent;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 三级菜单: 选中频道的节目单, 上方为日期标签
 * 正在播放的节目 → 直播 (命令 4); 可回看的过去节目 → 回看 (命令 2); 未来节目 → 预约/取消预约 (命令 1);
 * 日期聚焦 → 请求该日节目单 (命令 14); 焦点进入/离开 → EventBus 命令 5
 */
public class ChannelListThirdView extends GonLinearLayout {

    private final RecyclerView rvDate;
    private final RecyclerView rvProgram;
    private final GonTextView tvEmpty;
    /**
     * Both adapters are inner classes, so they read selectDateIndex, currentChannel and
     * subscribeEpgIds from this view directly.
     */
    private final DateAdapter dateAdapter = new DateAdapter();
    private final ProgramAdapter programAdapter = new ProgramAdapter();
    /**
     * Obtained from the activity, so it is the same instance every other view of this activity
     * gets.
     */
    private final FullPlayViewModel playViewModel;
    /**
     * Epg ids shown as subscribed. It is rebuilt from the LiveData list and patched by
     * UserSubscribeEvent, and it drives both the row label and the cancel flag of a subscribe
     * request.
     */
    private final Set<String> subscribeEpgIds = new HashSet<>();
    /**
     * Null until the first channel selection; program clicks and date focus are ignored while it
     * is null.
     */
    private ChannelDetailBean currentChannel;
    /**
     * Position in the date list drawn as selected; reset to today on each channel change and moved
     * when another date gains focus.
     */
    private int selectDateIndex;
    //焦点是否在节目单上(菜单左移显示)
    private boolean isShowingTime;

    public ChannelListThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_channel_list_third, this, true);
        setOrientation(VERTICAL);
        rvDate = findViewById(R.id.view_channel_list_third_rv_date);
        rvProgram = findViewById(R.id.view_channel_list_third_rv_program);
        tvEmpty = findViewById(R.id.view_channel_list_third_tv_empty);
        tvEmpty.setText(R.string.live_no_program_data);
        // Dates scroll horizontally and programs vertically, each with its own grid layout
        // manager.
        rvDate.setLayoutManager(new GridLayoutManager(context, HORIZONTAL));
        rvDate.setAdapter(CommonRecyclerAdapter.single(dateAdapter));
        rvProgram.setLayoutManager(new GridLayoutManager(context, VERTICAL));
        rvProgram.setAdapter(CommonRecyclerAdapter.single(programAdapter));
        rvProgram.setItemAnimator(null);

        // The cast requires a FragmentActivity context; any other context throws
        // ClassCastException.
        FragmentActivity activity = (FragmentActivity) context;
        playViewModel = ViewModelProviders.of(activity).get(FullPlayViewModel.class);
        // Both observers follow the activity's lifecycle rather than this view's, so they fire for
        // as long as the activity is started.
        playViewModel.getChannelSecondSelect().observe(activity, this::onChannelSelect);
        playViewModel.getLocalSubScribeList().observe(activity, this::onLocalSubscribeList);
        // Unregistered in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    public void setChannelThirdListData(List<CommonChannelProgramBean> programList) {
        programAdapter.setList(programList);
        programAdapter.notifyDataSetChanged();
        // The empty-state text shows for a null list as well as an empty one.
        tvEmpty.setVisibility(CollectionUtil.isEmpty(programList) ? VISIBLE : GONE);
        // The list jumps to the program on air only while focus is outside this view, so a reload
        // does not move the list under the user's focus.
        if (!isShowingTime && !CollectionUtil.isEmpty(programList)) {
            for (int i = 0; i < programList.size(); i++) {
                // Status 1 is the program on air, the same value getStateText labels as living and
                // onProgramClick plays live.
                if (programList.get(i).getStatus() == 1) {
                    rvProgram.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    /**
     * 二级菜单选中的频道变化: 日期回到今天, 日期栏滚到今天
     */
    private void onChannelSelect(ChannelDetailBean channelDetailBean) {
        currentChannel = channelDetailBean;
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        // The date list is loaded only while the adapter has none; later channel changes reuse the
        // first list loaded.
        if (CollectionUtil.isEmpty(dateAdapter.getList()) && configBean != null && configBean.getDate() != null) {
            dateAdapter.setList(configBean.getDate());
        }
        // Today is found with TimeUtil, so the strip follows the server-synced clock rather than
        // the device date.
        selectDateIndex = getTodayIndex();
        dateAdapter.notifyDataSetChanged();
        rvDate.scrollToPosition(selectDateIndex);
    }

    private int getTodayIndex() {
        List<CommonConfigBean.DateBean> dates = dateAdapter.getList();
        long now = TimeUtil.getCurrentTimeMill();
        if (dates != null) {
            for (int i = 0; i < dates.size(); i++) {
                // Half-open range: btime 1000 and etime 2000 match a now of 1999 but not 2000.
                if (dates.get(i).getBtime() <= now && now < dates.get(i).getEtime()) {
                    return i;
                }
            }
        }
        // No matching day, or no dates at all, selects the first date.
        return 0;
    }

    private void onLocalSubscribeList(List<LocalChannelSubScribeBean> list) {
        // Replaced whole on each emission, so ids from an earlier list never linger; a null list
        // leaves the set empty.
        subscribeEpgIds.clear();
        if (list != null) {
            for (LocalChannelSubScribeBean bean : list) {
                subscribeEpgIds.add(bean.getEpgId());
            }
        }
        // Rebinding updates the subscribe labels of the visible rows.
        programAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSubscribe(UserSubscribeEvent event) {
        if (event.isSureSubscribe()) {
            subscribeEpgIds.add(event.getEpgId());
        } else {
            subscribeEpgIds.remove(event.getEpgId());
        }
        // Local state changes straight away on the event, without waiting for a new LiveData list.
        programAdapter.notifyDataSetChanged();
    }

    /**
     * 菜单隐藏后再打开时不在左移状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam param) {
        if (param.getCommand() == FullOperateParam.PLAY_MENU_VISIBLE_STATE_EVENT) {
            isShowingTime = false;
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Runs on every focus move inside this view, but the flag lets only the first one post the
        // true state.
        if (!isShowingTime) {
            isShowingTime = true;
            EventBus.getDefault().post(new FullOperateParam(FullOperateParam.CHANNEL_THIRD_LIST_STATE_EVENT, true));
        }
    }

    /**
     * 焦点从外面进入日期栏时落在选中的日期上, 而不是离得最近的那一天
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Runs after the normal gathering: while the date strip lacks focus, every unselected date
        // row is removed, leaving the selected date as the strip's only target.
        super.addFocusables(views, direction, focusableMode);
        // Inside the strip, Left and Right still reach every date, because the filtering is
        // skipped while the strip has focus.
        if (!rvDate.hasFocus()) {
            for (int i = 0; i < rvDate.getChildCount(); i++) {
                if (!rvDate.getChildAt(i).isSelected()) {
                    views.remove(rvDate.getChildAt(i));
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // getChildAt(0) is the first attached date row, which is the first date only while the
        // strip is scrolled to its start.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                && (rvProgram.hasFocus() || (rvDate.hasFocus() && rvDate.getFocusedChild() == rvDate.getChildAt(0)))) {
            // 回到二级菜单: ChannelSecondTotalView 收到命令 5(false) 恢复频道焦点
            isShowingTime = false;
            EventBus.getDefault().post(new FullOperateParam(FullOperateParam.CHANNEL_THIRD_LIST_STATE_EVENT, false));
            // Consumed, so focus does not also move left on its own.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }

    private void onProgramClick(CommonChannelProgramBean program) {
        if (currentChannel == null) {
            return;
        }
        // An on-air program plays the channel live; only the channel travels, not the program.
        if (program.getStatus() == 1) {
            playViewModel.setLiveDataFullOperate(new FullOperateParam(FullOperateParam.PLAY_LIVE_CHANNEL_EVENT, currentChannel));
        } else if (program.getStatus() == 2) {
            // A past program with isreplay "0" does nothing on click; any other value, including
            // null, is sent for playback.
            if (!"0".equals(program.getIsreplay())) {
                playViewModel.setLiveDataFullOperate(new FullOperateParam(FullOperateParam.PLAY_BACK_PROGRAM_EVENT, program, currentChannel));
            }
        } else {
            // Any status other than 1 or 2 counts as an upcoming program and sends a subscribe
            // request.
            SubscribeChannelRequest request = new SubscribeChannelRequest();
            request.setChannelId(currentChannel.getChannelId());
            request.setCateId(currentChannel.getCategoryId());
            request.setChannelName(currentChannel.getName());
            request.setEpgId(program.getEpgId());
            request.setEpgName(program.getName());
            request.setStartTime(program.getStartTimeStamp());
            // Cancel is 1 when the epg id is already subscribed, so the same click toggles between
            // subscribing and cancelling.
            request.setCancel(subscribeEpgIds.contains(program.getEpgId()) ? 1 : 0);
            // Only the view model receives the request; subscribeEpgIds changes later, when a
            // UserSubscribeEvent or a new list arrives.
            playViewModel.setLiveDataFullOperate(new FullOperateParam(FullOperateParam.SUBSCRIBE_PROGRAM_EVENT, true, request));
        }
    }

    class DateAdapter extends CommonSeizeAdapter<CommonConfigBean.DateBean> {

        @Override
        public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_list_third_date, parent, false)) {
                @Override
                public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
                    // The position within this adapter's own list, which getItem and
                    // selectDateIndex both use.
                    int position = seizePosition.getSubSourcePosition();
                    CommonConfigBean.DateBean dateBean = getItem(position);
                    ((GonTextView) itemView.findViewById(R.id.item_channel_list_third_date_tv)).setText(dateBean.getName());
                    // The selected flag both draws the highlight and is the flag addFocusables
                    // keeps when picking the focus target.
                    itemView.setSelected(position == selectDateIndex);
                    // Re-set on every bind, so the listener holds this row's current position and
                    // date.
                    itemView.setOnFocusChangeListener((v, hasFocus) -> {
                        // Focus on the date already selected sends nothing, so coming back into
                        // the strip on that day requests no new schedule.
                        if (hasFocus && position != selectDateIndex && currentChannel != null) {
                            selectDateIndex = position;
                            playViewModel.setLiveDataFullOperate(new FullOperateParam(FullOperateParam.GET_PROGRAM_DATE_LIST_EVENT, currentChannel, dateBean));
                            // Full rebind moves the selected look onto the new date.
                            notifyDataSetChanged();
                        }
                    });
                }
            };
        }
    }

    class ProgramAdapter extends CommonSeizeAdapter<CommonChannelProgramBean> {
        /**
         * One formatter per adapter turns start times into 24-hour times in the device time zone,
         * for example 19:05.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        @Override
        public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_list_third_program, parent, false)) {
                @Override
                public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
                    // Each row shows the start time from the millisecond timestamp, the program
                    // name and a state label.
                    CommonChannelProgramBean program = getItem(seizePosition.getSubSourcePosition());
                    ((GonTextView) itemView.findViewById(R.id.item_channel_list_third_program_tv_time))
                            .setText(timeFormat.format(new Date(program.getStartTimeStamp())));
                    ((GonTextView) itemView.findViewById(R.id.item_channel_list_third_program_tv_name)).setText(program.getName());
                    ((GonTextView) itemView.findViewById(R.id.item_channel_list_third_program_tv_state)).setText(getStateText(program));
                    // The click captures this bound program, so a recycled row always acts on the
                    // program it currently shows.
                    itemView.setOnClickListener(v -> onProgramClick(program));
                }
            };
        }

        private String getStateText(CommonChannelProgramBean program) {
            if (program.getStatus() == 1) {
                return getContext().getString(R.string.current_living);
            } else if (program.getStatus() == 2) {
                // A past program with isreplay "0" shows no label, matching the click that does
                // nothing for it.
                return "0".equals(program.getIsreplay()) ? "" : getContext().getString(R.string.menu_program_play_back);
            }
            // Upcoming programs read subscribed or subscribe from the same set the click uses for
            // its cancel flag.
            return getContext().getString(subscribeEpgIds.contains(program.getEpgId())
                    ? R.string.menu_program_subscribed : R.string.menu_program_subscribe);
        }
    }
}
