package com.dalsaria.standard.live.activity.fullplay;

import android.Manifest;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.mvp.FullPlayContract;
import com.dalsaria.standard.live.activity.fullplay.mvp.FullPlayPresenter;
import com.dalsaria.standard.live.activity.member.RechargeMemberActivity;
import com.dalsaria.standard.live.base.activity.BaseMvpActivity;
import com.dalsaria.standard.live.bean.FeedBackTimeInfo;
import com.dalsaria.standard.live.bean.LocalChannelSubScribeBean;
import com.dalsaria.standard.live.bean.OSUserInfoBean;
import com.dalsaria.standard.live.bean.ShoppingChannelBean;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.bean.SubscribeLocationBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.broadcast.ReceiverHelp;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.dialog.BaseDialog;
import com.dalsaria.standard.live.dialog.DialogCancelCollect;
import com.dalsaria.standard.live.dialog.DialogChannelNotification;
import com.dalsaria.standard.live.dialog.DialogReLocation;
import com.dalsaria.standard.live.dialog.DialogSubscribeChannel;
import com.dalsaria.standard.live.dialog.DialogTrySeeOver;
import com.dalsaria.standard.live.dialog.DialogUserAgreen;
import com.dalsaria.standard.live.dialog.ExitDialog;
import com.dalsaria.standard.live.dialog.LoginDialog;
import com.dalsaria.standard.live.event.background.SDKBackGroundEvent;
import com.dalsaria.standard.live.event.feedback.FeedBackEvent;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.event.paly.JumpRechargeEvent;
import com.dalsaria.standard.live.event.paly.PlayVideoSettingEvent;
import com.dalsaria.standard.live.event.paly.SingleOutLoginEvent;
import com.dalsaria.standard.live.event.paly.UserSubscribeEvent;
import com.dalsaria.standard.live.event.user.UserInfoChangeEvent;
import com.dalsaria.standard.live.event.vip.UserStateChangeEvent;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.livemanager.bean.EpgBean;
import com.dalsaria.standard.live.livemanager.bean.TryChannelBean;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.interceptor.SwitchBackUpInterceptor;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.player.HqMediaPlayerManager;
import com.dalsaria.standard.live.player.OnPlayerStateListener;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.report.DataReportModel;
import com.dalsaria.standard.live.report.DataReportUtil;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.support.rxbus.RxBusSubscription;
import com.dalsaria.standard.live.support.scheduler.ProviderSchedulers;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.NetUtil;
import com.dalsaria.standard.live.util.PackageUtils;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.util.TrySeeTimerUtil;
import com.dalsaria.standard.live.util.collectlogcat.ALiYunManager;
import com.dalsaria.standard.live.util.collectlogcat.LogcatHelper;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;
import com.dalsaria.standard.live.util.live.LiveAreaUtil;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.util.live.LivePlayUtil;
import com.dalsaria.standard.live.view.LiveUserHelpView;
import com.dalsaria.standard.live.view.NetSpeedLoadingView;
import com.dalsaria.standard.live.view.channel.ChannelInfoView;
import com.dalsaria.standard.live.view.channel.ChannelSettingView;
import com.dalsaria.standard.live.view.channel.TrySeeDisplayView;
import com.dalsaria.standard.live.view.channel.WillVisitDisplayView;
import com.dalsaria.standard.live.view.player.PlayMenuView;
import com.dalsaria.standard.live.view.player.playback.PlayBackProgressView;
import com.dalsaria.standard.live.view.player.timeshift.TimeShiftControllerView;
import com.dalsaria.standard.live.websocket.LongConnectManager;

import app.userinfo.UserInfoProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PlayVideoCallback for the channel menu, the presenter's view contract, and the back
 * listeners of the user-agreement and try-see-over dialogs; both of those dialogs reach
 * onDialogBack, which closes the screen.
 */
