/*
 * Holds the live player state shared across the app for data reports: the current category,
 * channel and channel detail, the play status bean and the player view, plus the registered report
 * callbacks. The program and play-type getters compute their values each time from the stored
 * beans, falling back to placeholders or cached values when a bean is missing. Callbacks are kept
 * in one list, and the typed getters return the first one of the matching kind. It is a lazily
 * created singleton; release() drops the view and the callbacks but keeps the channel and category
 * values.
 */
package com.dalsaria.standard.live.report;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.report.callback.BaseCallBack;
import com.dalsaria.standard.live.report.callback.BootCallBack;
import com.dalsaria.standard.live.report.callback.CollectCallBack;
import com.dalsaria.standard.live.report.callback.WatchInfoCallBack;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.util.live.LivePlayUtil;

import java.util.ArrayList;
import java.util.List;

public class DataReportModel {


    /**
     * Registration order list; typed lookups scan it from the start, so an earlier callback of a
     * type wins over one added later.
     */
    private final List<BaseCallBack> callBackList = new ArrayList<>();
    private static DataReportModel dataReportModel;
    private PlayVideoView mPlayVideoView;

    private String mCateId;
    private String mCateName;

    private String mChannelId;
    private String mChannelName;
    /**
     * Fallback id from resources, returned when no channel detail is set or no program matches the
     * current time.
     */
    private final String mProgramId = ResUtil.getString(R.string.unknown_program_id);
    private final String mProgramName = ResUtil.getString(R.string.unknown_program_name);
    private String mPlayType;
    private boolean mIsPlaying;
    /**
     * Starts as USING and can be changed through setSdkStatus.
     */
    private String mSdkStatus = CommonConstant.BootReport.USING;
    private ChannelDetailBean mChannelDetailBean;
    private CommonChannelPlayBean mChannelPlayBean;

    private BootCallBack mBootCallBack;
    private WatchInfoCallBack mWatchInfoCallBack;
    private CollectCallBack mCollectCallBack;

    /**
     * Double-checked lazy creation; every getInstance call after the first returns the same
     * object.
     */
    public static DataReportModel getInstance() {
        if (dataReportModel == null) {
            synchronized (DataReportModel.class) {
                if (dataReportModel == null) {
                    dataReportModel = new DataReportModel();
                }
            }
        }
        return dataReportModel;
    }


    /**
     * Null is ignored; a non-null callback is appended even if already present, so adding it twice
     * gives two entries.
     */
    public DataReportModel addBootCallBack(BootCallBack bootCallBack) {
        if (bootCallBack != null) {
            this.mBootCallBack = bootCallBack;
            callBackList.add(bootCallBack);
        }
        // Returns the singleton rather than this, which is the same object, so registrations can
        // be chained.
        return getInstance();
    }

    public DataReportModel addCollectProgramCallBack(CollectCallBack collectCallBack) {
        if (collectCallBack != null) {
            this.mCollectCallBack = collectCallBack;
            callBackList.add(collectCallBack);
        }
        return getInstance();
    }

    public DataReportModel addWatchInfoCallBack(WatchInfoCallBack watchInfoCallBack) {
        if (watchInfoCallBack != null) {
            this.mWatchInfoCallBack = watchInfoCallBack;
            callBackList.add(watchInfoCallBack);
        }
        return getInstance();
    }

    /**
     * Returns the first BootCallBack in registration order, not the one most recently added; null
     * when none is registered.
     */
    public BootCallBack getBootCallBack() {
        for (int i = 0; i < callBackList.size(); i++) {
            if (callBackList.get(i) instanceof BootCallBack) {
                return (BootCallBack) callBackList.get(i);
            }
        }
        return null;
    }

    public String getCateId() {
        return mCateId;
    }

