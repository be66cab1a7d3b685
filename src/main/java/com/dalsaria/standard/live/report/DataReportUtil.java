/*
 * Schedules usage reports and sends them through DataReportUploader: a repeating boot report, a
 * periodic watch-duration report and a one-off collection report. Each public report method does
 * nothing while the uploader is in debug mode. The watch and collection methods write channel and
 * category data into the shared DataReportModel singleton and fire its registered callbacks. The
 * watch timer reads play state and duration back from that model on every tick. Timers run on the
 * io scheduler and are bound to the activity lifecycle. At most one watch timer is tracked here,
 * because each watchInfoReport call disposes the previous one first.
 */
package com.dalsaria.standard.live.report;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.util.live.LivePlayUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Lazily created singleton that holds the SDK status sent with boot reports and the handle of the
 * current watch-report timer.
 */
public class DataReportUtil {

    /**
     * Read on every boot tick rather than captured, so a later setSDKStatus call changes what the
     * following ticks send.
     */
    private String mSDKStatus = CommonConstant.BootReport.USING;
    private static DataReportUtil dataReportUtil;
    /**
     * Set in the watch timer's onSubscribe and cleared by closeLastDisposal.
     */
    Disposable watchInfoDisposal = null;

    public static DataReportUtil getInstance() {
        // The second check inside the lock stops two threads that both passed the first check from
        // each creating an instance.
        if (dataReportUtil == null) {
            synchronized (DataReportUtil.class) {
                if (dataReportUtil == null) {
                    dataReportUtil = new DataReportUtil();
                }
            }
        }
        return dataReportUtil;
    }

    /**
     * In debug mode nothing is scheduled or reported. Otherwise context must be an RxAppCompatActivity, or the
     * cast throws ClassCastException.
     */
    public void bootReport(Context context, long period, String userId, String appKey) {
        if (!DataReportUploader.getInstance().isDebugMode()) {
            RxAppCompatActivity activity = (RxAppCompatActivity) context;
            // Built once per call, so every boot tick scheduled by this call sends the same id:
            // the device id, then the current time in milliseconds, then six characters from
            // getCharAndNum.
            String optid = DBIdUtils.getDeviceId(context) + TimeUtil.getCurrentTimeMill() + ApplicationInfo.getInstance().getCharAndNum(6);
            // Zipping two just sources emits exactly one value, so the boot schedule is started
            // once per bootReport call.
            Observable.zip(Observable.just(DBIdUtils.getDeviceId(context)),
                    Observable.just(DBIdUtils.getAppList(context)),
                    (deviceId, appList) -> deviceId + "|||||" + appList)
                    .subscribe(entity -> {
                        scheduleBootReport(period, activity, context, optid, appKey, userId, entity);
                    });
            // Observable.just emits synchronously, so the schedule has already been set up when
            // this callback runs, though the first tick runs on the io scheduler and may not have
            // fired yet.
            if (DataReportModel.getInstance().getBootCallBack() != null) {
                DataReportModel.getInstance().getBootCallBack().isBootSdkStatus();
            }
        }
    }