public class FullPlayVideoActivity extends BaseMvpActivity<FullPlayPresenter> implements PlayVideoCallback,
        FullPlayContract.IFullPlayIView, DialogUserAgreen.OnBackListener, DialogTrySeeOver.OnBackListener {
    private static final String TAG = FullPlayVideoActivity.class.getSimpleName();
    /**
     * Milliseconds before hideControllerView hides the time-shift controller; it is re-posted
     * after each left or right press and after playback resumes, so the controller stays up while
     * the user keeps pressing.
     */
    private static final int HIDE_PLAYBACK_CONTROLLER_TIME = 5000;
    /**
     * Milliseconds before hideProgressViewRunnable hides the playback progress bar; it is
     * re-posted after every left or right release and when playback resumes from pause.
     */
    private static final int HIDE_PROGRESS_CONTROLLER_TIME = 5000;
    /**
     * Milliseconds the channel banner stays up; showChannelInfoVisible removes and re-posts
     * hideInfoViewRunnable each time, so every new show restarts the full interval instead of
     * inheriting an older one.
     */
    private static final int CHANNEL_INFO_SHOW_TIME = 5000;
    /**
     * Delay in milliseconds between a player error callback and the check in
     * delayShowErrorRunnable; if the video is playing again by then, the error is ignored and no
     * dialog or retry follows.
     */
    private static final int DELAY_SHOW_ERROR_TIME = 5000;
    /**
     * 直播重试次数
     */
    private static final int MAX_RETRY_PLAY_TIME = 10;
    /**
     * Request code sent by initPermissions and matched in onRequestPermissionsResult, where
     * granted storage permissions start log capture.
     */
    private static final int PERMISSION_CODE = 100;
    /**
     * Parent layout for overlays added and removed at runtime: the replay badge, the try-see badge
     * and the full-screen help view shown for channels that cannot be previewed.
     */
    private ConstraintLayout rootLayout;
    /**
     * 收藏的分类Id
     */
    private String collectCateId;
    /**
     * 默认的第一个分类Id
     */
    private String firstDefaultCateId;
    /**
     * Start category and channel resolved in playLocalChannel; while isFirstRequestPlayUrl is set,
     * getChannelDetail uses these raw ids once to request the live URL directly instead of posting
     * the delayed request.
     */
    String firstPlayCateId;
    String firstPlayChannelId;
    private DialogUserAgreen dialogUserAgreen;
    private DialogSubscribeChannel dialogSubscribeChannel;
    private DialogChannelNotification dialogChannelNotification;
    private DialogTrySeeOver dialogTrySeeOver;
    private DialogReLocation dialogReLocation;
    private DialogCancelCollect dialogCancelCollect;
    /**
     * Built on the first playback completion and reused for later ones; closeAllDialog dismisses
     * and clears it, so the next completion after that builds a fresh dialog.
     */
    private BaseDialog backCompleteDialog;
    /**
     * System account parsed from UserInfoProvider in synchronizeLoginStateToServer;
     * getOsLoginToken saves its id as the last synced user, so the same account is not synced
     * again on the next resume.
     */
    private OSUserInfoBean osUserInfoBean;
    private LoginDialog loginDialog;
    /**
     * Cleared by its own dismiss listener, so every error after a dismissal builds a new dialog
     * whose button matches the play type at that moment rather than the one from an earlier
     * stream.
     */
    private BaseDialog playErrorDialog;
    private ExitDialog exitDialog;
    /**
     * Channel lists keyed by category id, filled by getChannelListByCateId and by
     * getChannelCollectList under collectCateId. switchChannel, preloadProgramInfo,
     * setCurrentChannelDetail and playFirstCateListChannel read it; a key that was never filled
     * yields null, which those methods treat as no list.
     */
    private final HashMap<String, List<ChannelDetailBean>> channelDetailBeanListHashMap = new HashMap<>();

    /**
     * 反馈时间记录 key:反馈类型或频道Id
     */
    private final HashMap<String, List<FeedBackTimeInfo>> feedBackTimeMap = new HashMap<>();
    /**
     * Besides playing video, this view serves as the handler for the retry, error, seek and
     * delayed URL Runnables, which is why removeAllCallBack clears those Runnables from it in
     * onDestroy.
     */
    private PlayVideoView liveVideoView;
    private GonImageView ivSupplierIcon;
    private ChannelInfoView channelInfoView;
    private ChannelSettingView channelSettingView;
    private TimeShiftControllerView timeShiftControllerView;
    private PlayMenuView playMenuView;
    private PlayBackProgressView progressView;
    private NetSpeedLoadingView netSpeedLoadingView;
    private GonImageView ivShoppingChannelAd;
    /**
     * Made visible only when DalsaRiaLive reports debug mode, as set in initView; otherwise it is
     * gone and takes no space.
     */
    private GonTextView tvDebugFlag;
    /**
     * 当前播放的频道详情
     */
    private ChannelDetailBean currentChannelDetailBean;
    /**
     * 当前播放的地址对象
     */
    private CommonChannelPlayBean currentChannelPlayBean;
    /**
     * 切换中的频道详情
     */
    private ChannelDetailBean switchChannelDetailBean;
    /**
     * 是否已请求默认频道信息
     */
    private boolean isRequestDefaultChannelInfo = false;
    /**
     * 是否已请求默认分类列表
     */
    private boolean isRequestDefaultCateList = false;
    /**
     * 正在返回直播
     */
    private boolean isBackingLive = false;
    /**
     * 首次进来展开一级菜单
     */
    private boolean isExpandMenu = false;
    /**
     * 首次进来请求了一级列表
     */
    private boolean isRequestChannelMenu = false;
    /**
     * 首次进来请求了二级列表
     */
    private boolean isRequestChannelList = false;
    /**
     * 是否首次鉴权
     */
    private boolean isFirstAuth = true;
    /**
     * 不是第一次进来  判断网络连接
     */
    private boolean isNoFirstEnterConnect;
    /**
     * 鉴权是否成功
     */
    private boolean isAuthSuccess = false;
    /**
     * Read from preferences in getIntentData and replaced by getRequestBaseConfig; supplies the
     * try time, the default channel, the logo and the location error prompt, and may be null until
     * the server answers.
     */
    private CommonConfigBean commonConfig;
    /**
     * Time of the last decoder change; applyChannelSetting ignores a repeat of the already active
     * decoder within 2000 ms of it, so double presses do not restart the stream twice.
     */
    private long clickPlayMediaCodeTime;
    /**
     * Set by isIPShift; while it is non-empty, startPlay opens nothing and the periodic no-sound
     * check does nothing. A location event reporting success clears it again.
     */
    private String smallRoutineCode;
    /**
     * Try-see countdown for the current channel; cancelSeeTimer stops it but keeps the object,
     * while cancelTrySeeView stops it and sets it to null so startTrySeeTimer builds a new one.
     */
    private TrySeeTimerUtil seeTimeUtil;
    /**
     * 不显示频道详情
     */
    private boolean isNoShowChannelInfo;
    /**
     * 回看/时移角标
     */
    private WillVisitDisplayView visitDisplayView;
    /**
     * Try record of the playing channel; every tick writes its played time back through
     * LivePlayUtil.putTryChannelInfo, so the remaining try time is kept across channel switches
     * and restarts of the countdown.
     */
    private TryChannelBean currentTryChannelBean;
    /**
     * Both RxBus subscriptions are registered in initEvent and unregistered together in
     * unRegisterRxBus during onDestroy.
     */
    private RxBusSubscription<PlayVideoSettingEvent> playVideoSettingEventRxBusSubscription;
    private RxBusSubscription<UserStateChangeEvent> userStateChangeSubscription;
    /**
     * Controller position sent with the last time-shift request; startPlayBackRunnable compares
     * the current position with it and skips the request when nothing changed.
     */
    private long lastPlayBackSecond;
    private LiveUserHelpView userHelpView;
    /**
     * 避免重复点击切换频道开流
     */
    private boolean isActionTouchUp = true;
    /**
     * True once a stream plays, or as soon as a time-shift URL is requested; requestPlayUrl sets
     * it false for live and playback requests. showShiftOrPlayBack ignores left and right while it
     * is false.
     */
    private boolean isPlayPreparing = false;
    /**
     * Live retries since the last channel detail arrived; retryRequestPlayUrl allows another retry
     * while it is at most MAX_RETRY_PLAY_TIME, and getChannelDetail resets it to 0.
     */
    private int retryPlayTime = 0;
    /**
     * 回看是否播放完成
     */
    private boolean isPlayBackCompleted;
    /**
     * Start time of the current run of seek presses; showPlayerProgressView asks the progress bar
     * to reset its seek once more than 3000 ms have passed since this time.
     */
    private long startSeekTime;
    /**
     * 上下键切换频道
     */
    private boolean isDownUpChannel;
    /**
     * 用户主动暂停播放
     */
    private boolean isUserPausePlay;
    /**
     * Play address just delivered by getPlayUrl. It becomes currentChannelPlayBean only in
     * updatePlayViewState, after the player prepares or plays, so a stream that fails to open
     * leaves the old current bean in place; retries and the error dialog test this pending bean.
     */
    private CommonChannelPlayBean tempPlayBean;
    /**
     * 应用在后台/前台
     */
    private boolean isOnResume;
    /**
     * 页面是否处于暂停
     */
    private boolean isOnPause;
    /**
     * Created and added to rootLayout the first time startTrySeeTimer runs with a play bean, then
     * reused and only shown or hidden.
     */
    private TrySeeDisplayView trySeeDisplayView;
    /**
     * 无声音时重试请求播放地址
     */
    private final Runnable delayNoMusicPlayTryRunnable = new Runnable() {
        @Override
        public void run() {
            // Audio is checked again when the Runnable fires, so a stream whose sound came up
            // during the delay is not requested again.
            if (!isFmActive()) {
                retryRequestPlayUrl();
            }
        }
    };
    /**
     * 延时提示error问题，防止出现error回调  有画面
     */
    private final Runnable delayShowErrorRunnable = new Runnable() {
        @Override
        public void run() {
            if (liveVideoView != null) {
                // Only a video that is still not playing after the delay counts as an error; a
                // stream that recovered in the meantime is left alone.
                if (!liveVideoView.isPlaying()) {
                    executePlayErrorOperate();
                }
            }
        }
    };
    /**
     * Hides the channel banner; posted by showChannelInfoVisible and removed in removeAllCallBack.
     */
    Runnable hideInfoViewRunnable = new Runnable() {
        @Override
        public void run() {
            channelInfoView.setShowing(false);
        }
    };
    /**
     * Posted 600 ms after a left or right press while the time-shift controller shows; each press
     * removes the previous post, so a burst of presses ends in one request for the final position.
     */
    Runnable startPlayBackRunnable = new Runnable() {
        @Override
        public void run() {
            if (lastPlayBackSecond == timeShiftControllerView.getPlayBackSecond()) {
                return;
            }
            startRequestTimeShift();
        }
    };
    /**
     * Seeks playback to the position picked on the progress bar and leaves seek mode;
     * hidePlayerProgressView posts it 500 ms after a left or right release.
     */
    private final Runnable seekToRunnable = new Runnable() {
        @Override
        public void run() {
            liveVideoView.seekTo(progressView.getCurrentProgress());
            progressView.stopSeek();
        }
    };
    /**
     * 首次进入直接请求播放地址
     */
    private boolean isFirstRequestPlayUrl;
    /**
     * Hides the playback progress bar; rescheduled after each key release and when playback
     * resumes from a pause.
     */
    private final Runnable hideProgressViewRunnable = new Runnable() {
        @Override
        public void run() {
            progressView.setShow(false);
        }
    };
    /**
     * Requests the URL for switchChannelDetailBean, as playback when it holds a current EPG and as
     * live when it does not. It is posted 500 ms late after up or down switching, so quick presses
     * only request the channel finally reached, and with no delay otherwise.
     */
    private final Runnable delayRequestLiveUrlRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isBackLive = switchChannelDetailBean.getCurrentEpg() == null;
            requestPlayUrl(switchChannelDetailBean, isBackLive ? CommonConstant.PlayTypeConstant.LIVE_TYPE : CommonConstant.PlayTypeConstant.LIVE_PLAY_BACK);
            // Cleared here, so a later detail callback that did not come from channel keys
            // requests its URL without the 500 ms delay.
            isDownUpChannel = false;
        }
    };
    /**
     * 正在请求播放地址
     */
    private boolean isRequestPlayUrl;
    /**
     * Hides the time-shift controller; posted after HIDE_PLAYBACK_CONTROLLER_TIME from several
     * places and removed in removeAllCallBack.
     */
    Runnable hideControllerView = new Runnable() {
        @Override
        public void run() {
            timeShiftControllerView.setShow(false);
        }
    };
    /**
     * 日志上传路径
     */
    private String logPath;
    /**
     * 日志上传任务
     */
    private OSSAsyncTask task;
    /**
     * 上次显示播放错误弹窗的时间
     */
    private long playerErrorTimeMill;

    /**
     * 是否被其他设备登录踢出
     */
    private boolean isMoreAccountLogin;

    /**
     * Storage permissions needed before log capture can start: startLogThread checks them at
     * launch, and reportLog requests them when no log file exists yet.
     */
    private final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Obtained in getPresenter through ViewModelProviders; it receives the video view, the current
     * play bean and the local subscription list, and delivers menu operations that
     * handleFullOperate observes.
     */
    private FullPlayViewModel playViewModel;

    /**
     * 长连接Id是否上传成功
     */
    private boolean isUploadWsIdSuccess;
    /**
     * Replaced only by a non-empty list; getChannelDetail asks for a new list once the first
     * entry's request time is older than the configured cache duration.
     */
    private List<ShoppingChannelBean> mShoppingChannelAdList;
    /**
     * Set in requestAudioFocus; isFmActive treats a null manager as active audio, which turns off
     * no-sound retries.
     */
    private AudioManager audioManager;

    /**
     * Hooks the player state callbacks, observes the settings LiveData and the menu operation
     * LiveData, and starts the periodic no-sound check. Most play state flows from this listener:
     * prepare and playing commit the pending play bean, while completion and errors lead to
     * retries or dialogs.
     */
    @Override
    protected void initListener() {
        liveVideoView.setOnPlayStateListener(new OnPlayerStateListener() {

            @Override
            public void onVideoPrepared() {
                // Screen size is applied again here because FIT_SCREEN uses the video's own width
                // and height, which are known only after prepare.
                setPlayScreenSize();
                // Must run before initPlayerProgressView, which checks currentChannelPlayBean;
                // this call copies tempPlayBean into it, so a new playback stream gets its
                // progress bar and saved position.
                updatePlayViewState();
                initPlayerProgressView();
            }

            @Override
            public void openSuccess() {
                setPlayScreenSize();
            }

            @Override
            public void onVideoSeekTo(boolean isSeekComplete) {
                // An unfinished seek shows the loader; any seek callback stops the try-see
                // countdown without discarding it.
                if (!isSeekComplete) {
                    showSpeedLoading();
                }
                cancelSeeTimer();
            }

            @Override
            public void onVideoCompleted() {
                // Finished playback offers a dialog to return to live and sets
                // isPlayBackCompleted, so a later seek re-requests the URL; a live stream that
                // ends is requested again within the retry limit.
                if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
                    isPlayBackCompleted = true;
                    if (backCompleteDialog == null) {
                        backCompleteDialog = new BaseDialog.Builder(FullPlayVideoActivity.this)
                                .setTitle(getString(R.string.live_back_completed_tips))
                                .setCancelButton(R.string.back_to_live, (dialog, which) -> {
                                    backLive();
                                    dialog.dismiss();
                                }).build();
                    }
                    backCompleteDialog.show();
                } else if (LiveJudgeUtil.isLive(tempPlayBean)) {
                    retryRequestPlayUrl();
                }
                hideSpeedLoading();
                if (DataReportModel.getInstance().getWatchInfoCallBack() != null) {
                    DataReportModel.getInstance().getWatchInfoCallBack().isComplete();
                }
                // Ends the current watch report, as executePlayErrorOperate and onDestroy also do.
                closeLastDisposable();
            }

            @Override
            public void onVideoPlaying() {
                // Playing ends any return to live in progress and unlocks left and right through
                // isPlayPreparing; the following calls commit the play bean, then refresh badges,
                // try-see state, ads and controllers.
                isBackingLive = false;
                isPlayPreparing = true;
                isPlayBackCompleted = false;
                updatePlayViewState();
                flagShowReplayInfoView();
                flagTrySeeTimer();
                showShoppingChannelAd();
                hideSpeedLoading();
                cancelLoadingDialog();
                hidePlayControllerView();
                removeUserHelpView();
                // An error dialog left over from an earlier failure is closed once playback works
                // again.
                if (playErrorDialog != null && playErrorDialog.isShowing()) {
                    playErrorDialog.dismiss();
                }
                // Watch reporting starts only when the channel detail, play bean and menu exist
                // and the video reports playing at this moment.
                if (currentChannelDetailBean != null && currentChannelPlayBean != null && playMenuView != null &&
                        liveVideoView != null && liveVideoView.isPlaying()) {
                    DataReportUtil.getInstance().watchInfoReport(FullPlayVideoActivity.this, ConfigUtil.getReportingInterval(),
                            liveVideoView, playMenuView.getCurrentCateId(), playMenuView.getCurrentCateName(), currentChannelDetailBean,
                            currentChannelPlayBean, "live_media_play",
                            "play_detail", LivePlayUtil.getProgramStartTime(currentChannelPlayBean));
                }
            }

            @Override
            public void onVideoPlayError(int what, String msg) {
                // Errors are debounced: each one removes and re-posts delayShowErrorRunnable, so a
                // burst of errors is handled once, DELAY_SHOW_ERROR_TIME after the last, and only
                // if playback is still stopped.
                liveVideoView.removeCallbacks(delayShowErrorRunnable);
                liveVideoView.postDelayed(delayShowErrorRunnable, DELAY_SHOW_ERROR_TIME);
                if (DataReportModel.getInstance().getWatchInfoCallBack() != null) {
                    DataReportModel.getInstance().getWatchInfoCallBack().isPlayError();
                }
            }
        });
        // Settings chosen in the panel and those arriving by RxBus both land in this LiveData, so
        // applyChannelSetting handles them in one place.
        channelSettingView.getSettingLiveData().observe(this, this::applyChannelSetting);
        playViewModel.getLiveDataFullOperate().observe(this, param -> handleFullOperate(param));
        // The retry timer is bound to the lifecycle, so it ends together with the Activity.
        startRetryRequestPlayUrlTimer();
    }

    /**
     * 处理播放菜单的操作
     */
    private void handleFullOperate(FullOperateParam param) {
        // The LiveData may hold null; there is nothing to handle then.
        if (param == null) {
            return;
        }
        // For subscription the first extra is a boolean gate: true sends the request held in the
        // second extra through the login and VIP checks in requestSubscribe, false only shows a
        // coming-soon toast.
        if (param.getCommand() == FullOperateParam.SUBSCRIBE_PROGRAM_EVENT) {
            if ((boolean) param.getExtraData1()) {
                requestSubscribe((SubscribeChannelRequest) param.getExtraData2());
            } else {
                ToastUtils.show(R.string.coming_soon);
            }
        } else if (param.getCommand() == FullOperateParam.PLAY_BACK_PROGRAM_EVENT) {
            // Playing a past program needs login first and VIP second; each failure shows a toast
            // and opens the matching login or recharge screen instead of playing.
            if (!CommonSpUtil.isLogin()) {
                ToastUtils.show(getString(R.string.please_login_again_play_back));
                showLoginDialog();
                return;
            }
            if (!LiveJudgeUtil.isVip()) {
                ToastUtils.show(getString(R.string.please_recharge_member_and_look_back));
                jumpRechargeMemberActivity();
                return;
            }
            showCurrentViewHideOther(liveVideoView);
            CommonChannelProgramBean bean = (CommonChannelProgramBean) param.getExtraData1();
            // The chosen channel becomes the switch target, and fillPlayBackInfoData puts the
            // program's EPG on it, so requestPlayUrl sends that EPG id with its start and end
            // times.
            switchChannelDetailBean = (ChannelDetailBean) param.getExtraData2();
            fillPlayBackInfoData(switchChannelDetailBean.getChannelId(), bean, true);
            updateSwitchDetailViewModel();
            requestPlayUrl(switchChannelDetailBean, CommonConstant.PlayTypeConstant.LIVE_PLAY_BACK);
        } else if (param.getCommand() == FullOperateParam.GET_PROGRAM_LIST) {
            if (param.getExtraData1() instanceof ChannelDetailBean) {
                // Zero start and end times are passed here, as in every other default program list
                // request in this Activity.
                requestProgramList(((ChannelDetailBean) param.getExtraData1()).getChannelId(), 0, 0);
            }
        } else if (param.getCommand() == FullOperateParam.PLAY_LIVE_CHANNEL_EVENT) {
            showCurrentViewHideOther(liveVideoView);
            if (param.getExtraData1() instanceof ChannelDetailBean) {
                switchChannelDetailBean = (ChannelDetailBean) param.getExtraData1();
                LivePlayUtil.fillChannelDetailProgramInfo(switchChannelDetailBean);
                updateSwitchDetailViewModel();
                requestPlayUrl(switchChannelDetailBean, CommonConstant.PlayTypeConstant.LIVE_TYPE);
            }
        } else if (param.getCommand() == FullOperateParam.GET_PROGRAM_DATE_LIST_EVENT) {
            ChannelDetailBean channelDetailBean = (ChannelDetailBean) param.getExtraData1();
            CommonConfigBean.DateBean currentDateBean = (CommonConfigBean.DateBean) param.getExtraData2();
            if (channelDetailBean != null) {
                requestProgramList(channelDetailBean.getChannelId(), currentDateBean.getBtime(), currentDateBean.getEtime());
            }
        } else if (param.getCommand() == FullOperateParam.REFRESH_CURRENT_PLAY_CHANNEL_INFO) {
            // Switch and current fields point to the same bean afterwards, so the banner and the
            // playing channel agree.
            switchChannelDetailBean = (ChannelDetailBean) param.getExtraData1();
            currentChannelDetailBean = switchChannelDetailBean;
            updateSwitchDetailViewModel();
        }
    }

    /**
     * 周期检查，无声音时重试播放
     */
    private void startRetryRequestPlayUrlTimer() {
        // Ticks every ConfigUtil.getRetryPlayTime() seconds on the main thread for as long as the
        // Activity lives.
        Observable.interval(ConfigUtil.getRetryPlayTime(), TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<Long>() {

                    @Override
                    protected void onResult(Long aLong) {
                        String log = "startRetryRequestPlayUrlTimer " + isFmActive() + " " + isUserPausePlay;
                        // A tick acts only for a live stream that may play: channel known, no
                        // location check pending, free channel or VIP user, screen in front, video
                        // view present, and not paused by the user.
                        if (currentChannelDetailBean != null
                                && TextUtils.isEmpty(smallRoutineCode)
                                && (LiveJudgeUtil.isFree(currentChannelDetailBean.getIsPay())
                                || LiveJudgeUtil.isVip()) && isOnResume && liveVideoView != null && LiveJudgeUtil.isLive(currentChannelPlayBean)
                                && !isUserPausePlay) {
                            if (!isFmActive()) {
                                // Silence at a tick posts delayNoMusicPlayTryRunnable after the
                                // same interval, and it checks again before requesting. With a
                                // retry time of 10 s, silence at 10 s and still at 20 s leads to a
                                // new URL request.
                                liveVideoView.postDelayed(delayNoMusicPlayTryRunnable,  ConfigUtil.getRetryPlayTime()* 1000L);
                            }
                        }
                    }

                    @Override
                    protected void onError(RxCompatException e) {

                    }
                });
    }


    @Override
    protected void initView() {
        // Views are looked up once here; later code uses them without null checks, so every id
        // must exist in the layout.
        super.initView();
        liveVideoView = findViewById(R.id.video_view);
        ivSupplierIcon = findViewById(R.id.iv_supplier_icon);
        rootLayout = findViewById(R.id.video_cl_container);
        channelInfoView = findViewById(R.id.channel_info_view);
        channelSettingView = findViewById(R.id.channel_setting_view);
        timeShiftControllerView = findViewById(R.id.play_back_view);
        playMenuView = findViewById(R.id.play_menu_view);
        progressView = findViewById(R.id.play_progress_view);
        netSpeedLoadingView = findViewById(R.id.fl_lotti);
        ivShoppingChannelAd = findViewById(R.id.full_play_iv_bottom_ad);
        tvDebugFlag = findViewById(R.id.activity_full_play_video_tv_debug_flag);
        // The menu calls back into this Activity and sends its own requests through the same
        // presenter.
        playMenuView.setPlayVideoCallback(this);
        playMenuView.setMPresenter(mPresenter);
        tvDebugFlag.setVisibility(DalsaRiaLive.getInstance().isDebug() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_play_video;
    }

    @Override
    protected FullPlayPresenter getPresenter() {
        // The view model is created here, next to the presenter, and initPlayer later hands it the
        // video view.
        playViewModel = ViewModelProviders.of(this).get(FullPlayViewModel.class);
        return new FullPlayPresenter();
    }

    @Override
    protected void initEvent() {
        // Setting events from RxBus are forwarded to the settings LiveData with postValue and
        // reach applyChannelSetting through the observer set in initListener.
        playVideoSettingEventRxBusSubscription = RxBus2.get().register(PlayVideoSettingEvent.class);
        playVideoSettingEventRxBusSubscription.getProcessor()
                .observeOn(ProviderSchedulers.main())
                .subscribe(playVideoSettingEventRxBusSubscription.new AbstractRestrictedSubscriber<PlayVideoSettingEvent>() {

                    @Override
                    public void onNextCompat(PlayVideoSettingEvent event) {
                        channelSettingView.getSettingLiveData().postValue(event.getSettingValue());
                    }
                });

        // User state events carry different payloads: state 3 a SubscribeChannelBean, state 4 a
        // SubscribeLocationBean, and state 1 only triggers a user info refresh.
        userStateChangeSubscription = RxBus2.get().register(UserStateChangeEvent.class);
        userStateChangeSubscription.getProcessor()
                .observeOn(ProviderSchedulers.main())
                .subscribe(userStateChangeSubscription.new AbstractRestrictedSubscriber<UserStateChangeEvent>() {
                    @Override
                    public void onNextCompat(UserStateChangeEvent event) {
                        if (event.getUserState() == 3) {
                            SubscribeChannelBean bean = (SubscribeChannelBean) event.getExtraData();
                            // A notification for the channel already playing live is dropped,
                            // since it would only restart what is on screen.
                            if (LiveJudgeUtil.isLive(currentChannelPlayBean)
                                    && bean.getChannelId().equals(currentChannelPlayBean.getChannelId())) {
                                return;
                            }
                            if (dialogChannelNotification != null && dialogChannelNotification.isShowing()) {
                                dialogChannelNotification.dismiss();
                            }
                            // Any older notification is dismissed first and a new dialog is built
                            // per event; choosing to play it loads that channel through
                            // requestChannelAfterSubscribe.
                            dialogChannelNotification = new DialogChannelNotification(bean, FullPlayVideoActivity.this);
                            dialogChannelNotification.setOnChannelPlayListener(channelInfo -> {
                                requestChannelAfterSubscribe(channelInfo);
                            });
                            showDialog(dialogChannelNotification);
                        } else if (event.getUserState() == 4) {
                            SubscribeLocationBean bean = (SubscribeLocationBean) event.getExtraData();
                            // A confirmed location clears the routine code and the stored shift
                            // time, retries the live URL and closes all dialogs; otherwise the
                            // shift time is stored, the launch listener gets code 4001 and the
                            // screen closes.
                            if (bean.getIsTrue() == 1) {
                                smallRoutineCode = null;
                                if (dialogReLocation != null) {
                                    dialogReLocation.clearIpShiftTimeSP();
                                }
                                retryRequestPlayUrl();
                                closeAllDialog();
                            } else {
                                if (dialogReLocation != null) {
                                    dialogReLocation.writeIpShiftTimeToSp();
                                }
                                if (DalsaRiaLive.getInstance().getLaunchLiveListener() != null) {
                                    DalsaRiaLive.getInstance().getLaunchLiveListener().
                                            onOpenLiveFail(4001, "不在指定区域");
                                }
                                finishActivity();
                            }
                        } else if (event.getUserState() == 1) {
                            // Only acted on while the screen is in front; the user info request
                            // then refreshes VIP state through getUserInfo.
                            if (isOnResume) {
                                ToastUtils.show(getString(R.string.pay_success));
                                mPresenter.requestUserInfo();
                            }
                        }
                    }
                });
    }

    /**
     * Requests the subscribed channel's detail and programs; playback then starts from
     * getChannelDetail, which posts the URL request.
     */
    private void requestChannelAfterSubscribe(SubscribeChannelBean bean) {
        requestChannelDetail(bean.getChannelId(), bean.getCateId());
        requestProgramList(bean.getChannelId(), 0, 0);
        dialogChannelNotification.dismiss();
    }

    @Override
    protected void initData() {
        // Keeps the screen on during playback and opens the long connection used for server
        // pushes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LongConnectManager.getInstance().openWebSocket();
        ReceiverHelp.get().registerReceiver(DalsaRiaLive.getInstance().getContext());
        collectCateId = getResources().getString(R.string.channel_collect_cat_id);
        // Marked as resumed before loading starts, so startPlay and the retry check accept the
        // first stream.
        isOnResume = true;
        getIntentData();
        // Audio focus is taken with no listener here and given up with a null listener in
        // onDestroy.
        requestAudioFocus();
        initPlayer();
        // OS-live builds sync the system account state before the first data requests go out.
        if (BranchAreaManager.isOSLive()) {
            synchronizeLoginStateToServer();
        }
        // Starts loading; onAuthSuccess is the callback that then picks the start channel and
        // loads the menu.
        request();
        startLogThread();
        // The boot report uses the configured reporting interval, with debug mode turned off
        // first.
        DataReportUtil.getInstance().setDebugMode(false);
        DataReportUtil.getInstance().bootReport(this, ConfigUtil.getReportingInterval(), "live_init",
                "init");
    }


    private void requestAudioFocus() {
        audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        // Requests permanent focus on the music stream; the returned result is not checked.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void request() {
        mPresenter.initSdk();
        mPresenter.requestShoppingAdUrl();
        if (BranchAreaManager.isTVHome()) {
            mPresenter.requestQuitCode();
        }
        // The loader stays on until a stream plays, a request fails or authentication fails.
        showSpeedLoading();
    }

    /**
     * Log capture starts here only when both storage permissions are already granted; otherwise it
     * waits until reportLog asks for them.
     */
    private void startLogThread() {
        if (checkPermission(permissions)) {
            LogcatHelper.getInstance().start();
        }
    }

    /**
     * 初始化播放控制器
     */
    private void initPlayer() {
        setPlayScreenSize();
        // Chooses the player core from the saved decoder setting before any stream is opened.
        switchPlayer(ConfigUtil.getPlayerEncodeType());
        playViewModel.setPlayVideoView(liveVideoView);
    }

    @Override
    public void onAuthSuccess() {
        isAuthSuccess = true;
        // The first success starts the start-channel logic, the menu and the base config; any
        // later success, such as after initSdk runs again on reconnect or login change, just
        // returns to live.
        if (isFirstAuth) {
            playLocalChannel();
            requestMenuData();
            mPresenter.requestBaseConfig();
            isFirstAuth = false;
        } else {
            backLive();
        }
    }

    @Override
    public void onAuthFail() {
        ToastUtils.show(R.string.data_request_auth_fail_please_reopen);
        isAuthSuccess = false;
        hideSpeedLoading();
    }

    /**
     * 判断角标展示
     */
    private void flagShowReplayInfoView() {
        if (LiveJudgeUtil.isPlayBackOrTimeShift(currentChannelPlayBean)) {
            // The badge is added once, anchored to the parent's right edge, and stays until
            // removeReplayInfoView runs on a return to live.
            if (visitDisplayView == null) {
                visitDisplayView = new WillVisitDisplayView(getBaseContext());
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                rootLayout.addView(visitDisplayView);
                visitDisplayView.setLayoutParams(layoutParams);
                visitDisplayView.show();
            }
        } else {
            removeReplayInfoView();
        }
    }

    /**
     * Decides whether the try-see countdown runs: VIP users and free channels get none, everyone
     * else gets one. For example, a logged-in user without VIP on a paid channel starts the timer,
     * while a logged-out user on a free channel cancels it.
     */
    private void flagTrySeeTimer() {
        if (!CommonSpUtil.isLogin()) {
            if (currentChannelDetailBean != null && LiveJudgeUtil.isFree(currentChannelDetailBean.getIsPay())) {
                cancelTrySeeView();
            } else {
                startTrySeeTimer();
            }
        } else {
            if (!LiveJudgeUtil.isVip()) {
                if (currentChannelDetailBean != null && LiveJudgeUtil.isFree(currentChannelDetailBean.getIsPay())) {
                    cancelTrySeeView();
                } else {
                    startTrySeeTimer();
                }
            } else {
                cancelTrySeeView();
            }
        }

        // An open try-over dialog updates its button text to match the current login state.
        if (dialogTrySeeOver != null && dialogTrySeeOver.isShowing()) {
            dialogTrySeeOver.setButtonText(CommonSpUtil.isLogin());
        }
    }

    /**
     * 读取启动参数和配置
     */
    private void getIntentData() {
        isExpandMenu = getIntent().getBooleanExtra("isExpandMenu", false);
        isExpandMenu = true;
        // The saved config is used until getRequestBaseConfig delivers the server copy.
        commonConfig = CommonSpUtil.getConfigBean();
    }

    /**
     * Chooses the first channel in this order: the channelId intent extra, then the deep-link
     * query, then the server default channel, which is skipped on TV-home for VIP users. With an
     * id, detail, list and programs are requested and the URL follows in getChannelDetail; without
     * one, a serialized channelDetailBean extra or the last saved channel plays directly.
     */
    private void playLocalChannel() {
        firstPlayChannelId = getIntent().getStringExtra("channelId");
        firstPlayCateId = getIntent().getStringExtra("cateId");
        Uri uri = getIntent().getData();
        // The deep link is read only when no channelId extra came; its category id is trimmed of
        // surrounding spaces.
        if (TextUtils.isEmpty(firstPlayChannelId) && uri != null) {
            firstPlayChannelId = uri.getQueryParameter("channelId");
            firstPlayCateId = uri.getQueryParameter("cateId");
            if (!TextUtils.isEmpty(firstPlayCateId)) {
                firstPlayCateId = firstPlayCateId.trim();
            }
        }
        CommonConfigBean mConfig = CommonSpUtil.getConfigBean();
        if (TextUtils.isEmpty(firstPlayChannelId)
                && mConfig != null && mConfig.getDefaultChannel() != null) {
            if (!BranchAreaManager.isTVHome() || !LiveJudgeUtil.isVip()) {
                firstPlayChannelId = mConfig.getDefaultChannel().getChannelId();
                firstPlayCateId = mConfig.getDefaultChannel().getCateId();
            }
        }
        //开机播放指定的频道
        if (!TextUtils.isEmpty(firstPlayChannelId)) {
            // Both flags stop firstEnterDefaultPlayChannel and getChannelMenu from replacing this
            // choice with default channels or categories.
            isRequestDefaultCateList = true;
            isRequestDefaultChannelInfo = true;
            requestChannelDetail(firstPlayChannelId, firstPlayCateId);
            mPresenter.requestChannelListByCateId(firstPlayCateId);
            requestProgramList(firstPlayChannelId, 0, 0);
            mPresenter.requestProgramListInfo(firstPlayChannelId, 0, 0);
            // Makes the next getChannelDetail request the live URL with these raw ids instead of
            // posting the delayed request.
            isFirstRequestPlayUrl = true;
        } else {
            //传入的频道 或者 上次打开的频道
            String lastChannelInfo = CommonSpUtil.getString(CommonSpUtil.SpKey.LAST_PLAY_CHANNEL_INFO, "");
            // A bean passed in the intent wins over the saved JSON; onDestroy clears the EPG
            // before saving, so a saved channel starts live.
            if (getIntent().hasExtra("channelDetailBean")) {
                switchChannelDetailBean = (ChannelDetailBean) getIntent().getSerializableExtra("channelDetailBean");
            } else if (!TextUtils.isEmpty(lastChannelInfo)) {
                switchChannelDetailBean = FastJsonUtil.getInstance().fromJson(lastChannelInfo, ChannelDetailBean.class);
            }
            if (switchChannelDetailBean != null) {
                isRequestDefaultCateList = true;
                isRequestDefaultChannelInfo = true;
                setCurrentChannelDetail();
                mPresenter.requestChannelListByCateId(switchChannelDetailBean.getCategoryId());
                // A bean with a current EPG starts in playback, using the intent's date range for
                // its program list when one was passed.
                if (switchChannelDetailBean.getCurrentEpg() != null) {
                    CommonConfigBean.DateBean dateBean = (CommonConfigBean.DateBean) getIntent().getSerializableExtra("currentDateBean");
                    if (dateBean != null) {
                        requestProgramList(switchChannelDetailBean.getChannelId(), dateBean.getBtime(), dateBean.getEtime());
                    } else {
                        requestProgramList(switchChannelDetailBean.getChannelId(), 0, 0);
                    }
                    requestPlayUrl(switchChannelDetailBean, CommonConstant.PlayTypeConstant.LIVE_PLAY_BACK);
                } else {
                    requestProgramList(switchChannelDetailBean.getChannelId(), 0, 0);
                    requestPlayUrl(switchChannelDetailBean, CommonConstant.PlayTypeConstant.LIVE_TYPE);
                }
            }
        }
    }

    private void closeLastDisposable() {
        DataReportUtil.getInstance().closeLastDisposal();
    }

    /**
     * 播放过程出现异常
     */
    private void executePlayErrorOperate() {
        // Stops try-see, shows the error dialog at most once per 6000 ms, retries a live URL, and
        // hides the loader and the shopping ad.
        cancelTrySeeView();
        if (playErrorDialog == null) {
            // The button is fixed when the dialog is built: next channel for live streams, back to
            // live for playback or time shift.
            boolean isNotPlayBackOrTimeShift = !LiveJudgeUtil.isPlayBackOrTimeShift(tempPlayBean);
            playErrorDialog = new BaseDialog.Builder(this).setTitle(getString(R.string.program_disorder))
                    .setCancelButton(isNotPlayBackOrTimeShift ? R.string.switch_next_channel : R.string.back_to_live, (dialog, which) -> {
                        playerErrorTimeMill = TimeUtil.getCurrentTimeMill();
                        if (isNotPlayBackOrTimeShift) {
                            switchChannel(false);
                        } else {
                            backLive();
                        }
                        dialog.dismiss();
                    }).build();
            // Clearing the field on dismiss forces a rebuild with the play type current at the
            // next error.
            playErrorDialog.setOnDismissListener(dialog -> playErrorDialog = null);
        }
        if (!playErrorDialog.isShowing()) {
            // Throttle example: last shown at 7000 ms and an error at 10000 ms gives 3000 < 6000,
            // so nothing shows; an error at 13000 ms shows it and moves the stamp. Pressing the
            // button also restamps.
            if (TimeUtil.getCurrentTimeMill() - playerErrorTimeMill >= 6000) {
                playerErrorTimeMill = TimeUtil.getCurrentTimeMill();
                playErrorDialog.show();
            }
        }
        // The retry happens whether or not the dialog appeared; retryRequestPlayUrl itself acts
        // only on live streams.
        retryRequestPlayUrl();
        hideSpeedLoading();
        if (ivShoppingChannelAd.getVisibility() == View.VISIBLE) {
            ivShoppingChannelAd.setVisibility(View.GONE);
        }
        if (DataReportModel.getInstance().getWatchInfoCallBack() != null) {
            DataReportModel.getInstance().getWatchInfoCallBack().isGetProgramInfoError();
        }
        closeLastDisposable();
    }


    /**
     * Returns to live on the current channel: clearing its EPG makes delayRequestLiveUrlRunnable
     * choose live once the detail request returns. isBackingLive blocks repeated back presses
     * until onVideoPlaying clears it.
     */
    private void backLive() {
        isBackingLive = true;
        if (currentChannelDetailBean != null) {
            removeReplayInfoView();
            currentChannelDetailBean.setCurrentEpg(null);
            requestChannelDetail(currentChannelDetailBean.getChannelId(), currentChannelDetailBean.getCategoryId());
            requestProgramList(currentChannelDetailBean.getChannelId(), 0, 0);
        }
        if (progressView.isShowing()) {
            progressView.setShow(false);
        }
    }

    /**
     * Stops the countdown but keeps the object, unlike cancelTrySeeView, which also discards it
     * and hides the badge.
     */
    private void cancelSeeTimer() {
        if (seeTimeUtil != null) {
            seeTimeUtil.cancel();
        }
    }


    /**
     * Closes the try-over dialog, hides the badge and discards the countdown, so the next
     * startTrySeeTimer builds a new one.
     */
    private void cancelTrySeeView() {
        closeDialogTrySeeOver();
        if (trySeeDisplayView != null) {
            trySeeDisplayView.setVisibility(View.GONE);
        }
        if (seeTimeUtil != null) {
            seeTimeUtil.cancel();
            seeTimeUtil = null;
        }
    }

    /**
     * Returns true only if every listed permission is granted; an empty array returns true.
     */
    private boolean checkPermission(String[] permissions) {
        boolean isHavePermission = true;
        for (String permission : permissions) {
            int permissionState = ContextCompat.checkSelfPermission(this, permission);
            if (PackageManager.PERMISSION_GRANTED != permissionState) {
                isHavePermission = false;
            }
        }
        return isHavePermission;
    }

    /**
     * Every dialog held in a field is dismissed; the exit, error, back-complete and login dialogs
     * are also set to null, so they are rebuilt when next needed.
     */
    private void closeAllDialog() {
        if (dialogCancelCollect != null && dialogCancelCollect.isShowing()) {
            dialogCancelCollect.dismiss();
        }
        if (dialogUserAgreen != null && dialogUserAgreen.isShowing()) {
            dialogUserAgreen.dismiss();
        }
        if (dialogSubscribeChannel != null && dialogSubscribeChannel.isShowing()) {
            dialogSubscribeChannel.dismiss();
        }
        closeDialogTrySeeOver();
        if (dialogReLocation != null && dialogReLocation.isShowing()) {
            dialogReLocation.dismiss();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        if (playErrorDialog != null) {
            playErrorDialog.dismiss();
            playErrorDialog = null;
        }
        if (backCompleteDialog != null) {
            backCompleteDialog.dismiss();
            backCompleteDialog = null;
        }
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }

    private void closeDialogTrySeeOver() {
        if (dialogTrySeeOver != null && dialogTrySeeOver.isShowing()) {
            dialogTrySeeOver.dismiss();
        }
    }

    /**
     * Copies a program into switchChannelDetailBean: it becomes the current program, the next
     * program's name is set when one exists, and with isSet true an EpgBean holding its id, name
     * and times becomes the current EPG. The channel id is used only to find the next program, and
     * currentProgramBean must not be null.
     */
    private void fillPlayBackInfoData(String currentPlayChannelId, CommonChannelProgramBean currentProgramBean, boolean isSet) {
        CommonChannelProgramBean nextPlayProgramBean = null;
        if (currentProgramBean != null) {
            nextPlayProgramBean = LivePlayUtil.getNextProgramBeanByEpgId(currentPlayChannelId, currentProgramBean.getEpgId());
        }
        EpgBean epgBean = new EpgBean();
        epgBean.setEpgId(currentProgramBean.getEpgId());
        epgBean.setEpgName(currentProgramBean.getName());
        epgBean.setStartTimeStamp(currentProgramBean.getStartTimeStamp());
        epgBean.setEndTimeStamp(currentProgramBean.getEndTimeStamp());
        switchChannelDetailBean.setCurrentProgramBean(currentProgramBean);
        if (nextPlayProgramBean != null) {
            switchChannelDetailBean.setNextProgramName(nextPlayProgramBean.getName());
        }
        if (isSet) {
            switchChannelDetailBean.setCurrentEpg(epgBean);
        }
    }

    /**
     * Pauses playback and the countdown before finishing the Activity.
     */
    private void finishActivity() {
        stopOperate();
        finish();
    }

    /**
     * Presenter callback for a location change: stores the code, which blocks startPlay, pauses
     * the video and shows the relocation dialog.
     */
    @Override
    public void isIPShift(String routineCode) {
        smallRoutineCode = routineCode;
        pauseVideo(false);
        showReLocationDialog();
    }

    private void unRegisterRxBus() {
        RxBus2.get().unregister(PlayVideoSettingEvent.class, playVideoSettingEventRxBusSubscription);
        RxBus2.get().unregister(UserStateChangeEvent.class, userStateChangeSubscription);
    }

    /**
     * Sends an uncollect request for the playing channel with flag "0" and an empty number, then
     * closes the dialog.
     */
    private void confirmCancelCollect(View view) {
        mPresenter.requestCollectChannel(false, currentChannelDetailBean.getCategoryId(), currentChannelDetailBean.getChannelId(),
                "", "0");
        dialogCancelCollect.dismiss();
    }

    /**
     * Reuses one dialog, closing it first if open, and passes the channel name, or null when the
     * name is empty.
     */
    private void showCancelCollectDialog() {
        if (dialogCancelCollect == null) {
            dialogCancelCollect = new DialogCancelCollect(this);
        } else {
            if (dialogCancelCollect.isShowing()) {
                dialogCancelCollect.dismiss();
            }
        }
        String programName = null;
        if (!TextUtils.isEmpty(currentChannelDetailBean.getName())) {
            programName = currentChannelDetailBean.getName();
        }
        dialogCancelCollect.setOnOKListener(programName, (view) -> confirmCancelCollect(view));
        showDialog(dialogCancelCollect);
    }

    /**
     * 更新播放器其他view的状态和信息
     */
    private void updatePlayViewState() {
        // Commits the pending play bean, shares it with the view model and resolves the matching
        // channel detail; called on both prepare and playing.
        playMenuView.refreshPlayState(getCurrentCateId());
        currentChannelPlayBean = tempPlayBean;
        playViewModel.setCommonChannelPlayBean(currentChannelPlayBean);
        setCurrentChannelDetail();
    }

    /**
     * Empty string when nothing is selected; used as a map key, it then finds no cached list.
     */
    private String getCurrentCateId() {
        return switchChannelDetailBean == null ? "" : switchChannelDetailBean.getCategoryId();
    }

    @Override
    public void getPlayUrl(CommonChannelPlayBean playBean) {
        if (!TextUtils.isEmpty(playBean.getPlayUrl())) {
            tempPlayBean = playBean;
            if (commonConfig != null) {
                // Try time comes from the config, else 5 * 60 = 300; startTrySeeTimer multiplies
                // by 1000, giving a 300000 ms countdown.
                tempPlayBean.setTryTimes(commonConfig.getTryTime());
            } else {
                tempPlayBean.setTryTimes(5 * 60);
            }
            startPlay(tempPlayBean);
        }
        isRequestPlayUrl = false;
    }

    @Override
    public void getPlayFail() {
        ToastUtils.show(R.string.data_request_play_url_fail_please_retry);
        hideSpeedLoading();
        cancelLoadingDialog();
        isRequestPlayUrl = false;
        switchChannelDetailBean = currentChannelDetailBean;
        updateSwitchDetailViewModel();
    }

    @Override
    public void getChannelCollectList(List<ChannelDetailBean> channelDetailBeans) {
        channelDetailBeanListHashMap.put(collectCateId, channelDetailBeans);
        List<ChannelDetailBean> cacheChannelDetailBeanList = channelDetailBeanListHashMap.get(playMenuView.getCurrentCateId());
        playMenuView.setChannelSecondListData(playMenuView.getCurrentCateId(), cacheChannelDetailBeanList);
    }

    @Override
    public void getRequestCollectChannelSuccess(String channelId, String collectFlag, boolean isInner) {
        if (currentChannelDetailBean != null) {
            currentChannelDetailBean.setIsCollect(Integer.parseInt(collectFlag));
        }
        if (!isInner) {
            if ("1".equals(collectFlag)) {
                ToastUtils.show(getString(R.string.channel_favorite_success));
                if (switchChannelDetailBean != null && playMenuView != null) {
                    DataReportUtil.getInstance().collectionReport(this, switchChannelDetailBean, playMenuView.getCurrentCateId(),
                            playMenuView.getCurrentCateName(), "live_focus",
                            "focus",
                            "click", LivePlayUtil.getProgramStartTime(currentChannelPlayBean));
                }
            } else {
                ToastUtils.show(getString(R.string.channel_cancel_favorite_success));
                if (currentChannelDetailBean != null) {
                    // When the playing channel came from the collect category, it moves back to
                    // its own category, so channel switching then uses that list.
                    if (currentChannelDetailBean.getChannelId().equals(channelId)
                            && collectCateId.equals(currentChannelDetailBean.getCategoryId())) {
                        currentChannelDetailBean.setCategoryId(currentChannelDetailBean.getBelongCateId());
                        switchChannelDetailBean = currentChannelDetailBean;
                        updateSwitchDetailViewModel();
                        playMenuView.refreshPlayState(getCurrentCateId());
                    }
                }
                /**
                 * 如果列表显示 通知刷新界面
                 */
                if (playMenuView.isShowChannelList()) {
                    // Tells an open channel list to drop the uncollected entry.
                    EventBus.getDefault().post(new FullOperateParam(FullOperateParam.CHANNEL_SECOND_CANCEL_FAVORITE_SUCCESS, channelId));
                }
            }
        }
    }

    @Override
    public void getUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            // VIP state is captured before the new info is saved, so an upgrade can be detected
            // afterwards.
            boolean beforeIfVIP = LiveJudgeUtil.isVip();
            CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, FastJsonUtil.getInstance().toJson(userInfoBean));
            EventBus.getDefault().post(new UserInfoChangeEvent(UserInfoChangeEvent.USER_INT_LOGIN, userInfoBean));
            if (dialogTrySeeOver != null && dialogTrySeeOver.isShowing()) {
                flagTrySeeTimer();
            } else if (trySeeDisplayView != null && trySeeDisplayView.isShowing()) {
                flagTrySeeTimer();
            }
            if (!beforeIfVIP) {
                if (LiveJudgeUtil.isVip()) {
                    recoverBeforePlayState();
                }
            }
        }
    }

    @Override
    public void getIsCollect(boolean isCollect) {
        if (currentChannelDetailBean != null) {
            currentChannelDetailBean.setIsCollect(isCollect ? 1 : 0);
        }
        channelSettingView.setFavoriteText(isCollect);
    }

    @Override
    public void getProgramListInfo(String channelId, List<CommonChannelProgramBean> programBeans) {
        playMenuView.setChannelListThirdData(playMenuView.getCurrentCateId(), programBeans);
        LivePlayUtil.refreshMapCurrentPlayProgramBean(getCurrentCateId(), channelId, channelDetailBeanListHashMap);
    }

    @Override
    public void getLocalSubScribeListInfo(List<LocalChannelSubScribeBean> list) {
        // Passes the local subscription list to the view model.
        playViewModel.setLocalSubScribeList(list);
    }

    @Override
    public void getLastNextProgramList(String channelId, List<CommonChannelProgramBean> programBeans) {
        LivePlayUtil.refreshMapCurrentPlayProgramBean(getCurrentCateId(), channelId, channelDetailBeanListHashMap);
    }

    @Override
    public void getChannelListByCateId(String cateId, List<ChannelDetailBean> channelDetailBeans) {
        channelDetailBeanListHashMap.put(cateId, channelDetailBeans);
        List<ChannelDetailBean> cacheChannelDetailBeanList = channelDetailBeanListHashMap.get(playMenuView.getCurrentCateId());
        playMenuView.setChannelSecondListData(playMenuView.getCurrentCateId(), cacheChannelDetailBeanList);
        firstEnterDefaultPlayChannel();
        isRequestChannelList = true;
        firstExpandChannelMenu();
    }

    /**
     * 播放服务器配置的默认频道，没有配置时播放第一个分类的第一个频道
     */
    private void firstEnterDefaultPlayChannel() {
        // Succeeds at most once, and only with a config; it is called from both the list and
        // config callbacks because either may arrive first. A configured default channel gets
        // detail and programs, with the URL following in getChannelDetail; otherwise the first
        // category's first channel plays.
        if (!isRequestDefaultChannelInfo && commonConfig != null) {
            if (commonConfig.getDefaultChannel() != null) {
                requestChannelDetail(commonConfig.getDefaultChannel().getChannelId(), commonConfig.getDefaultChannel().getCateId());
                requestProgramList(commonConfig.getDefaultChannel().getChannelId(), 0, 0);
                isRequestDefaultChannelInfo = true;
            } else {
                playFirstCateListChannel();
            }
        }
    }

    private void playFirstCateListChannel() {
        // firstDefaultCateId is set in getChannelMenu; before that, or before its list arrives,
        // nothing is found and nothing plays.
        List<ChannelDetailBean> channelDetailBeanList = channelDetailBeanListHashMap.get(firstDefaultCateId);
        if (null != channelDetailBeanList && channelDetailBeanList.size() > 0) {
            switchChannelDetailBean = channelDetailBeanList.get(0);
            isRequestDefaultChannelInfo = true;
            requestProgramList(switchChannelDetailBean.getChannelId(), 0, 0);
            setCurrentChannelDetail();
            requestPlayUrl(switchChannelDetailBean, CommonConstant.PlayTypeConstant.LIVE_TYPE);
        }
    }

    @Override
    public void getChannelMenu(List<CommonChannelSortBean> sortBeans) {
        // The first menu response requests the first category's list, unless a start channel
        // already requested its own list.
        isRequestChannelMenu = true;
        if (!isRequestDefaultCateList && !CollectionUtil.isEmpty(sortBeans)) {
            firstDefaultCateId = sortBeans.get(0).getCateId();
            mPresenter.requestChannelListByCateId(firstDefaultCateId);
            isRequestDefaultCateList = true;
        }
        playMenuView.setChannelMenu(getCurrentCateId(), sortBeans);
        firstExpandChannelMenu();
    }

    /**
     * 首次进入展开一级列表
     */
    private void firstExpandChannelMenu() {
        // Needs the menu, a channel list and a channel; the menu then opens 500 ms later, only if
        // the agreement is accepted and the screen is not paused. isExpandMenu is cleared, so this
        // happens once.
        if (isExpandMenu && isRequestChannelList && isRequestChannelMenu && switchChannelDetailBean != null) {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new HttpOnResultObserver<Long>() {
                        @Override
                        protected void onResult(Long aLong) {
                            if (isUserAgreedAndNotPaused()) {
                                showCurrentViewHideOther(playMenuView);
                            }
                        }

                        @Override
                        protected void onError(RxCompatException e) {

                        }
                    });
            isExpandMenu = false;
        }
    }

    @Override
    public void getSubscribeChannelInfo(BaseHttpResponse<SubscribeChannelBean> response, SubscribeChannelRequest channelRequest) {
        // Code 0 is success, where a cancel value of 0 means a subscription was added; code 106
        // shows a confirmation dialog whose confirm resends the request; any other code shows the
        // server message.
        if (response.getCode() == 0) {
            if (channelRequest.getCancel() == 0) {
                ToastUtils.show(R.string.live_popupwindow_make_success);
            } else {
                ToastUtils.show(R.string.live_popupwindow_make_cancel_success);
            }
            EventBus.getDefault().post(new UserSubscribeEvent(channelRequest.getEpgId(), channelRequest.getCancel() == 0));
        } else if (response.getCode() == 106) {
            if (dialogSubscribeChannel != null) {
                dialogSubscribeChannel.dismiss();
            }
            dialogSubscribeChannel = new DialogSubscribeChannel(response.getData(), channelRequest, this);
            dialogSubscribeChannel.setOnSubscribeListener((view) -> confirmSubscribe(channelRequest, view));
            showDialog(dialogSubscribeChannel);
        } else {
            ToastUtils.show(response.getMsg());
        }
    }

    @Override
    public void feedBackSuccess() {
        ToastUtils.show(R.string.thank_for_upload);
    }

    @Override
    public void feedBackDeviceSuccess() {
        ToastUtils.show(R.string.device_upload_success);
    }

    @Override
    public void feedBackLogSuccess() {
        ToastUtils.show(R.string.log_upload_success);
    }

    private void confirmSubscribe(SubscribeChannelRequest channelRequest, View view) {
        // Marks the request confirmed before it is sent again.
        channelRequest.setConfirm(1);
        dialogSubscribeChannel.dismiss();
        requestSubscribe(channelRequest);
    }

    @Override
    public void getRequestBaseConfig(CommonConfigBean configBean) {
        this.commonConfig = configBean;
        if (configBean != null) {
            firstEnterDefaultPlayChannel();
            flagUserAgreeDialog();
            if (!TextUtils.isEmpty(configBean.getLogo())) {
                LoadImageProxy.loadImage(this, configBean.getLogo(), ivSupplierIcon);
            }
        }
    }


    /**
     * Built once with the agreement from the first config; later calls only close and reshow it.
     */
    private void showDialogUserAgree(CommonConfigBean configBean) {
        if (dialogUserAgreen == null) {
            dialogUserAgreen = new DialogUserAgreen(this, configBean.getUserAgreement());
        } else {
            if (dialogUserAgreen.isShowing()) {
                dialogUserAgreen.dismiss();
            }
        }
        dialogUserAgreen.setOnBackListener(this);
        dialogUserAgreen.show();
    }

    @Override
    public void onAvatarClickListener() {
        if (CommonSpUtil.isLogin()) {
            jumpRechargeMemberActivity();
        } else {
            showLoginDialog();
        }
    }

    /**
     * 设置播放界面大小
     */
    private void setPlayScreenSize() {
        //设置屏幕大小
        int screenSize = CommonSpUtil.getInt(CommonSpUtil.SpKey.SCREEN_SIZE_KEY, ChannelSettingEnum.SIXTEEN_TO_NINE.getType());
        // The default is 16:9. Full screen uses the window size, fit uses the video size, and the
        // two ratio modes pass 16, 9 and 4, 3.
        if (screenSize == ChannelSettingEnum.FULL_SCREEN.getType()) {
            liveVideoView.changeViewSize(ResUtil.getWindowWidth(), ResUtil.getWindowHeight());
        } else if (screenSize == ChannelSettingEnum.FIT_SCREEN.getType()) {
            liveVideoView.changeViewSize(liveVideoView.getVideoWidth(), liveVideoView.getVideoHeight());
        } else if (screenSize == ChannelSettingEnum.SIXTEEN_TO_NINE.getType()) {
            liveVideoView.changeViewSize(16, 9);
        } else if (screenSize == ChannelSettingEnum.FOUR_TO_THREE.getType()) {
            liveVideoView.changeViewSize(4, 3);
        }
        // The settings panel is refreshed only while hidden; then the ratio change is broadcast.
        if (!channelSettingView.isShowing()) {
            channelSettingView.refreshData();
        }
        EventBus.getDefault().post(new FullOperateParam(FullOperateParam.PLAY_RATIO_CHANGE_EVENT));
    }

    /**
     * 同步系统账号的登录状态到服务器
     */
    private boolean synchronizeLoginStateToServer() {
        /**
         *  获取用户ID
         */
        String userId = UserInfoProvider.getUserId(this);
        // Returns true when it started a sync or cleared a login, which tells onResume not to
        // restart the old stream. An empty or "-1" system user id counts as logged out.
        boolean isLogin = !TextUtils.isEmpty(userId) && !"-1".equals(userId);

        String lastUserId = CommonSpUtil.getString(CommonSpUtil.SpKey.OS_LOGIN_USER_ID, "");
        if (isLogin) {
            String userInfo = UserInfoProvider.getUserInfoJson(DalsaRiaLive.getInstance().getContext());
            if (!TextUtils.isEmpty(userInfo)) {
                osUserInfoBean = FastJsonUtil.getInstance().fromJson(userInfo, OSUserInfoBean.class);
                if (osUserInfoBean != null) {
                    // 与上次同步的账号不一致时重新同步
                    if (TextUtils.isEmpty(lastUserId) || !lastUserId.equals(osUserInfoBean.getId())) {
                        // Example: a saved id that is empty or differs from the system account id
                        // sends a sync.
                        mPresenter.synchronizeOSLoginState(osUserInfoBean.getId(), osUserInfoBean.getNickname(), osUserInfoBean.getHeadimgUrl());
                        return true;
                    }
                }
            }
        } else if (!isLogin && CommonSpUtil.isLogin()) {
            // System logged out while this app is still logged in: token, info and saved id are
            // cleared, logout is broadcast and the menu hidden.
            CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, "");
            CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, "");
            CommonSpUtil.putString(CommonSpUtil.SpKey.OS_LOGIN_USER_ID, "");
            EventBus.getDefault().post(new UserInfoChangeEvent(UserInfoChangeEvent.USER_OUT_LOGIN, null));
            hidePlayMenuView();
            return true;
        }
        // No account change was found.
        return false;
    }

    /**
     * 处理遥控器按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter or center with no panel open: in playback with the progress bar up it toggles
        // pause; with the time-shift controller up it toggles pause; otherwise it opens the
        // channel menu.
        if(!channelSettingView.isShowing() && !playMenuView.isShowing()){
            if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
                if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean) && progressView.isShowing()) {
                    progressView.removeCallbacks(hideProgressViewRunnable);
                    if (liveVideoView.isPlaying()) {
                        /**
                         *  暂停
                         */
                        pauseVideo(true);
                        progressView.setImagePlayState(false);
                        isUserPausePlay = true;
                        hideSpeedLoading();
                    } else {
                        /**
                         *  播放
                         */
                        isUserPausePlay = false;
                        liveVideoView.start();
                        progressView.setImagePlayState(true);
                        progressView.postDelayed(hideProgressViewRunnable, HIDE_PROGRESS_CONTROLLER_TIME);
                    }
                } else if (timeShiftControllerView.isShowing() && currentChannelDetailBean != null) {
                    // Pausing removes the hide timer, so the controller stays up; resuming in live
                    // re-requests the live URL without the banner, and in time shift requests from
                    // the controller position.
                    timeShiftControllerView.removeCallbacks(hideControllerView);
                    if (liveVideoView.isPlaying()) {
                        /**
                         *  暂停
                         */
                        pauseVideo(true);
                        timeShiftControllerView.setImagePlayState(false);
                        isUserPausePlay = true;
                        hideSpeedLoading();
                    } else {
                        /**
                         *  播放
                         */
                        if (LiveJudgeUtil.isLive(currentChannelPlayBean)) {
                            isNoShowChannelInfo = true;
                            requestPlayUrl(currentChannelDetailBean, CommonConstant.PlayTypeConstant.LIVE_TYPE);
                        } else if (LiveJudgeUtil.isTimeShift(currentChannelPlayBean)) {
                            startRequestTimeShift();
                        }
                        timeShiftControllerView.setImagePlayState(true);
                        timeShiftControllerView.postDelayed(hideControllerView, HIDE_PLAYBACK_CONTROLLER_TIME);
                        isUserPausePlay = false;
                    }
                } else {
                    // Menu data is reloaded before the menu shows.
                    requestMenuData();
                    showCurrentViewHideOther(playMenuView);
                }
                return true;
            }
        }
        // The menu key toggles settings and asks for the channel's favorite state when opening
        // them.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!channelSettingView.isShowing()) {
                showCurrentViewHideOther(channelSettingView);
                if (switchChannelDetailBean != null) {
                    mPresenter.requestIsCollect(switchChannelDetailBean.getChannelId());
                }
            } else {
                channelSettingView.showSettingView(false);
            }
            return true;
        }

        // Back first closes the banner, then the settings panel.
        if (!playMenuView.isShowing()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (channelInfoView.isShowing()) {
                    showChannelInfoVisible(false);
                    return true;
                }

                if (channelSettingView.isShowing()) {
                    channelSettingView.showSettingView(false);
                    return true;
                }
            }
        }

        // isActionTouchUp stops a held key from switching over and over: switchChannel clears it
        // and only a key-up in dispatchKeyEvent sets it again. Up calls switchChannel(false), down
        // calls switchChannel(true).
        if (isActionTouchUp && !playMenuView.isShowing() && !channelSettingView.isShowing()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                switchChannel(false);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                switchChannel(true);
                return true;
            }
        }

        if (playMenuView.isShowing() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            hidePlayMenuView();
            return true;
        }

        if (!channelSettingView.isShowing() && !playMenuView.isShowing()) {
            // Left and right need login and VIP; right with the try-see badge visible goes
            // straight to recharge.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (CommonSpUtil.isLogin()) {
                    if (LiveJudgeUtil.isVip()) {
                        showShiftOrPlayBack(false);
                    } else {
                        ToastUtils.show(getString(R.string.please_buy_member_again_play_back));
                        jumpRechargeMemberActivity();
                    }
                } else {
                    ToastUtils.show(getString(R.string.please_login_again_play_shift));
                    jumpRechargeMemberActivity();
                }
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                if (trySeeDisplayView != null && trySeeDisplayView.getVisibility() == View.VISIBLE) {
                    if (!CommonSpUtil.isLogin()) {
                        ToastUtils.show(R.string.please_login_and_buy_member);
                    }
                    jumpRechargeMemberActivity();
                    return true;
                }

                if (CommonSpUtil.isLogin()) {
                    if (LiveJudgeUtil.isVip()) {
                        showShiftOrPlayBack(true);
                    } else {
                        jumpRechargeMemberActivity();
                    }
                } else {
                    ToastUtils.show(getString(R.string.please_login_and_buy_member));
                    jumpRechargeMemberActivity();
                }
                return true;
            }
        }
        if (timeShiftControllerView.isShowing() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            timeShiftControllerView.setShow(false);
            return true;
        }

        if (progressView.isShowing() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            progressView.setShow(false);
            return true;
        }
        // Back in playback or time shift returns to live unless already returning; if playing with
        // the progress bar up, it only hides the bar.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && LiveJudgeUtil.isPlayBackOrTimeShift(currentChannelPlayBean)
                && !isBackingLive) {
            if (liveVideoView.isPlaying() && progressView.isShowing()) {
                progressView.setShow(false);
            } else {
                ToastUtils.show(R.string.fullplay_enter_live);
                backLive();
            }
            return true;
        }
        // The exit dialog is built once; showing it requests the quit code on TV-home.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitDialog == null) {
                exitDialog = new ExitDialog(this);
                exitDialog.setOnShowListener(dialog -> onExitDialogShow(dialog));

            }
            exitDialog.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Moves one step. isAdd uses the getLast lookups and false uses getNext, swapped when
     * REVERSE_TAB_CHANNEL is true. In playback it first tries the neighbouring program of the same
     * channel; otherwise it takes the neighbouring channel in the current category list.
     */
    private void switchChannel(boolean isAdd) {
        progressView.setShow(false);
        isActionTouchUp = false;
        boolean isReverse = CommonSpUtil.getBoolean(CommonSpUtil.SpKey.REVERSE_TAB_CHANNEL, false);
        if (switchChannelDetailBean != null) {
            // In playback the neighbouring program decides: status 2 with isreplay other than "0"
            // plays that program back after the usual delay, status 1 returns to live, and
            // anything else falls through to switching channels.
            if (switchChannelDetailBean.getCurrentEpg() != null) {
                CommonChannelProgramBean switchBean;
                String channelId = switchChannelDetailBean.getChannelId();
                String epgId = switchChannelDetailBean.getCurrentEpg().getEpgId();
                if (isAdd) {
                    if (isReverse) {
                        switchBean = LivePlayUtil.getNextProgramBeanByEpgId(channelId, epgId);
                    } else {
                        switchBean = LivePlayUtil.getLastProgramBeanByEpgId(channelId, epgId);
                    }
                } else {
                    if (isReverse) {
                        switchBean = LivePlayUtil.getLastProgramBeanByEpgId(channelId, epgId);
                    } else {
                        switchBean = LivePlayUtil.getNextProgramBeanByEpgId(channelId, epgId);
                    }
                }
                if (switchBean != null) {
                    if (switchBean.getStatus() == 2 && !"0".equals(switchBean.getIsreplay())) {
                        fillPlayBackInfoData(channelId, switchBean, true);
                        liveVideoView.removeCallbacks(delayRequestLiveUrlRunnable);
                        liveVideoView.postDelayed(delayRequestLiveUrlRunnable, isDownUpChannel ? 500 : 0);
                        return;
                    } else if (switchBean.getStatus() == 1) {
                        // The program's name data is copied, but isSet false leaves the EPG unset;
                        // backLive then requests the live stream.
                        fillPlayBackInfoData(channelId, switchBean, false);
                        ToastUtils.show(R.string.fullplay_enter_live);
                        liveVideoView.removeCallbacks(delayRequestLiveUrlRunnable);
                        backLive();
                        return;
                    }
                }
            }
        }
        List<ChannelDetailBean> channelDetailList = channelDetailBeanListHashMap.get(getCurrentCateId());
        ChannelDetailBean channelDetailBean;
        if (isAdd) {
            if (isReverse) {
                channelDetailBean = LivePlayUtil.getNextChannelInfo(switchChannelDetailBean, channelDetailList);
            } else {
                channelDetailBean = LivePlayUtil.getLastChannelInfo(switchChannelDetailBean, channelDetailList);
            }
        } else {
            if (isReverse) {
                channelDetailBean = LivePlayUtil.getLastChannelInfo(switchChannelDetailBean, channelDetailList);
            } else {
                channelDetailBean = LivePlayUtil.getNextChannelInfo(switchChannelDetailBean, channelDetailList);
            }
        }
        // No neighbour but a non-empty list: isAdd without reverse takes the last item, false
        // without reverse the first, and reverse takes the opposite end.
        if (!CollectionUtil.isEmpty(channelDetailList) && channelDetailBean == null) {
            if (isAdd) {
                if (isReverse) {
                    channelDetailBean = channelDetailList.get(0);
                } else {
                    channelDetailBean = channelDetailList.get(channelDetailList.size() - 1);
                }
            } else {
                if (isReverse) {
                    channelDetailBean = channelDetailList.get(channelDetailList.size() - 1);
                } else {
                    channelDetailBean = channelDetailList.get(0);
                }
            }
        }
        if (channelDetailBean != null) {
            isDownUpChannel = true;
            // Calls the detail callback directly with the cached bean; isDownUpChannel, set just
            // before, makes it post the URL request with a 500 ms delay.
            getChannelDetail(channelDetailBean);
            // Preloads program lists for the next two channels further along.
            preloadProgramInfo(isAdd, channelDetailBean);
            requestProgramList(channelDetailBean.getChannelId(), 0, 0);
            cancelTrySeeView();
            closeDialogTrySeeOver();
            if (timeShiftControllerView.getVisibility() == View.VISIBLE) {
                timeShiftControllerView.setShow(false);
            }
        } else {
            // With no channel found, the current channel's detail is requested again, which
            // re-posts its URL request.
            ToastUtils.show(R.string.live_no_program_data);
            if (currentChannelDetailBean != null) {
                requestChannelDetail(currentChannelDetailBean.getChannelId(), currentChannelDetailBean.getCategoryId());
            }
        }
    }

    /**
     * Requests program lists for the two channels beyond the new one: next and next again when
     * isAdd and reverse are both false, previous and previous again otherwise. A null neighbour is
     * skipped.
     */
    private void preloadProgramInfo(boolean isAdd, ChannelDetailBean channelDetailBean) {
        boolean isReverse = CommonSpUtil.getBoolean(CommonSpUtil.SpKey.REVERSE_TAB_CHANNEL, false);
        List<ChannelDetailBean> channelDetailList = channelDetailBeanListHashMap.get(getCurrentCateId());
        ChannelDetailBean preloadChannelBean1;
        ChannelDetailBean preloadChannelBean2;
        if (!isAdd && !isReverse) {
            preloadChannelBean1 = LivePlayUtil.getNextChannelInfo(channelDetailBean, channelDetailList);
        } else {
            preloadChannelBean1 = LivePlayUtil.getLastChannelInfo(channelDetailBean, channelDetailList);
        }
        if (!isAdd && !isReverse) {
            preloadChannelBean2 = LivePlayUtil.getNextChannelInfo(preloadChannelBean1, channelDetailList);
        } else {
            preloadChannelBean2 = LivePlayUtil.getLastChannelInfo(preloadChannelBean1, channelDetailList);
        }
        if (preloadChannelBean1 != null) {
            mPresenter.requestLastNextProgramList(preloadChannelBean1.getChannelId(), 0, 0);
        }
        if (preloadChannelBean2 != null) {
            mPresenter.requestLastNextProgramList(preloadChannelBean2.getChannelId(), 0, 0);
        }

    }


    /**
     * 恢复之前播放的状态
     */
    private void recoverBeforePlayState() {
        // Restarts in the same mode: live re-requests live; playback saves position and URL so
        // initPlayerProgressView seeks back; time shift builds an absolute time, for example
        // bTimeShift 1000000 plus position 30000 gives 1030000 ms.
        if (currentChannelPlayBean != null && currentChannelDetailBean != null) {
            if (LiveJudgeUtil.isLive(currentChannelPlayBean)) {
                requestPlayUrl(currentChannelDetailBean, CommonConstant.PlayTypeConstant.LIVE_TYPE);
            } else if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
                progressView.setLiveBackLastPlayPosition(liveVideoView.getCurrentTime());
                progressView.setLiveBackLastPlayUrl(currentChannelPlayBean.getPlayUrl());
                requestPlayUrl(currentChannelDetailBean, CommonConstant.PlayTypeConstant.LIVE_PLAY_BACK);
            } else if (LiveJudgeUtil.isTimeShift(currentChannelPlayBean)) {
                long playBackMillSecond = currentChannelPlayBean.getBTimeShift() + liveVideoView.getCurrentTime();
                timeShiftControllerView.setCurrentPlayBackMillSecond(playBackMillSecond);
                startRequestTimeShift();
            }
        }
    }

    /**
     * 试看结束：暂停播放并弹出试看结束弹窗
     */
    private void trySeeEndOperate() {
        // Cancels the countdown, pauses the video and shows the try-over dialog.
        cancelTrySeeView();
        pauseVideo(false);
        showDialogTrySeeOver();
    }

    private void showDialogTrySeeOver() {
        pauseVideo(false);
        if (dialogTrySeeOver == null) {
            dialogTrySeeOver = new DialogTrySeeOver(this);
            // Set once: up and down in the dialog switch channels with the flag inverted, and the
            // VIP button opens recharge.
            dialogTrySeeOver.setOnDialogKeyListener(new DialogTrySeeOver.OnDialogListener() {
                @Override
                public void onSwitchUp(boolean isUp) {
                    switchChannel(!isUp);
                }

                @Override
                public void onVipClickListener() {
                    jumpRechargeMemberActivity();
                }
            });
            dialogTrySeeOver.setOnBackListener(this);
        }
        // Subscription and notification dialogs close; the try-over dialog is not shown over an
        // open login dialog.
        if (dialogSubscribeChannel != null && dialogSubscribeChannel.isShowing()) {
            dialogSubscribeChannel.dismiss();
        }
        if (dialogChannelNotification != null && dialogChannelNotification.isShowing()) {
            dialogChannelNotification.dismiss();
        }
        if (loginDialog == null || !loginDialog.isShowing()) {
            showDialog(dialogTrySeeOver);
        }
    }

    /**
     * 暂停播放并通知presenter
     */
    private void pauseVideo(boolean isUserPause) {
        // Pauses the player and tells the presenter whether the user asked for the pause.
        liveVideoView.pause();
        mPresenter.pauseVideo(isUserPause);
    }

    /**
     * 同步切换中的频道详情
     */
    private void updateSwitchDetailViewModel() {
        // Publishes the switch target on the LiveDataInstance singleton for other views to read.
        LiveDataInstance.getInstance().setSwitchDetailBean(switchChannelDetailBean);
    }

    /**
     * 弹窗返回时退出
     */
    @Override
    public void onDialogBack() {
        // Back on the agreement or try-over dialog closes the screen.
        finishActivity();
    }

    /**
     * 登录弹窗返回令牌
     */
    private void onLoginToken(String token) {
        loginDialog.dismiss();
        loginSuccess(token);
    }

    /**
     * Stores the token, uploads the long connection id and requests user info; OS-live builds skip
     * the success toast.
     */
    private void loginSuccess(String token) {
        if (!BranchAreaManager.isOSLive()) {
            ToastUtils.show(R.string.login_success);
        }
        showLoadingDialog();
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, token);
        uploadWsId();
        mPresenter.requestUserInfo();
    }

    private void uploadWsId() {
        String deviceId = DBIdUtils.getDeviceId(DalsaRiaLive.getInstance().getContext());
        String wsId = LiveDataInstance.getInstance().getWsId();
        // Nothing is uploaded without a long connection id; onResume tries again while
        // isUploadWsIdSuccess is false.
        if (!TextUtils.isEmpty(wsId)) {
            mPresenter.uploadWsId(deviceId, wsId);
        }
    }

    /**
     * 重定位弹窗返回时退出
     */
    private void onReLocationBack() {
        finishActivity();
    }

    /**
     * 退出弹窗显示时请求退出二维码
     */
    private void onExitDialogShow(DialogInterface dialog) {
        if (BranchAreaManager.isTVHome()) {
            mPresenter.requestQuitCode();
        }
    }

    private void requestSubscribe(SubscribeChannelRequest channelRequest) {
        if (CommonSpUtil.isLogin()) {
            if (LiveJudgeUtil.isVip()) {
                mPresenter.requestChannelSubscribe(channelRequest);
            } else {
                ToastUtils.show(R.string.please_recharge_member_and_subscribe);
                jumpRechargeMemberActivity();
            }
        } else {
            ToastUtils.show(R.string.please_login_again_subscribe);
            showLoginDialog();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            hidePlayerProgressView();
            if (timeShiftControllerView.isShowing()) {
                timeShiftControllerView.recoverStepSpeed();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void hidePlayerProgressView() {
        if (progressView.isShowing()) {
            long currentProgress = progressView.getCurrentProgress();
            // The press that opened the bar only shows it, so its release is skipped. Later
            // releases seek: after completed playback the URL is requested again from the chosen
            // spot; otherwise the seek runs 500 ms later.
            if (!isFirstPressLeftOrRight) {
                liveVideoView.removeCallbacks(seekToRunnable);
                if (isPlayBackCompleted) {
                    isNoShowChannelInfo = true;
                    progressView.setLiveBackLastPlayPosition(currentProgress);
                    progressView.setLiveBackLastPlayUrl(currentChannelPlayBean.getPlayUrl());
                    requestPlayUrl(currentChannelDetailBean, CommonConstant.PlayTypeConstant.LIVE_PLAY_BACK);
                    isPlayBackCompleted = false;
                } else {
                    liveVideoView.postDelayed(seekToRunnable, 500);
                }
            } else {
                isFirstPressLeftOrRight = false;
            }
            // The hide timer restarts after every release.
            progressView.removeCallbacks(hideProgressViewRunnable);
            progressView.postDelayed(hideProgressViewRunnable, HIDE_PROGRESS_CONTROLLER_TIME);
        }
    }

    private void startRequestTimeShift() {
        // A controller position of 0 returns to live; otherwise time shift is requested from the
        // chosen absolute time up to now, with the current EPG id when known.
        if (timeShiftControllerView.getPlayBackSecond() == 0) {
            isNoShowChannelInfo = true;
            backLive();
        } else {
            netSpeedLoadingView.setVisibility(View.GONE);
            String epgId = "";
            if (currentChannelDetailBean != null && currentChannelDetailBean.getCurrentEpg() != null) {
                epgId = currentChannelDetailBean.getCurrentEpg().getEpgId();
            }
            long epgStartTimeStamp = timeShiftControllerView.getCurrentPlayBackMillSecond();
            long epgStopTimeStamp = TimeUtil.getCurrentTimeMill();
            requestPlayUrl(currentChannelDetailBean.getCategoryId(), currentChannelDetailBean.getChannelId(), CommonConstant.PlayTypeConstant.LIVE_TIME_MOVE, epgId, epgStartTimeStamp, epgStopTimeStamp);
        }
        // Recorded for the no-change check in startPlayBackRunnable.
        lastPlayBackSecond = timeShiftControllerView.getPlayBackSecond();
    }


    private void initPermissions() {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_CODE);
    }


    /**
     * True when the agreement preference is set and the screen is not paused.
     */
    public boolean isUserAgreedAndNotPaused() {
        return CommonSpUtil.getBoolean(CommonSpUtil.SpKey.LOOK_USER_AGREEN, false) && !isOnPause;
    }

    private void showShiftOrPlayBack(boolean isNext) {
        // Ignored until a stream plays or a time-shift request is under way.
        if (isPlayPreparing) {
            if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
                showPlayerProgressView(isNext);
            } else {
                showPlayBackView(isNext);
            }
            if (channelInfoView.isShowing()) {
                channelInfoView.setShowing(false);
            }
        }
    }

    private void showPlayBackView(boolean isNext) {
        if (currentChannelDetailBean == null) {
            return;
        }
        // A max shift of 0 or less, including an unparsable value, means the channel has no time
        // shift.
        if (getMaxTimeShift() <= 0) {
            ToastUtils.showInterval(R.string.the_channel_not_support_time_shift);
            return;
        }
        long maxTimeShift = getMaxTimeShift();
        // The controller's program list is reloaded only when the channel changed.
        if (timeShiftControllerView.getShowChannelId() == null
                || !timeShiftControllerView.getShowChannelId().equals(currentChannelDetailBean.getChannelId())) {
            List<CommonChannelProgramBean> programBeanList = LiveDataInstance.getInstance().getProgramListByChannelId(currentChannelDetailBean.getChannelId());
            timeShiftControllerView.setProgramBeanList(programBeanList, currentChannelDetailBean.getChannelId(), maxTimeShift);
        }

        // Current absolute play time is the player position plus the stream's bTimeShift.
        long currentPlayTime = liveVideoView.getCurrentTime() + currentChannelPlayBean.getBTimeShift();
        timeShiftControllerView.fastForward(isNext, maxTimeShift, currentPlayTime);
        timeShiftControllerView.removeCallbacks(startPlayBackRunnable);
        // The request is delayed only if the controller already shows, so the press that opens it
        // sends none.
        if (timeShiftControllerView.isShowing()) {
            timeShiftControllerView.postDelayed(startPlayBackRunnable, 600);
        }
        showCurrentViewHideOther(timeShiftControllerView);
        hidePlayBackViewRunnable();
    }

    private boolean isFirstPressLeftOrRight;

    private void showPlayerProgressView(boolean isNext) {
        boolean isNeedResetSeek;
        // The first press opens the bar at the current time without seeking; later presses seek. A
        // seek run started at 1000 ms and pressed again at 4500 ms gives 3500 > 3000, so startSeek
        // is asked to reset.
        if (View.GONE == progressView.getVisibility()) {
            progressView.setShow(true);
            progressView.showProgress(liveVideoView.getCurrentTime());
            isFirstPressLeftOrRight = true;
        } else {
            isFirstPressLeftOrRight = false;
        }
        if (!isFirstPressLeftOrRight) {
            if (progressView.isStartSeeking()) {
                isNeedResetSeek = TimeUtil.getCurrentTimeMill() - startSeekTime > 3000;
            } else {
                isNeedResetSeek = false;
                startSeekTime = TimeUtil.getCurrentTimeMill();
            }
            progressView.startSeek(isNext, isNeedResetSeek);
        }
        progressView.setImagePlayState(liveVideoView.isPlaying());
        if (timeShiftControllerView.isShowing()) {
            timeShiftControllerView.setShow(false);
        }
    }

    private void initPlayerProgressView() {
        if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
            long totalTime = liveVideoView.getTotalTime();
            // For isHeBei areas the total is eTimeShift minus bTimeShift rather than the player
            // duration.
            if (LiveAreaUtil.isHeBei()) {
                totalTime = currentChannelPlayBean.geteTimeShift() - currentChannelPlayBean.getBTimeShift();
            }
            progressView.openSuccess(totalTime);
            // A saved position seeks once and is then cleared to 0.
            if (progressView.getLiveBackLastPlayPosition() > 0) {
                liveVideoView.seekTo(progressView.getLiveBackLastPlayPosition());
                progressView.setLiveBackLastPlayPosition(0L);
            }
        }
    }

    /**
     * Restarts the controller's auto-hide.
     */
    private void hidePlayBackViewRunnable() {
        timeShiftControllerView.removeCallbacks(hideControllerView);
        timeShiftControllerView.postDelayed(hideControllerView, HIDE_PLAYBACK_CONTROLLER_TIME);
    }

    /**
     * 恢复播放状态图标并延时隐藏控制器
     */
    private void hidePlayControllerView() {
        // Called when playing: icons show playing, visible controllers get their auto-hide, and a
        // user pause ends.
        progressView.setImagePlayState(true);
        timeShiftControllerView.setImagePlayState(true);
        if (progressView.isShowing()) {
            progressView.postDelayed(hideProgressViewRunnable, HIDE_PROGRESS_CONTROLLER_TIME);
        }
        if (timeShiftControllerView.isShowing()) {
            timeShiftControllerView.postDelayed(hideControllerView, HIDE_PLAYBACK_CONTROLLER_TIME);
        }
        isUserPausePlay = false;
    }

    private long getMaxTimeShift() {
        long maxTimeShift = 0;
        // Returns 0 when there is no channel or the value does not parse; Long.parseLong also
        // throws NumberFormatException on null.
        try {
            if (currentChannelDetailBean != null) {
                maxTimeShift = Long.parseLong(currentChannelDetailBean.getMaxShiftTime());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return maxTimeShift;
    }

    /**
     * 隐藏播放菜单栏
     */
    private void hidePlayMenuView() {
        if (playMenuView != null && playMenuView.isShowing()) {
            playMenuView.setPlayMenuVisibility(getCurrentCateId(), false);
        }
    }

    /**
     * The banner shows only for live or playback, not for time shift.
     */
    private void showChannelInfo(CommonChannelPlayBean commonChannelPlayBean) {
        if (switchChannelDetailBean != null && commonChannelPlayBean != null
                && (LiveJudgeUtil.isLive(commonChannelPlayBean) || LiveJudgeUtil.isPlayBack(commonChannelPlayBean))) {
            showChannelInfoVisible(true);
        }
    }

    private void showChannelInfoVisible(boolean isShow) {
        // While the help overlay is up the banner stays hidden, yet its text is still updated and
        // its hide timer reset.
        if (userHelpView != null && isShow) {
            channelInfoView.showChannelInfoView(false);
        } else {
            channelInfoView.showChannelInfoView(isShow);
        }
        channelInfoView.setTextPlayContent(switchChannelDetailBean, progressView.getPercent());
        channelInfoView.removeCallbacks(hideInfoViewRunnable);
        channelInfoView.postDelayed(hideInfoViewRunnable, CHANNEL_INFO_SHOW_TIME);
        updateSwitchDetailViewModel();
    }


    /**
     * Shows the channel's ad image when the playing channel is in the saved shopping list; the
     * image loads only when turning visible, and the view hides otherwise.
     */
    private void showShoppingChannelAd() {
        if (currentChannelPlayBean == null) {
            return;
        }
        if (CollectionUtil.isEmpty(CommonSpUtil.getShoppingChannelAdBean())) {
            return;
        }
        List<ShoppingChannelBean> shoppingChannelList = CommonSpUtil.getShoppingChannelAdBean();
        boolean isShoppingChannel = false;
        for (int i = 0; i < shoppingChannelList.size(); i++) {
            if (shoppingChannelList.get(i).getChannelId().equals(currentChannelPlayBean.getChannelId())) {
                isShoppingChannel = true;
                if (ivShoppingChannelAd.getVisibility() != View.VISIBLE) {
                    ivShoppingChannelAd.setVisibility(View.VISIBLE);
                    LoadImageProxy.loadImage(this, shoppingChannelList.get(i).getPic(), ivShoppingChannelAd);
                }
                break;
            }
        }
        if (!isShoppingChannel) {
            ivShoppingChannelAd.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转会员充值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpRechargeMember(JumpRechargeEvent event) {
        jumpRechargeMemberActivity();
    }

    /**
     * 跳转购买会员界面
     */
    private void jumpRechargeMemberActivity() {
        // On OS-live, recharge needs a system login not marked as kicked; otherwise system login
        // opens. In all cases playback stops and overlays hide.
        if (BranchAreaManager.isOSLive()) {
            String userId = UserInfoProvider.getUserId(this);
            boolean isLogin = !TextUtils.isEmpty(userId) && !"-1".equals(userId);
            if (isLogin && !isMoreAccountLogin) {
                startActivity(new Intent(FullPlayVideoActivity.this, RechargeMemberActivity.class));
            } else {
                jumpOsLogin();
            }
        } else {
            startActivity(new Intent(FullPlayVideoActivity.this, RechargeMemberActivity.class));
        }
        // stopOperate marks the screen not resumed, so startPlay ignores new URLs until onResume.
        stopOperate();
        hidePlayMenuView();
        if (channelInfoView.isShowing()) {
            channelInfoView.setShowing(false);
        }
    }

    /**
     * 跳转系统账号登录
     */
    private void jumpOsLogin() {
        try {
            // Opens system login by intent action; failures such as no matching Activity are only
            // printed.
            Intent intent = new Intent("com.dalsaria.leard.user.login");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("loginSuccessReturn", true);
            intent.putExtra("showPhoneBind", false);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示指定的view并隐藏其他
     */
    private void showCurrentViewHideOther(View currentView) {
        // The banner is left as is when the menu is the target; every other panel shows only if it
        // is the target.
        if (playMenuView != currentView) {
            channelInfoView.setShowing(channelInfoView == currentView);
        }
        channelSettingView.showSettingView(channelSettingView == currentView);
        timeShiftControllerView.setShow(timeShiftControllerView == currentView, isUserPausePlay, liveVideoView.isPlaying());
        playMenuView.setPlayMenuVisibility(getCurrentCateId(), playMenuView == currentView);
        progressView.setShow(progressView == currentView);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key up re-arms channel switching.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            isActionTouchUp = true;
        }
        // With no panel open, key downs go straight to onKeyDown and return false, so focused
        // child views never receive them.
        if (event.getAction() == KeyEvent.ACTION_DOWN && isInterceptEvent()) {
            onKeyDown(event.getKeyCode(), event);
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch downs are dropped while no panel is open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isInterceptEvent()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when no menu, settings panel, progress bar or controller is showing.
     */
    public boolean isInterceptEvent() {
        return !playMenuView.isShowing() && !channelSettingView.isShowing() && !progressView.isShowing()
                && !timeShiftControllerView.isShowing();
    }

    /**
     * 音频是否在播放，音频为空或出错时视为在播放
     */
    public boolean isFmActive() {
        try {
            // A null manager or an exception counts as active audio, so no retry follows; active
            // music also hides the loader as a side effect.
            if (audioManager == null) {
                return true;
            }
            boolean musicActive = audioManager.isMusicActive();
            if (musicActive && netSpeedLoadingView.isShowing()) {
                hideSpeedLoading();
            }
            return musicActive;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private void retryRequestPlayUrl() {
        // Only a pending live stream is retried, and not while a URL request is under way. The
        // counter passes at 0 through 10, allowing 11 attempts until getChannelDetail resets it.
        if (LiveJudgeUtil.isLive(tempPlayBean) && !isRequestPlayUrl) {
            if (retryPlayTime <= MAX_RETRY_PLAY_TIME) {
                retryPlayTime++;
                requestPlayUrl(switchChannelDetailBean, CommonConstant.PlayTypeConstant.LIVE_TYPE);
            }
        }
    }

    @Override
    protected void onNetWorkConnected() {
        // The first connect callback after start only sets the flag; later ones restore playback
        // or, without auth, re-init the SDK, and reconnect the long connection.
        if (isNoFirstEnterConnect) {
            if (isAuthSuccess) {
                recoverBeforePlayState();
            } else {
                mPresenter.initSdk();
            }
            if (!LongConnectManager.getInstance().isConnect()) {
                LongConnectManager.getInstance().retryConnect();
            }
        } else {
            isNoFirstEnterConnect = true;
        }
    }


    @Override
    protected void onNetWorkDisconnected() {
        pauseVideo(false);
        // Setting the flag here makes the next connect callback recover even if it is the first.
        isNoFirstEnterConnect = true;
    }

    private void stopOperate() {
        // Stops playback and the countdown; used on stop, recharge and finish.
        isOnResume = false;
        pauseVideo(false);
        cancelSeeTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isOnPause blocks the delayed menu expansion.
        isOnPause = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isOnResume false blocks startPlay and the retry check while in the background.
        isOnResume = false;
        stopOperate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
        isOnPause = false;
        boolean isChange = false;
        // On OS-live the account is re-synced unless kicked by another login; a change skips
        // recovery.
        if (BranchAreaManager.isOSLive() && !isMoreAccountLogin) {
            isChange = synchronizeLoginStateToServer();
        }
        // When stopped, a user without VIP whose try ended sees the try-over dialog; otherwise the
        // previous stream restarts.
        if (!liveVideoView.isPlaying()) {
            if (currentChannelDetailBean != null) {
                switchChannelDetailBean = currentChannelDetailBean;
                currentTryChannelBean = LivePlayUtil.getTryChannelBean(currentChannelDetailBean.getChannelId());
                if (!LiveJudgeUtil.isVip() && currentTryChannelBean != null && currentTryChannelBean.isTryFinish()) {
                    trySeeEndOperate();
                } else {
                    if (!isChange) {
                        recoverBeforePlayState();
                    }
                }
            }
        }
        // Refreshes user info when logged in and retries an unfinished id upload.
        if (CommonSpUtil.isLogin()) {
            mPresenter.requestUserInfo();
        }
        if (!isUploadWsIdSuccess) {
            uploadWsId();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        if (requestCode == PERMISSION_CODE) {
            // Log capture starts only when every requested permission is granted.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.show(R.string.do_not_have_permission);
                        return;
                    }
                }
                LogcatHelper.getInstance().start();
                ToastUtils.show(R.string.upload_log_success);
            } else {
                ToastUtils.show(R.string.do_not_have_permission);
            }
        }
    }

    /**
     * 显示重新定位弹窗
     */
    private void showReLocationDialog() {
        pauseVideo(false);
        // Built once with the config's prompt, or a local string without config; not cancelable,
        // and back closes the screen. Other dialogs close before it shows.
        if (dialogReLocation == null) {
            String message;
            if (commonConfig != null) {
                message = commonConfig.getPosErrorPrompt();
            } else {
                message = getResources().getString(R.string.check_your_location_error_repeat_scan_login);
            }
            dialogReLocation = new DialogReLocation(this, smallRoutineCode, message);
            dialogReLocation.setOnBackListener(() -> onReLocationBack());
            dialogReLocation.setCancelable(false);
        }
        if (dialogSubscribeChannel != null && dialogSubscribeChannel.isShowing()) {
            dialogSubscribeChannel.dismiss();
        }
        if (dialogChannelNotification != null && dialogChannelNotification.isShowing()) {
            dialogChannelNotification.dismiss();
        }
        closeDialogTrySeeOver();
        if (dialogReLocation != null && !dialogReLocation.isShowing()) {
            showDialog(dialogReLocation);
        }
    }

    private void showLoginDialog() {
        // OS-live opens system login; otherwise one login dialog is reused, with the menu hidden
        // first.
        if (BranchAreaManager.isOSLive()) {
            jumpOsLogin();
        } else {
            if (loginDialog == null) {
                loginDialog = new LoginDialog(this);
                loginDialog.setOnLoginTokenListener(token -> onLoginToken(token));
            }
            if (!loginDialog.isShowing()) {
                if (playMenuView.isShowing()) {
                    hidePlayMenuView();
                }
                loginDialog.show();
            }
        }
    }

    @Override
    public void getQuitCode() {
        // The quit code updates only an open exit dialog.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.setExitQrCodeContent();
        }
    }

    @Override
    public void uploadWsIdSuccess() {
        isUploadWsIdSuccess = true;
    }

    @Override
    public void uploadWsIdFail() {
        isUploadWsIdSuccess = false;
    }

    @Override
    public void getOsLoginToken(String token) {
        // Saving the system id lets synchronizeLoginStateToServer skip this account next time.
        if (osUserInfoBean != null) {
            CommonSpUtil.putString(CommonSpUtil.SpKey.OS_LOGIN_USER_ID, osUserInfoBean.getId());
        }
        loginSuccess(token);
    }

    @Override
    public void getShoppingChannelAd(List<ShoppingChannelBean> shoppingChannelBeanList) {
        if (!CollectionUtil.isEmpty(shoppingChannelBeanList)) {
            this.mShoppingChannelAdList = shoppingChannelBeanList;
        }
    }

    /**
     * 处理设置菜单的选项
     */
    private void applyChannelSetting(ChannelSettingEnum settingEnum) {
        // Screen modes are saved and applied. Decoders: the same choice within 2000 ms is ignored,
        // else saved, broadcast, core switched and stream restarted. Definition: the same value is
        // ignored, else saved and stream restarted.
        switch (settingEnum) {
            case FULL_SCREEN:
            case FIT_SCREEN:
            case SIXTEEN_TO_NINE:
            case FOUR_TO_THREE:
                CommonSpUtil.putInt(CommonSpUtil.SpKey.SCREEN_SIZE_KEY, settingEnum.getType());
                setPlayScreenSize();
                break;
            case PLAYER_HARD_DECODE:
            case PLAYER_SYSTEM_DECODE:
            case PLAYER_SOFT_DECODE:
                // Example: choosing the active decoder 1500 ms after the last change does nothing;
                // 2500 ms after, it restarts the stream.
                if (ConfigUtil.getPlayerEncodeType() == settingEnum.getType() && TimeUtil.getCurrentTimeMill() - clickPlayMediaCodeTime <= 2000) {
                    return;
                }
                isNoShowChannelInfo = true;
                clickPlayMediaCodeTime = TimeUtil.getCurrentTimeMill();
                CommonSpUtil.putInt(CommonSpUtil.SpKey.CHANNEL_PLAYER_TYPE, settingEnum.getType());
                EventBus.getDefault().post(new FullOperateParam(FullOperateParam.PLAYER_TYPE_CHANGE_EVENT));
                switchPlayer(settingEnum.getType());
                if (!channelSettingView.isShowing()) {
                    channelSettingView.refreshData();
                }
                // Playback position and URL are saved, so the restarted stream seeks back.
                if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
                    progressView.setLiveBackLastPlayPosition(liveVideoView.getCurrentTime());
                    progressView.setLiveBackLastPlayUrl(currentChannelPlayBean.getPlayUrl());
                }
                recoverBeforePlayState();
                break;
            case SETTING_DEFINITION:
                String currentType = ConfigUtil.getVideoDefinitionType();
                if (!TextUtils.isEmpty(currentType) && currentType.equals(settingEnum.getContent())) {
                    return;
                }
                isNoShowChannelInfo = true;
                CommonSpUtil.putString(CommonSpUtil.SpKey.VIDEO_DEFINITION_SETTING, settingEnum.getContent());
                if (!channelSettingView.isShowing()) {
                    channelSettingView.refreshData();
                }
                if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
                    progressView.setLiveBackLastPlayPosition(liveVideoView.getCurrentTime());
                    progressView.setLiveBackLastPlayUrl(currentChannelPlayBean.getPlayUrl());
                }
                recoverBeforePlayState();
                break;
            case ADD_FAVORITE:
                // Favorite needs login and VIP: a collected channel opens the cancel dialog,
                // otherwise it is collected with flag "1" and its fullChannelId number.
                if (CommonSpUtil.isLogin()) {
                    if (LiveJudgeUtil.isVip()) {
                        if (currentChannelDetailBean != null) {
                            if (currentChannelDetailBean.getIsCollect() == 1) {
                                showCancelCollectDialog();
                            } else {
                                mPresenter.requestCollectChannel(false, currentChannelDetailBean.getCategoryId(),
                                        currentChannelDetailBean.getChannelId(), LivePlayUtil.
                                                fullChannelId(currentChannelDetailBean.getNum()), "1");
                            }
                        }
                    } else {
                        ToastUtils.show(R.string.please_buy_member_again_collect);
                        jumpRechargeMemberActivity();
                    }
                } else {
                    ToastUtils.show(R.string.please_login_again_collect);
                    showLoginDialog();
                }
                channelSettingView.showSettingView(false);
                break;
            case PROGRAM_LIST:
                requestMenuData();
                showCurrentViewHideOther(playMenuView);
                channelSettingView.showSettingView(false);
                break;
            case QUESTION_FEED:
                FeedBackEvent feedBackEvent = new FeedBackEvent();
                feedBackEvent.setContent(settingEnum.getContent());
                // Posted as a problem report; onFeedBackEvent attaches the playing channel and
                // throttles it.
                feedBackEvent.setMessage("problem");
                EventBus.getDefault().post(feedBackEvent);
                break;
        }
    }

    private void requestMenuData() {
        mPresenter.requestChannelMenu();
    }


    private void requestPlayUrl(ChannelDetailBean playDetailBean, String playType) {
        // Playback and time shift send the EPG id and times, empty and 0 without an EPG; live
        // sends the current time twice. A null bean sends nothing.
        if (playDetailBean != null) {
            String epgId = "";
            long epgStartTime = 0;
            long epgEndTime = 0;
            if (LiveJudgeUtil.isPlayBackOrTimeShift(playType)) {
                if (playDetailBean.getCurrentEpg() != null) {
                    epgId = playDetailBean.getCurrentEpg().getEpgId();
                    epgStartTime = playDetailBean.getCurrentEpg().getStartTimeStamp();
                    epgEndTime = playDetailBean.getCurrentEpg().getEndTimeStamp();
                }
            } else {
                epgStartTime = TimeUtil.getCurrentTimeMill();
                epgEndTime = TimeUtil.getCurrentTimeMill();
            }
            // Marks a request under way; getPlayUrl and getPlayFail clear it, and retries wait for
            // it.
            isRequestPlayUrl = true;
            requestPlayUrl(playDetailBean.getCategoryId(), playDetailBean.getChannelId(), playType, epgId, epgStartTime, epgEndTime);
        }
    }


    private void requestPlayUrl(String cateId, String channelId, String state, String epgId, long epgStartTime, long epgEndTime) {
        showSpeedLoading();
        // For isHeBei areas the player is released before the new request.
        if (LiveAreaUtil.isHeBei()) {
            liveVideoView.release();
        }
        mPresenter.requestPlayUrl(cateId, channelId, epgId, state, epgStartTime, epgEndTime);
        // Only time shift counts as ready for left and right at request time.
        isPlayPreparing = LiveJudgeUtil.isTimeShift(state);
    }

    private void requestChannelDetail(String channelId, String cateId) {
        mPresenter.requestChannelDetail(channelId, cateId);
    }

    /**
     * 获取频道详情数据回调
     */
    @Override
    public void getChannelDetail(ChannelDetailBean channelDetailBean) {
        // The first detail also becomes the playing channel and may trigger menu expansion; later
        // ones only move the switch target.
        if (switchChannelDetailBean == null) {
            switchChannelDetailBean = channelDetailBean;
            setCurrentChannelDetail();
            firstExpandChannelMenu();
        } else {
            switchChannelDetailBean = channelDetailBean;
        }
        LivePlayUtil.fillChannelDetailProgramInfo(switchChannelDetailBean);
        // Resets the time-shift controller's range to the channel's max shift.
        timeShiftControllerView.initPlayBackSecond(getMaxTimeShift());
        // Example: a request time 60 s ago and a cache duration of 30 gives 60 >= 30, so the ad
        // list is requested again.
        if (!CollectionUtil.isEmpty(mShoppingChannelAdList)
                && (((TimeUtil.getCurrentTimeMill() - mShoppingChannelAdList.get(0).getShoppingAdRequestTime()) / 1000)
                >= ConfigUtil.getShoppingChannelCacheDuration())) {
            mPresenter.requestShoppingAdUrl();
        }
        // The normal path posts the delayed URL request; the first-play path requests live once
        // with the raw start ids.
        if (!isFirstRequestPlayUrl) {
            liveVideoView.removeCallbacks(delayRequestLiveUrlRunnable);
            liveVideoView.postDelayed(delayRequestLiveUrlRunnable, isDownUpChannel ? 500 : 0);
        } else {
            isFirstRequestPlayUrl = false;
            requestPlayUrl(firstPlayCateId, firstPlayChannelId, CommonConstant.PlayTypeConstant.LIVE_TYPE, "", 0, 0);
        }
        // The banner shows unless suppressed for a restart.
        if (!isNoShowChannelInfo) {
            showChannelInfoVisible(true);
        }
        // A new channel detail resets the live retry count.
        retryPlayTime = 0;
    }

    /**
     * Prefers the cached bean with the playing channel's id from its category list, so edits reach
     * the menu lists; in playback it copies EPG, program and next name from the switch target.
     * Without a match or play bean, the switch target is used.
     */
    private void setCurrentChannelDetail() {
        if (currentChannelPlayBean != null) {
            boolean isFindChannel = false;
            List<ChannelDetailBean> channelBeanList = channelDetailBeanListHashMap.get(currentChannelPlayBean.getCateId());
            if (!CollectionUtil.isEmpty(channelBeanList)) {
                for (ChannelDetailBean channelDetailBean : channelBeanList) {
                    if (currentChannelPlayBean.getChannelId().equals(channelDetailBean.getChannelId())) {
                        isFindChannel = true;
                        currentChannelDetailBean = channelDetailBean;
                        if (LiveJudgeUtil.isPlayBack(currentChannelPlayBean)) {
                            if (switchChannelDetailBean != null) {
                                currentChannelDetailBean.setCurrentEpg(switchChannelDetailBean.getCurrentEpg());
                                currentChannelDetailBean.setCurrentProgramBean(switchChannelDetailBean.getCurrentProgramBean());
                                currentChannelDetailBean.setNextProgramName(switchChannelDetailBean.getNextProgramName());
                            }
                        }
                        break;
                    }
                }
            }
            if (!isFindChannel) {
                currentChannelDetailBean = switchChannelDetailBean;
            }
        } else {
            currentChannelDetailBean = switchChannelDetailBean;
        }
    }

    /**
     * Local subscriptions are also loaded when logged in.
     */
    private void requestProgramList(String channelId, long epgStartTime, long epgEndTime) {
        mPresenter.requestProgramListInfo(channelId, epgStartTime, epgEndTime);
        if (CommonSpUtil.isLogin()) {
            mPresenter.requestLocalSubScribeList(channelId);
        }
    }

    /**
     * 切换播放器内核
     *
     * @param playerType 解码类型
     */
    private void switchPlayer(int playerType) {
        // Maps the decoder setting to a core index: hard 0, soft 1, system 2; any other value
        // keeps 0.
        int sequenceIndex = 0;
        if (playerType == ChannelSettingEnum.PLAYER_HARD_DECODE.getType()) {
            sequenceIndex = 0;
        } else if (playerType == ChannelSettingEnum.PLAYER_SOFT_DECODE.getType()) {
            sequenceIndex = 1;
        } else if (playerType == ChannelSettingEnum.PLAYER_SYSTEM_DECODE.getType()) {
            sequenceIndex = 2;
        }
        HqMediaPlayerManager.getInstance().setCurrentPlayerSequenceIndex(sequenceIndex);
    }

    /**
     * 未查看过用户协议时弹出用户协议
     */
    private void flagUserAgreeDialog() {
        // Shown until the agreement preference is set.
        if (CommonSpUtil.getBoolean(CommonSpUtil.SpKey.LOOK_USER_AGREEN, false)) {
            return;
        }
        showDialogUserAgree(commonConfig);
    }

    /**
     * Each dialog shown this way is followed by the agreement check, so the agreement reappears
     * until accepted.
     */
    private void showDialog(Dialog dialog) {
        dialog.show();
        flagUserAgreeDialog();
    }

    private void removeReplayInfoView() {
        if (visitDisplayView != null) {
            rootLayout.removeView(visitDisplayView);
            visitDisplayView = null;
        }
    }

    /**
     * The badge shows only for paid channels, for users not logged in or without VIP, and only
     * without the help overlay.
     */
    private void showTrySeeDisplay() {
        if (trySeeDisplayView != null && !LiveJudgeUtil.isFree(currentChannelDetailBean.getIsPay())) {     //付费频道才显示试看的布局
            if (!CommonSpUtil.isLogin() || !LiveJudgeUtil.isVip()) {                    //未登录或未开通会员时显示试看标识
                if (userHelpView == null) {
                    trySeeDisplayView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void startTrySeeTimer() {
        // Channels that cannot be previewed are skipped; startPlay shows the help overlay for
        // them.
        if (currentChannelDetailBean != null && !LiveJudgeUtil.isPayNoCanSee(currentChannelDetailBean.getIsPay())) {

            currentTryChannelBean = LivePlayUtil.getTryChannelBean(currentChannelDetailBean.getChannelId());
            if (currentTryChannelBean != null) {
                String name = "startTrySeeTimer: " + currentTryChannelBean.getHavePlayTime() / 1000 + "秒 " + currentChannelDetailBean.getName();
            }
            // A try that already finished ends at once.
            if (currentTryChannelBean != null && currentTryChannelBean.isTryFinish()) {
                trySeeEndOperate();
                return;
            }
            if (currentChannelPlayBean != null) {
                // The badge is created once and pinned to the parent's top right.
                if (trySeeDisplayView == null) {
                    trySeeDisplayView = new TrySeeDisplayView(getBaseContext());
                    rootLayout.addView(trySeeDisplayView);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) trySeeDisplayView.getLayoutParams();
                    layoutParams.rightToRight = 0;
                    layoutParams.topToTop = 0;
                    trySeeDisplayView.setLayoutParams(layoutParams);
                }
                // New record: try time in ms from tryTimes, so 300 s gives 300000 ms.
                if (currentTryChannelBean == null) {
                    currentTryChannelBean = new TryChannelBean();
                    currentTryChannelBean.setChannelId(currentChannelPlayBean.getChannelId());
                    currentTryChannelBean.setTryTime(currentChannelPlayBean.getTryTimes() * 1000);
                    currentTryChannelBean.setTryFinish(false);
                }
                cancelSeeTimer();
                seeTimeUtil = new TrySeeTimerUtil();
                // Remaining is try time minus played time, for example 300000 - 120000 = 180000
                // ms.
                trySeeDisplayView.setLeftTime(currentTryChannelBean.getTryTime() - currentTryChannelBean.getHavePlayTime());
                // The badge shows 100 ms later.
                trySeeDisplayView.postDelayed(() -> showTrySeeDisplay(), 100);
                seeTimeUtil.startCountTryTimer(new TrySeeTimerUtil.OnTickListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick stores the played time and closes any try-over dialog.
                        long havePlayTimeMill =
                                currentTryChannelBean.getTryTime() - millisUntilFinished;
                        currentTryChannelBean.setHavePlayTime(havePlayTimeMill);
                        LivePlayUtil.putTryChannelInfo(currentTryChannelBean);
                        trySeeDisplayView.setLeftTime(millisUntilFinished);
                        closeDialogTrySeeOver();
                    }

                    @Override
                    public void onFinish() {
                        // Finish runs through the badge's post: remaining set to 0, record marked
                        // finished and stored, then try end.
                        trySeeDisplayView.post(() -> {
                            trySeeDisplayView.setLeftTime(0L);
                            currentTryChannelBean.setTryFinish(true);
                            currentTryChannelBean.setHavePlayTime(currentTryChannelBean.getTryTime());
                            LivePlayUtil.putTryChannelInfo(currentTryChannelBean);
                            trySeeEndOperate();
                        });
                    }
                }, currentTryChannelBean.getTryTime() - currentTryChannelBean.getHavePlayTime());
            }
        }
    }

    private void showSpeedLoading() {
        netSpeedLoadingView.showNetSpeedLoadView();
    }

    /**
     * 隐藏网速加载图
     */
    private void hideSpeedLoading() {
        netSpeedLoadingView.hideNetSpeedLoadingView();
    }

    private void removeUserHelpView() {
        if (userHelpView != null) {
            rootLayout.removeView(userHelpView);
            userHelpView = null;
        }
    }

    private void startPlay(CommonChannelPlayBean commonChannelPlayBean) {
        // Nothing starts in the background or while a location check is pending.
        if (commonChannelPlayBean != null && isOnResume && TextUtils.isEmpty(smallRoutineCode)) {
            // The suppression flag is used up by one play.
            if (!isNoShowChannelInfo) {
                showChannelInfo(commonChannelPlayBean);
            } else {
                isNoShowChannelInfo = false;
            }
            if (!LiveJudgeUtil.isVip()) {
                // For a user without VIP on a channel that cannot be previewed: help overlay added
                // at index 1, player stopped, current detail set to the target, nothing opened.
                if (switchChannelDetailBean != null && LiveJudgeUtil.isPayNoCanSee(switchChannelDetailBean.getIsPay())) {
                    cancelTrySeeView();
                    if (userHelpView == null) {
                        userHelpView = new LiveUserHelpView(this);
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        userHelpView.setLayoutParams(layoutParams);
                        rootLayout.addView(userHelpView, 1);
                    }
                    userHelpView.setCurrentProgramName(switchChannelDetailBean);
                    liveVideoView.stop();
                    currentChannelDetailBean = switchChannelDetailBean;
                    hideSpeedLoading();
                    return;
                }
            }
            removeUserHelpView();
            int playerType = ConfigUtil.getPlayerEncodeType();
            // Live resets the time-shift range; the play bean is shared, then opened with the
            // saved decoder.
            if (LiveJudgeUtil.isLive(commonChannelPlayBean)) {
                timeShiftControllerView.initPlayBackSecond(getMaxTimeShift());
            }
            LiveDataInstance.getInstance().setCommonChannelPlayBean(commonChannelPlayBean);
            liveVideoView.open(commonChannelPlayBean.getPlayUrl(), playerType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases capture, receiver, player, Runnables, shared live data, long connection,
        // dialogs, buses and countdown.
        LogcatHelper.getInstance().stop();
        ReceiverHelp.get().unRegisterReceiver(DalsaRiaLive.getInstance().getContext());
        liveVideoView.release();
        removeAllCallBack();
        LiveDataInstance.getInstance().clearLiveData();
        LongConnectManager.getInstance().disConnect();
        closeAllDialog();
        unRegisterRxBus();
        cancelSeeTimer();
        hideSpeedLoading();
        // The playing channel is saved with its EPG cleared, so the next start resumes it live.
        if (currentChannelDetailBean != null) {
            currentChannelDetailBean.setCurrentEpg(null);
            CommonSpUtil.putString(CommonSpUtil.SpKey.LAST_PLAY_CHANNEL_INFO, FastJsonUtil.getInstance().toJson(currentChannelDetailBean));
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        // The interceptor's error count is reset.
        SwitchBackUpInterceptor.errorRequestCount = 0;
        if (DataReportModel.getInstance().getWatchInfoCallBack() != null) {
            DataReportModel.getInstance().getWatchInfoCallBack().isActivityOnDestroy();
        }
        closeLastDisposable();
        DataReportModel.getInstance().release();
        audioManager.abandonAudioFocus(null);
        DalsaRiaLive.getInstance().clearRequestData();
        // Exit time and area are recorded.
        CommonSpUtil.putLong(CommonSpUtil.SpKey.LAST_EXIT_FULL_ACTIVITY_TIME, TimeUtil.getCurrentTimeMill());
        CommonSpUtil.putString(CommonSpUtil.SpKey.LAST_EXIT_AREA_CP, LiveAreaUtil.getAreaCp());
    }

    /**
     * 移除所有的回调
     */
    private void removeAllCallBack() {
        // All delayed Runnables are removed, so none run after destroy.
        liveVideoView.removeCallbacks(delayRequestLiveUrlRunnable);
        liveVideoView.removeCallbacks(delayShowErrorRunnable);
        liveVideoView.removeCallbacks(delayNoMusicPlayTryRunnable);
        liveVideoView.removeCallbacks(seekToRunnable);
        progressView.removeCallbacks(hideProgressViewRunnable);
        channelInfoView.removeCallbacks(hideInfoViewRunnable);
        timeShiftControllerView.removeCallbacks(hideControllerView);
        timeShiftControllerView.removeCallbacks(startPlayBackRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FullOperateParam param) {
        if (param.getCommand() == FullOperateParam.CHANNEL_SECOND_CANCEL_FAVORITE) {
            // Cancelling a favorite from the menu needs VIP; it is sent with an empty category and
            // flag "0".
            if (LiveJudgeUtil.isVip()) {
                String channelId = (String) param.getExtraData1();
                mPresenter.requestCollectChannel(false, "", channelId, "", "0");
            } else {
                ToastUtils.show(R.string.please_recharge_member);
            }
        } else if (param.getCommand() == FullOperateParam.HIDE_CHANNEL_LIST_EVENT) {
            hidePlayMenuView();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleOutLogin(SingleOutLoginEvent event) {
        // Kicked out: login data cleared, upload flag reset, and isMoreAccountLogin blocks re-sync
        // and routes recharge to login.
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, "");
        CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, "");
        EventBus.getDefault().post(new UserInfoChangeEvent(UserInfoChangeEvent.USER_OUT_LOGIN, null));
        isUploadWsIdSuccess = false;
        isMoreAccountLogin = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginChange(UserInfoChangeEvent event) {
        // Re-init and menu reload; the long connection reconnects for a new user or on logout, and
        // logout resets definition to super high.
        mPresenter.initSdk();
        requestMenuData();
        if (CommonSpUtil.isLogin()) {
            if (!LongConnectManager.getInstance().isSameUser(CommonSpUtil.getToken())) {
                LongConnectManager.getInstance().retryConnect();
            }
        } else {
            LongConnectManager.getInstance().retryConnect();
            CommonSpUtil.putString(CommonSpUtil.SpKey.OS_LOGIN_USER_ID, "");
            CommonSpUtil.putString(CommonSpUtil.SpKey.VIDEO_DEFINITION_SETTING, CommonConstant.DefinitionType.SUPER_HIGH_DEFINITION);
        }
    }

    /**
     * Runs on a background thread, so toasts are posted to the UI thread. The same feedback (per
     * type or channel plus content) is sent at most once every 300 000 ms (5 minutes); events run at
     * the same time, so one at a time looks up, checks and stamps its record.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onFeedBackEvent(FeedBackEvent feedBackEvent) {
        String feedBack = feedBackEvent.getMessage();
        // Device feedback is keyed by message type and content.
        if (feedBack.equals("device")) { //直接的用户反馈
            FeedBackTimeInfo feedBackTimeInfo = getCurrentFeedBackTimeInfo(feedBackEvent.getMessage(), feedBackEvent.getContent());
            if ((TimeUtil.getCurrentTimeMill() - feedBackTimeInfo.getRequestTimeZone()) >= 300000L) {
                feedBackTimeInfo.setContent(feedBackEvent.getContent());
                feedBackTimeInfo.setRequestTimeZone(TimeUtil.getCurrentTimeMill());
                mPresenter.requestFeedBack(feedBackEvent.getContent(), DBIdUtils.getDeviceId(getBaseContext()));
            } else {
                runOnUiThread(() -> ToastUtils.show(R.string.device_have_upload_success));
            }
            return;
        } else if (feedBack.equals("problem") && currentChannelDetailBean != null) {
            if (!TextUtils.isEmpty(feedBackEvent.getContent())) {
                // Problem feedback is keyed by playing channel id and content; empty content is
                // ignored.
                FeedBackTimeInfo feedBackTimeInfo = getCurrentFeedBackTimeInfo(currentChannelDetailBean.getChannelId(), feedBackEvent.getContent());
                if ((TimeUtil.getCurrentTimeMill() - feedBackTimeInfo.getRequestTimeZone()) >= 300000L) {
                    feedBackTimeInfo.setContent(feedBackEvent.getContent());
                    feedBackTimeInfo.setRequestTimeZone(TimeUtil.getCurrentTimeMill());
                    String packageName = PackageUtils.getAppProcessName(this);
                    String userId = "";
                    String userMac = com.dalsaria.edeviceid.DeviceMacUtil.getMac(getBaseContext());
                    String networkState = NetUtil.getNetworkState(this);
                    if (CommonSpUtil.getUserInfo() != null) {
                        userId = CommonSpUtil.getUserInfo().getUserId();
                    }
                    String channelId = "";
                    if (switchChannelDetailBean != null) {
                        channelId = switchChannelDetailBean.getChannelId();
                    }
                    mPresenter.requestFeedBackDevice(feedBackEvent.getContent(), userMac, Build.MODEL, Build.BRAND,
                            channelId, userId, networkState, mPresenter.getAreaName(), packageName);
                } else {
                    runOnUiThread(() -> ToastUtils.show(R.string.problem_has_been_feedback));
                }
            }
        } else if (feedBack.equals("crash_log")) {
            // Uploads the crash log; a later success event deletes the local log and sends its
            // path.
            reportLog();
        } else if (feedBack.equals("reportLogSuccess") && currentChannelDetailBean != null) {
            LogcatHelper.getInstance().logDelete(true);
            String packageName = PackageUtils.getAppProcessName(this);
            String userId = "";
            String userMac = com.dalsaria.edeviceid.DeviceMacUtil.getMac(getBaseContext());
            String networkState = NetUtil.getNetworkState(this);
            if (CommonSpUtil.getUserInfo() != null) {
                userId = CommonSpUtil.getUserInfo().getUserId();
            }
            String channelId = "";
            if (currentChannelDetailBean != null) {
                channelId = currentChannelDetailBean.getChannelId();
            }
            mPresenter.requestCrashLogFeedBack(userMac, Build.MODEL, Build.BRAND, channelId, userId, networkState,
                    mPresenter.getAreaName(), packageName, logPath);
        }
    }

    /**
     * 获取或创建反馈的时间记录
     */
    private FeedBackTimeInfo getCurrentFeedBackTimeInfo(String type, String content) {
        // Finds the record with the same content in the type's list, else adds a new one; the list
        // is stored back in the map.
        List<FeedBackTimeInfo> feedBackTimeInfoList = feedBackTimeMap.get(type);
        FeedBackTimeInfo feedBackTimeInfo = null;
        if (!CollectionUtil.isEmpty(feedBackTimeInfoList)) {
            for (FeedBackTimeInfo timeInfo : feedBackTimeInfoList) {
                if (!TextUtils.isEmpty(timeInfo.getContent()) && timeInfo.getContent().equals(content)) {
                    feedBackTimeInfo = timeInfo;
                    break;
                }
            }
        } else {
            feedBackTimeInfoList = new ArrayList<>();
        }
        if (feedBackTimeInfo == null) {
            feedBackTimeInfo = new FeedBackTimeInfo();
            feedBackTimeInfoList.add(feedBackTimeInfo);
        }
        feedBackTimeMap.put(type, feedBackTimeInfoList);
        return feedBackTimeInfo;
    }

    private void reportLog() {
        // No log file: permissions are requested. Empty file: toast. Otherwise upload starts and
        // capture stops; toasts run on the UI thread because this is called from the async
        // handler.
        if (LogcatHelper.getInstance().getFile() == null) {
            initPermissions();
            return;
        }
        if (!LogcatHelper.getInstance().getFile().exists() || LogcatHelper.getInstance().getFile().length() == 0) {
            runOnUiThread(() -> ToastUtils.show(R.string.no_log_data));
            return;
        }
        if (!ALiYunManager.getInstance().isUploading()) {
            runOnUiThread(() -> ToastUtils.show(R.string.log_start));
            // The path takes the form android/date/milliseconds_log.log; logPath is kept for
            // reportLogSuccess, and the task is cancelled in onDestroy.
            logPath = "android/" + CalendarUtil.getDate(TimeUtil.getCurrentTimeMill()) + "/" + TimeUtil.getCurrentTimeMill() + "_log.log";
            OSS oss = ALiYunManager.getInstance().initOSS(getApplicationContext());
            task = ALiYunManager.getInstance().reportLog(oss, "oslogs", logPath, LogcatHelper.getInstance().getFile().getAbsolutePath());
            LogcatHelper.getInstance().stop();
        } else {
            runOnUiThread(() -> ToastUtils.show(R.string.log_uploading));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSDKBackGroundEvent(SDKBackGroundEvent event) {
        // USING sets using; any other status counts as background.
        if (event.getSdkStatus().equals(CommonConstant.BootReport.USING)) {
            DataReportModel.getInstance().setSdkStatus(CommonConstant.BootReport.USING);
            DataReportUtil.getInstance().setSDKStatus(CommonConstant.BootReport.USING);
        } else {
            DataReportModel.getInstance().setSdkStatus(CommonConstant.BootReport.BACKGROUND);
            DataReportUtil.getInstance().setSDKStatus(CommonConstant.BootReport.BACKGROUND);
        }
    }

}
