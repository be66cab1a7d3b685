/*
 * Holds full-screen playback state that several observers share. Operation params, the local
 * subscription list and the secondary channel selection are LiveData fields updated with
 * postValue. The player view and the channel play bean are plain fields that are read directly.
 * Until setPlayVideoView is called, the play-time and playing queries return 0 and false.
 */
package com.dalsaria.standard.live.activity.fullplay;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.dalsaria.standard.live.bean.LocalChannelSubScribeBean;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.player.view.PlayVideoView;

import java.util.List;

public class FullPlayViewModel extends ViewModel {

    private final MutableLiveData<FullOperateParam> liveDataFullOperate = new MutableLiveData<>();
    private final MutableLiveData<List<LocalChannelSubScribeBean>> localSubScribeList = new MutableLiveData<>();
    private final MutableLiveData<ChannelDetailBean> channelSecondSelect = new MutableLiveData<>();

    /**
     * A plain field rather than LiveData, so setting it notifies nobody; getCurrentPlayTime and
     * isPlaying read it on each call.
     */
    private PlayVideoView playVideoView;
    /**
     * Not observable: readers see the last value passed to setCommonChannelPlayBean at once, and
     * null before the first call.
     */
    private CommonChannelPlayBean commonChannelPlayBean;


    /**
     * Returns the mutable instance itself, so callers may observe it or set its value directly,
     * bypassing the setter.
     */
    public MutableLiveData<ChannelDetailBean> getChannelSecondSelect() {
        return channelSecondSelect;
    }

    public CommonChannelPlayBean getCommonChannelPlayBean() {
        return commonChannelPlayBean;
    }

    /**
     * 获取当前播放时间
     * @return 未设置播放器时返回 0
     */
    public long getCurrentPlayTime(){
        return playVideoView != null ? playVideoView.getCurrentTime() : 0;
    }

    public MutableLiveData<FullOperateParam> getLiveDataFullOperate() {
        return liveDataFullOperate;
    }

    public MutableLiveData<List<LocalChannelSubScribeBean>> getLocalSubScribeList() {
        return localSubScribeList;
    }

    /**
     * 是否正在播放
     * @return true 正在播放
     */
    public boolean isPlaying() {
        return playVideoView != null && playVideoView.isPlaying();
    }

    public void setChannelSecondSelect(ChannelDetailBean channelDetailSelect) {
        // postValue delivers to observers later on the main thread, so getValue called right after
        // may still return the old value. If two posts happen before dispatch, only the last one
        // reaches observers.
        this.channelSecondSelect.postValue(channelDetailSelect);
    }

    public void setCommonChannelPlayBean(CommonChannelPlayBean commonChannelPlayBean) {
        this.commonChannelPlayBean = commonChannelPlayBean;
    }

    public void setLiveDataFullOperate(FullOperateParam fullOperateParam) {
        this.liveDataFullOperate.postValue(fullOperateParam);
    }

    public void setLocalSubScribeList(List<LocalChannelSubScribeBean> localSubScribeList) {
        this.localSubScribeList.postValue(localSubScribeList);
    }

    /**
     * 设置 全屏播放器
     */
    public void setPlayVideoView(PlayVideoView playVideoView) {
        this.playVideoView = playVideoView;
    }
}