    /**
     * bindToLifecycle ends the interval at the matching activity lifecycle event, so boot reports
     * stop with the activity that started them.
     */
    private void scheduleBootReport(long period, RxAppCompatActivity activity, Context context, String optid, String appKey, String userId, String entity) {
        // first tick right away, then every period seconds
        Observable.interval(0, period, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .subscribe(tick -> reportBoot(context, optid, appKey, userId, tick));

    }

    /**
     * The tick count is ignored, so each tick sends the same optid and whatever mSDKStatus holds
     * at that moment.
     */
    private void reportBoot(Context context, String optid, String appKey, String userId, Long tick) {
        DataReportUploader.getInstance().recordBoot(context, optid, appKey, userId, mSDKStatus);
    }

    /**
     * The flag lives in the uploader, so it gates every report method in this class.
     */
    public void setDebugMode(boolean open) {
        DataReportUploader.getInstance().setDebugMode(open);
    }

    /**
     * Takes effect from the next boot tick onward.
     */
    public void setSDKStatus(String mSDKStatus) {
        this.mSDKStatus = mSDKStatus;
    }

    /**
     * 关闭上一个回调
     */
    public void closeLastDisposal() {
        if (watchInfoDisposal != null) {
            // Disposing stops the previous watch timer, and clearing the field stops a second call
            // from disposing it again.
            watchInfoDisposal.dispose();
            watchInfoDisposal = null;
        }
    }

    /**
     * 播放时长中用到的回调函数
     *
     * @param context
     * @param period                    上报间隔（秒），首次在60秒后执行
     * @param playVideoView             播放器操作类
     * @param cate_id                   分类id
     * @param cate_name                 分类名称
     * @param currentChannelDetailBean  频道详情
     * @param currentChannelPlayBean    播放的类型
     * @param model
     * @param function
     * @param programStartTimeTimeMilis 节目开始时间
     */
    public void watchInfoReport(Context context, long period, PlayVideoView playVideoView, String cate_id, String cate_name, ChannelDetailBean currentChannelDetailBean, CommonChannelPlayBean currentChannelPlayBean, String model, String function
            , long programStartTimeTimeMilis) {
        if (!DataReportUploader.getInstance().isDebugMode()) {
            // Throws ClassCastException unless context is an RxAppCompatActivity.
            RxAppCompatActivity activity = (RxAppCompatActivity) context;
            // The model's category and channel fields are replaced only when all four values are
            // non-empty, so otherwise the earlier values remain, while the detail bean and play
            // bean below are always replaced.
            if (!TextUtils.isEmpty(currentChannelDetailBean.getName()) &&
                    !TextUtils.isEmpty(currentChannelDetailBean.getChannelId()) &&
                    !TextUtils.isEmpty(cate_id) && !TextUtils.isEmpty(cate_name)) {
                DataReportModel.getInstance().setPlayVideoView(playVideoView);
                DataReportModel.getInstance().setCateId(cate_id);
                DataReportModel.getInstance().setCateName(cate_name);
                DataReportModel.getInstance().setChannelId(currentChannelDetailBean.getChannelId());
                DataReportModel.getInstance().setChannelName(currentChannelDetailBean.getName());
            }
            DataReportModel.getInstance().setChannelDetailBean(currentChannelDetailBean);
            DataReportModel.getInstance().setPlayStatusBean(currentChannelPlayBean);
            if (DataReportModel.getInstance().getWatchInfoCallBack() != null) {
                DataReportModel.getInstance().getWatchInfoCallBack().isPlaying();
            }
            // Stops the earlier timer first, so only the newest channel keeps reporting.
            closeLastDisposal();
            // The first tick comes after 60 seconds and the next ones every period seconds, so
            // with a period of 300 the ticks fire at 60, 360 and 660 seconds.
            Observable.interval(60, period, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Keeping the handle lets the next watchInfoReport call or
                            // closeLastDisposal stop this timer.
                            watchInfoDisposal = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Ticks are skipped while the model reports that nothing is playing.
                            if (DataReportModel.getInstance().isPlaying()) {
                                String epg_id = ResUtil.getString(R.string.unknown_program_id);
                                String epg_name = ResUtil.getString(R.string.unknown_program_name);

                                // Reported only when the duration is at least the configured
                                // interval, so with an interval of 30 and a duration of 25 this
                                // tick sends nothing.
                                long time = DataReportModel.getInstance().getVideoPlayDuration();
                                String durationTime = String.valueOf(time);
                                // 播放时长 >= duration  记录日志
                                long interval = ConfigUtil.getReportingInterval();
                                if (time >= interval) {
                                    // 获取当前的token
                                    String current_token = CommonSpUtil.getString(CommonSpUtil.SpKey.USER_TOKEN, "");
                                    // Token followed by the current milliseconds; with no stored
                                    // token the id is just the milliseconds.
                                    String playId = current_token + System.currentTimeMillis();
                                    // "0" marks playback and "1" marks live.
                                    String is_live = LiveJudgeUtil.isPlayBack(currentChannelPlayBean) ? "0" : "1";

                                    // The lookup uses the start time given when the timer was set
                                    // up, not the current time, so every tick matches the same
                                    // program; if none is found the unknown placeholders are kept.
                                    CommonChannelProgramBean programBeanByTime = LivePlayUtil.getProgramBeanByTime(currentChannelDetailBean.getChannelId(), programStartTimeTimeMilis);
                                    if (programBeanByTime != null) {
                                        epg_id = programBeanByTime.getEpgId();
                                        epg_name = programBeanByTime.getName();
                                    }

                                    // Uses the channel bean and category captured when
                                    // watchInfoReport was called, so a tick never picks up a later
                                    // channel change.
                                    if (!TextUtils.isEmpty(currentChannelDetailBean.getName()) &&
                                            !TextUtils.isEmpty(currentChannelDetailBean.getChannelId()) &&
                                            !TextUtils.isEmpty(cate_id) && !TextUtils.isEmpty(cate_name)) {

                                        DataReportUploader.getInstance().recordWatchInfo(activity, function, model, playId, cate_id, cate_name,
                                                currentChannelDetailBean.getChannelId(), currentChannelDetailBean.getName(), epg_id,
                                                epg_name, is_live, durationTime);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 记录收藏日志回调
     *
     * @param context
     * @param currentChannelDetailBean  频道详情
     * @param cate_id                   分类id
     * @param cate_name                 分类名称
     * @param uid
     * @param operator
     * @param action
     * @param programStartTimeTimeMilis
     */
    public void collectionReport(Context context, ChannelDetailBean currentChannelDetailBean, String cate_id, String cate_name, String uid, String operator, String action, long programStartTimeTimeMilis) {
        if (!DataReportUploader.getInstance().isDebugMode()) {
            String epg_id = ResUtil.getString(R.string.unknown_program_id);
            String epg_name = ResUtil.getString(R.string.unknown_program_name);

            // Same program lookup as the watch report, falling back to the unknown placeholders
            // when no program matches the given start time.
            CommonChannelProgramBean programBeanByTime = LivePlayUtil.getProgramBeanByTime(currentChannelDetailBean.getChannelId(), programStartTimeTimeMilis);
            if (programBeanByTime != null) {
                epg_id = programBeanByTime.getEpgId();
                epg_name = programBeanByTime.getName();
            }
            if (!TextUtils.isEmpty(currentChannelDetailBean.getName()) &&
                    !TextUtils.isEmpty(currentChannelDetailBean.getChannelId()) &&
                    !TextUtils.isEmpty(cate_id) && !TextUtils.isEmpty(cate_name)) {

                // The collection time is the current time in milliseconds, sent as a string.
                DataReportUploader.getInstance().recordCollection(context, action, String.valueOf(TimeUtil.getCurrentTimeMill()),
                        operator, uid, cate_id, cate_name,
                        currentChannelDetailBean.getChannelId(), currentChannelDetailBean.getName(), epg_id,
                        epg_name);
            }
            if (!TextUtils.isEmpty(currentChannelDetailBean.getName()) &&
                    !TextUtils.isEmpty(currentChannelDetailBean.getChannelId()) &&
                    !TextUtils.isEmpty(cate_id) && !TextUtils.isEmpty(cate_name)) {
                // The model is updated only after the record call, and only when the same four
                // values are non-empty.
                DataReportModel.getInstance().setCateId(cate_id);
                DataReportModel.getInstance().setCateName(cate_name);
                DataReportModel.getInstance().setChannelId(currentChannelDetailBean.getChannelId());
                DataReportModel.getInstance().setChannelName(currentChannelDetailBean.getName());
            }
            DataReportModel.getInstance().setChannelDetailBean(currentChannelDetailBean);

            // The callback fires even when the record call above was skipped for empty values.
            if (DataReportModel.getInstance().getCollectProgramCallBack() != null) {
                DataReportModel.getInstance().getCollectProgramCallBack().isCollectProgram();
            }
        }
    }
}
