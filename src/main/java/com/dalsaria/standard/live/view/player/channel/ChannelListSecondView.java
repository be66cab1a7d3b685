/*
 * Shows one category's channels in a vertical list driven by ChannelSecondListAdapter and takes
 * part in the menu's EventBus traffic. It posts CHANNEL_SECOND_LEFT_EVENT when the user leaves the
 * list. It drops a channel from the favorites category when a cancel-favorite success arrives.
 * Restoring focus picks an index from the adapter, scrolls to it and focuses the row after layout.
 * Pending adapter request callbacks are removed whenever the list loses its role: Left out,
 * clearSelectState and detach.
 */
package com.dalsaria.standard.live.view.player.channel;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.adapter.live.ChannelSecondListAdapter;
import com.dalsaria.standard.live.base.adapter.CommonRecyclerAdapter;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.FocusUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二级菜单: 一个分类的频道列表 (ChannelSecondTotalView 为每个分类建一个)
 */
public class ChannelListSecondView extends GonRelativeLayout {

    private DBVerticalRecyclerView rvChannel;
    private ChannelSecondListAdapter adapter;
    private String cateId;

    public ChannelListSecondView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_channel_list_second, this, true);
        rvChannel = findViewById(R.id.view_channel_list_second_rv);
        adapter = new ChannelSecondListAdapter(rvChannel);
        rvChannel.setAdapter(CommonRecyclerAdapter.single(adapter));
        // With no item animator, removals and rebinds show at once without move or fade
        // animations.
        rvChannel.setItemAnimator(null);
        // Registered here and unregistered in onDetachedFromWindow; onGetMessage depends on it.
        EventBus.getDefault().register(this);
    }

    public void setCateId(String cateId) {
        // Also checked in onGetMessage, which edits the list only when this view shows the
        // favorites category.
        this.cateId = cateId;
        // 收藏分类的频道可长按取消收藏
        adapter.setCollect(getContext().getString(R.string.channel_collect_cat_id).equals(cateId));
    }

    public void setChannelSecondListMenu(List<ChannelDetailBean> channelList) {
        adapter.setList(channelList);
        // Full notify, since the whole list is replaced.
        adapter.notifyDataSetChanged();
    }

    public boolean isHaveData() {
        return !CollectionUtil.isEmpty(adapter.getList());
    }

    /**
     * 恢复列表焦点
     *
     * @param isRequestData true: 聚焦后请求节目单, 并聚焦正在播放的频道; false: 回到上次选中的频道, 不再请求
     * @param isLeft        是否从左边(一级菜单)进入
     */
    public void recoverChannelSecondListFocus(boolean isRequestData, boolean isLeft) {
        if (!isHaveData()) {
            // With nothing to focus, the adapter's flags are left untouched as well.
            return;
        }
        adapter.setRequestData(isRequestData);
        adapter.setIsLeft(isLeft);
        // The adapter supplies the index: its playing channel when data is to be requested,
        // otherwise its last selected one.
        int index = isRequestData ? adapter.getPlayIndex() : adapter.getSelectIndex();
        focusPosition(index);
    }

    private void focusPosition(int index) {
        // The selection is recorded even if the row never ends up taking focus.
        adapter.setSelectIndex(index);
        rvChannel.scrollToPosition(index);
        // Posted because the row at index may not be laid out until after the scroll; if it is
        // still not found, focus stays where it was.
        rvChannel.post(() -> {
            View view = rvChannel.getLayoutManager() == null ? null : rvChannel.getLayoutManager().findViewByPosition(index);
            if (view != null) {
                view.requestFocus();
            }
        });
    }

    public void clearSelectState() {
        // Removes any pending request callback before clearing the selected look.
        adapter.removeRequestDataCallBack();
        FocusUtil.clearSelectRecyclerView(rvChannel);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 左键回到一级菜单当前分类 (CLFV 处理命令 6, 不再重新请求频道)
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                && rvChannel.hasFocus()) {
            // Removes the pending request callback before posting, as detach and clearSelectState
            // also do.
            adapter.removeRequestDataCallBack();
            EventBus.getDefault().post(new FullOperateParam(FullOperateParam.CHANNEL_SECOND_LEFT_EVENT));
            // Consumed, so normal dispatch does not also move focus left.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending callbacks are removed before the bus registration ends, so nothing from this
        // view fires after detach.
        adapter.removeRequestDataCallBack();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 命令 12: 取消收藏成功, 收藏列表去掉该频道
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam param) {
        if (param.getCommand() == FullOperateParam.CHANNEL_SECOND_CANCEL_FAVORITE_SUCCESS && getContext().getString(R.string.channel_collect_cat_id).equals(cateId)
                && adapter.getList() != null) {
            List<ChannelDetailBean> list = adapter.getList();
            // Focus is sampled before the list changes, since removing the focused row can move
            // focus elsewhere.
            boolean hadFocus = rvChannel.hasFocus();
            for (int i = 0; i < list.size(); i++) {
                // Matches the channel id against the event's first extra value.
                if (list.get(i).getChannelId().equals(param.getExtraData1())) {
                    list.remove(i);
                    adapter.notifyDataSetChanged();
                    if (hadFocus && list.isEmpty()) {
                        // The list is now empty while it held focus: post the same event the Left
                        // key posts, so focus leaves the empty list.
                        EventBus.getDefault().post(new FullOperateParam(FullOperateParam.CHANNEL_SECOND_LEFT_EVENT));
                    } else if (hadFocus) {
                        // Keeps focus at the same slot, or on the new last row when the last one
                        // was removed: removing index 4 of 5 leaves 4 rows and focuses index 3.
                        focusPosition(Math.min(i, list.size() - 1));
                    }
                    // Only one removal per event; breaking also keeps the loop from skipping the
                    // element that shifted into index i.
                    break;
                }
            }
        }
    }
}