    public String getCateName() {
        return mCateName;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public CollectCallBack getCollectProgramCallBack() {
        for (int i = 0; i < callBackList.size(); i++) {
            if (callBackList.get(i) instanceof CollectCallBack) {
                return (CollectCallBack) callBackList.get(i);
            }
        }
        return null;
    }

    /**
     * With a play bean set, this returns "0" for playback and "1" otherwise and remembers the
     * result; with none set it returns the last remembered value, or null if none was ever
     * computed.
     */
    public String getPlayType() {
        if (mChannelPlayBean != null) {
            mPlayType = LiveJudgeUtil.isPlayBack(mChannelPlayBean) ? "0" : "1";
        }
        return mPlayType;
    }

    /**
     * Looks up the channel's program at the current time, so the result can change between calls
     * as programs start and end.
     */
    public String getProgramId() {
        if (mChannelDetailBean != null) {
            CommonChannelProgramBean channelProgramBean = LivePlayUtil.getProgramBeanByTime(mChannelDetailBean.getChannelId(),
                    TimeUtil.getCurrentTimeMill());
            return channelProgramBean != null ? channelProgramBean.getEpgId() : mProgramId;
        }
        return mProgramId;
    }

    public String getProgramName() {
        if (mChannelDetailBean != null) {
            CommonChannelProgramBean channelProgramBean = LivePlayUtil.getProgramBeanByTime(mChannelDetailBean.getChannelId(),
                    TimeUtil.getCurrentTimeMill());
            return channelProgramBean != null ? channelProgramBean.getName() : mProgramName;
        }
        return mProgramName;
    }

    /**
     * Returns 0 with no view; otherwise the current time divided by 1000, plus one, so a current
     * time of 65400 gives 65 + 1 = 66 and an attached view never reports less than 1 for a
     * non-negative time.
     */
    public long getVideoPlayDuration() {
        return mPlayVideoView != null ? Math.round(mPlayVideoView.getCurrentTime() / 1000L) + 1 : 0L;
    }

    public WatchInfoCallBack getWatchInfoCallBack() {
        for (int i = 0; i < callBackList.size(); i++) {
            if (callBackList.get(i) instanceof WatchInfoCallBack) {
                return (WatchInfoCallBack) callBackList.get(i);
            }
        }
        return null;
    }

    /**
     * Asks the view when one is attached; with no view it returns the mIsPlaying field.
     */
    public boolean isPlaying() {
        return mPlayVideoView != null ? mPlayVideoView.isPlaying() : mIsPlaying;
    }

    /**
     * Clears every callback and the view reference, but channel, category and play beans keep
     * their values for later reports.
     */
    public void release() {
        removeAllCallBack();
        mPlayVideoView = null;
        mBootCallBack = null;
        mWatchInfoCallBack = null;
        mCollectCallBack = null;
    }

    public void removeAllCallBack() {
        callBackList.clear();
    }

    /**
     * List.remove drops only the first matching entry, so a callback added twice still has one
     * registration left.
     */
    public void removeDataReportCallBack(BaseCallBack callBack) {
        if (callBackList != null) {
            callBackList.remove(callBack);
        }
    }

    public void setCateId(String cateId) {
        this.mCateId = cateId;
    }

    public void setCateName(String cateName) {
        this.mCateName = cateName;
    }

    /**
     * Needed by getProgramId and getProgramName; while it is null they return the resource
     * placeholders.
     */
    public void setChannelDetailBean(ChannelDetailBean channelDetailBean) {
        this.mChannelDetailBean = channelDetailBean;
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    /**
     * Needed by getPlayType to recompute the play type; while it is null the cached value is
     * returned.
     */
    public void setPlayStatusBean(CommonChannelPlayBean playStatusBean) {
        this.mChannelPlayBean = playStatusBean;
    }

    public void setPlayVideoView(PlayVideoView playVideoView) {
        this.mPlayVideoView = playVideoView;
    }

    public void setSdkStatus(String sdkStatus) {
        this.mSdkStatus = sdkStatus;
    }

}
