/*
 * Process-wide entry point for a live-video module: the host calls an init overload once, then
 * startLiveActivity to open FullPlayVideoActivity. init stores the credentials, sets up
 * preferences, the HTTP client, schedulers, a Room database and player options, then sends
 * background requests for the base config and the live-enable flag. startLiveActivity first
 * consults a region-check result cached in preferences and otherwise asks the server. The activity
 * is started only when the region check passes, a base config is loaded and the enable flag is not
 * "0". Outcomes go to an OnLaunchLiveListener with numeric failure codes.
 */
package com.dalsaria.standard.live;

import android.app.Activity;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.edeviceid.DeviceUtil;
import com.dalsaria.standard.live.activity.fullplay.FullPlayVideoActivity;
import com.dalsaria.standard.live.bean.HuNanLocalBean;
import com.dalsaria.standard.live.bean.IpShiftBean;
import com.dalsaria.standard.live.bean.LiveSdkEnableBean;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.AppDatabase;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.livemanager.area.hunan.util.DateFormatUtil;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.player.HqMediaPlayerManager;
import com.dalsaria.standard.live.player.constant.HqPlayerType;
import com.dalsaria.standard.live.player.constant.HqRenderType;
import com.dalsaria.standard.live.player.options.HqPlayerOption;
import com.dalsaria.standard.live.report.DataReportModel;
import com.dalsaria.standard.live.report.callback.BootCallBack;
import com.dalsaria.standard.live.report.callback.CollectCallBack;
import com.dalsaria.standard.live.report.callback.WatchInfoCallBack;
import com.dalsaria.standard.live.support.scheduler.ProviderSchedulers;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.RxThreadUtils;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.TimeUtilRequest;
import com.dalsaria.standard.live.util.live.LiveAreaUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DalsaRiaLive {

    private static final String TAG = DalsaRiaLive.class.getSimpleName();

    private static DalsaRiaLive dalsaRiaLive;

    private String appKey;

    private String appSecret;

    /**
     * Enable flag from the server. When it is null or empty it has not been fetched, and
     * openFullActivity fetches it first. "0" means launching is refused, and any other value
     * allows it.
     */
    private String liveEnableSdk;

    private Activity targetActivity;

    /**
     * True once a base config exists, either cached in preferences at init or stored by a
     * successful requestBaseConfig. It decides whether a launch must fetch the config before
     * opening.
     */
    private boolean isRequestConfigSuccess;

    private String extraParam;

    private AppDatabase appDatabase;

    private Context mContext;
//是否开启调试
    private boolean isDebug = true;

    /**
     * Optional channel and category ids passed to FullPlayVideoActivity as extras. They are kept
     * until release clears them.
     */
    private String channelId;

    private String cateId;

    /**
     * Listener of the latest launch. openFullActivity and the requestBaseConfig and
     * requestLiveSdkEnable callbacks read this field when they run, so release or a later launch
     * changes where their results go.
     */
    private OnLaunchLiveListener launchLiveListener;
//获取直播实例
    public static DalsaRiaLive getInstance() {
        // Lazily created with double-checked locking on the class.
        if (dalsaRiaLive == null) {
            synchronized (DalsaRiaLive.class) {
                if (dalsaRiaLive == null) {
                    dalsaRiaLive = new DalsaRiaLive();
                }
            }
        }
        return dalsaRiaLive;
    }
//初始化参数
    public void init(Context context, String key, String secret, String extraParam, boolean isDebug) {
        // Each init overload sets its own extra field and then delegates down to the
        // three-argument init. This way isDebug is already set when initOkHttp reads it.
        this.isDebug = isDebug;
        init(context, key, secret, extraParam);
    }

    public void init(Context context, String key, String secret, boolean isDebug) {
        this.isDebug = isDebug;
        init(context, key, secret);
    }
    public void init(Context context, String key, String secret, String extraParam) {
        this.extraParam = extraParam;
        init(context, key, secret);
    }

    /**
     * The setup steps run before prepareRequest, so the HTTP client built by initOkHttp is in
     * place when the startup requests are sent.
     */
    public void init(Context context, String key, String secret) {
        this.mContext = context;
        appKey = key;
        appSecret = secret;
        CommonSpUtil.init(context);
        initOkHttp();
        initSchedulers();
        initDB();
        initPlayer();
//        如果已经存在缓存配置
        isRequestConfigSuccess = CommonSpUtil.getConfigBean() != null;
//准备
        prepareRequest();
    }

    /**
     * Builds the Room database "dalsaria_live_data". Main-thread queries are allowed. Because no
     * migrations are supplied, a schema version change drops and recreates the tables.
     */
    private void initDB() {
//创建数据库
        appDatabase = Room.databaseBuilder(mContext, AppDatabase.class, "dalsaria_live_data")
                .addMigrations()
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration().build();
    }

    /**
     * Player options go to the shared HqMediaPlayerManager. The sequence is hardware IJK, then
     * software IJK, then the system player, rendering to a SurfaceView with a loop count of 100
     * and no player info shown.
     */
    private void initPlayer() {
//初始化播放器
        HqPlayerOption hqPlayerOption = new HqPlayerOption.HqPlayerConfigBuilder().setPlayerSequence(HqPlayerType.IJK_PLAYER_HARD, HqPlayerType.IJK_PLAYER_SOFT, HqPlayerType.SYSTEM_PLAYER)
                .setRenderType(HqRenderType.SURFACE_VIEW)
                .setLoopCount(100)
                .setShowPlayerInfo(false)
                .build();
        HqMediaPlayerManager.getInstance().setHqPlayerOption(hqPlayerOption);
    }

    private void initSchedulers() {
//初始化调度器
        ProviderSchedulers.initialize();
    }

    /**
     * prepare请求
     */
    private void prepareRequest() {
//初始化请求时间
        TimeUtilRequest.initTime();
        //在请求一次 更新配置  不显示活动
        if (isRequestConfigSuccess) {
//请求基础配置
            requestBaseConfig(false);
        }
//        必须请求live enable
        requestLiveSdkEnable(false);
    }

    /**
     * 根据缓存的区域校验结果处理启动，已处理时返回true
     */
    private boolean flagIpShift(final OnLaunchLiveListener launchLiveListener) {
        // A missing key or secret fails with 4002 and counts as handled, so no region request is
        // made.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            if (launchLiveListener != null) {
                launchLiveListener.onOpenLiveFail(4002, "appkey未配置");
            }
            return true;
        }

        // The cached value is an IpShiftBean serialized to JSON, written by startLiveActivity
        // after each answered region check. Empty means nothing is cached.
        String jsonData = CommonSpUtil.getString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, "");
        if (!TextUtils.isEmpty(jsonData)) {
            IpShiftBean ipShiftBean = FastJsonUtil.getInstance().fromJson(jsonData, IpShiftBean.class);
            // When ipShiftTime is non-zero, the launch fails with 4001 while fewer than
            // getIpShiftOutOfDate() seconds have passed since then. For example, with a 60 s
            // limit, a time 30 s ago fails, while 90 s ago falls through to a fresh check.
            if (ipShiftBean != null && ipShiftBean.getIpShiftTime() != 0) {
                long second = (TimeUtil.getCurrentTimeMill() - ipShiftBean.getIpShiftTime()) / 1000;
                if (second < ConfigUtil.getIpShiftOutOfDate()) {
                    if (launchLiveListener != null) {
                        launchLiveListener.onOpenLiveFail(4001, "不在指定区域");
                    }
                    return true;
                }
            } else if (ipShiftBean != null) {
                long second = (TimeUtil.getCurrentTimeMill() - ipShiftBean.getRequestTime()) / 1000;
                if (ipShiftBean != null && ipShiftBean.getLocalBean() != null
                        && ipShiftBean.getLocalBean().getIsTrue() == 1 && second <= ConfigUtil.getIpShiftLostTimeSecond()) {
                    if (isRequestConfigSuccess) {
                        openFullActivity();
                    } else {
                        requestBaseConfig(true);
                    }
                    return true;
                }
            }
        }
        return false;
    }


    private void openFullActivity() {
        // With no flag yet, this fetches it with isOpenLiveActivity true, and that callback
        // re-enters this method. If the response carries no flag, nothing is reported.
        if (TextUtils.isEmpty(liveEnableSdk)) {
            requestLiveSdkEnable(true);
            return;
        }
        if ("0".equals(liveEnableSdk)) {
            if (launchLiveListener != null) {
                launchLiveListener.onOpenLiveFail(4003, "直播sdk尚未开放");
            }
        } else {
            // After release targetActivity is null, so nothing is started and no callback fires.
            if (targetActivity != null) {
                Intent intent = new Intent(targetActivity, FullPlayVideoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // cateId is added only together with a non-empty channelId.
                if (!TextUtils.isEmpty(channelId)) {
//                    添加数据
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("cateId", cateId);
                }
//                开启activity
                targetActivity.startActivity(intent);
                // Success is reported as soon as startActivity returns.
                if (launchLiveListener != null) {
                    launchLiveListener.onOpenLiveSuccess();
                }
            }
        }
    }


    /**
     * 获取配置
     * 集成页面获取配置
     * @param isOpenLiveActivity
     */
    public void requestBaseConfig(final boolean isOpenLiveActivity) {
        // The request carries today's date, formatted by DateFormatUtil, and results are delivered
        // on the main thread through observableToMain.
        HttpRequest.getInstance()
                .getApiService(HttpService.class)
                .getChannelBaseConfig(DateFormatUtil.getYearMonthDay(TimeUtil.getCurrentTimeMill())).compose(RxThreadUtils.observableToMain())
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<CommonConfigBean>>() {
                    @Override
                    protected void onResult(BaseHttpResponse<CommonConfigBean> value) {
                        // A response without data leaves the flag and the cache untouched, and
                        // during a launch nothing is reported.
                        if (value != null && value.getData() != null) {
                            isRequestConfigSuccess = true;
                            //返回的秒钟转化成毫秒
                            value.getData().setTimesTamp(value.getTimeStamp() * 1000L);
                            CommonSpUtil.putString(CommonSpUtil.SpKey.BASE_CONFIG_DATA, FastJsonUtil.getInstance().toJson(value.getData()));
                            if (isOpenLiveActivity) {
                                openFullActivity();
                            }
                        }
                    }

                    @Override
                    protected void onError(RxCompatException e) {
                        // Errors reach the listener only during a launch, and background refreshes
                        // fail silently.
                        if (isOpenLiveActivity) {
                            if (launchLiveListener != null && e != null) {
                                launchLiveListener.onOpenLiveFail(e.getCode(), e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 获取是否开启直播
     * @param isOpenLiveActivity
     */
    public void requestLiveSdkEnable(final boolean isOpenLiveActivity) {
        HttpRequest.getInstance()
                .getApiService(HttpService.class)
                .getLiveSdkEnable().compose(RxThreadUtils.observableToMain())
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<LiveSdkEnableBean>>() {
                    @Override
                    protected void onResult(BaseHttpResponse<LiveSdkEnableBean> value) {
                        // An empty enable value is ignored, so the field stays unset and a waiting
                        // launch gets no callback.
                        if (value != null && value.getData() != null && !TextUtils.isEmpty(value.getData().getEnable())) {
                            liveEnableSdk = value.getData().getEnable();
                            if (isOpenLiveActivity) {
                                openFullActivity();
                            }
                        }

                    }

                    @Override
                    protected void onError(RxCompatException ex) {
                        // During a launch, errors are reported as 4004 whatever the exception's
                        // own code, unlike requestBaseConfig, which passes e.getCode().
                        if (isOpenLiveActivity) {
                            if (launchLiveListener != null && ex != null) {
                                launchLiveListener.onOpenLiveFail(4004, ex.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 设置区域参数
     * @param areaCp 区域
     */
    public void setAreaCp(int areaCp) {
//        设置地区
        LiveAreaUtil.setAreaCp(String.valueOf(areaCp));
    }


    /**
     * 启动直播模块
     * @param targetActivity      宿主Activity
     * @param launchLiveListener  启动结果回调
     */
    public void startLiveActivity(final Activity targetActivity,final OnLaunchLiveListener launchLiveListener) {
        // Listener and activity are stored first because openFullActivity and the request
        // callbacks read them from the fields.
        try {
            this.launchLiveListener = launchLiveListener;
            this.targetActivity = targetActivity;
            //初始化请求时间
            TimeUtilRequest.initTime();
            // Returns when missing credentials or a fresh cached region result have already
            // decided the launch.
            if (flagIpShift(launchLiveListener))
                return;
            // Region check keyed by the device MAC address, with results observed on the Android
            // main thread. Inside the observer, launchLiveListener is the final parameter, not the
            // field.
            HttpRequest.getInstance().getApiService(HttpService.class)
                    .getIsHuNanLocal(DeviceUtil.getMac(targetActivity))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpOnResultObserver<BaseHttpResponse<HuNanLocalBean>>() {
                                   @Override
                                   protected void onResult(BaseHttpResponse<HuNanLocalBean> value) {
                                       // Only code 0 with data counts as an answer. isTrue == 1
                                       // continues to open, loading the config first if none
                                       // exists, and any other value fails with 4001.
                                       if (value != null && value.getData() != null && value.getCode() == 0) {
                                           if (value.getData().getIsTrue() == 1) {
                                               if (isRequestConfigSuccess) {
                                                   openFullActivity();
                                               } else {
                                                   requestBaseConfig(true);
                                               }
                                           } else {

                                               if (launchLiveListener != null) {
                                                   launchLiveListener.onOpenLiveFail(4001, "不在指定区域");
                                               }
                                           }
                                           // Every answered check, positive or negative, is cached
                                           // with the current time so flagIpShift can reuse it on
                                           // the next launch.
                                           IpShiftBean ipShiftBean = new IpShiftBean(TimeUtil.getCurrentTimeMill(), value.getData());
                                           CommonSpUtil.putString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, FastJsonUtil.getInstance().toJson(ipShiftBean));
                                       } else {
                                           // A non-zero code or missing data passes the server's
                                           // own code and message to the listener.
                                           if (launchLiveListener != null) {
                                               launchLiveListener.onOpenLiveFail(value.getCode(), value.getMsg());
                                           }
                                       }
                                   }

                                   @Override
                                   protected void onError(RxCompatException ex) {
                                       if (launchLiveListener != null && ex != null) {
                                           launchLiveListener.onOpenLiveFail(ex.getCode(), ex.getMessage());
                                       }
                                   }
                               }
                    );
        } catch (Exception e) {

            // Any exception thrown while setting up the request is reported as 4004.
            e.printStackTrace();
            if (launchLiveListener != null) {
                launchLiveListener.onOpenLiveFail(4004, e.getMessage());
            }

        }
    }

    /**
     * 启动直播模块
     * @param targetActivity 宿主Activity
     * @param channelId      频道ID
     * @param cateId         分类ID
     * @param launchLiveListener 启动结果回调
     */
    public void startLiveActivity(final Activity targetActivity,final OnLaunchLiveListener launchLiveListener, String channelId, String cateId) {
//            包含频道信息
        this.channelId = channelId;
        // The ids stay in the fields after this launch until release, so a later two-argument call
        // still sends them.
        this.cateId = cateId;
//        启动直播activity
        startLiveActivity(targetActivity, launchLiveListener);

    }

    /**
     * 获取用户id
     *
     * @return userId
     */
    public String getUserId() {
        // Returns an empty string when no user info is cached.
        return CommonSpUtil.getUserInfo() != null ? CommonSpUtil.getUserInfo().getUserId() : "";
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    /**
     * app数据上报   该方法的调用不影响直播模块的启动
     */

    public DalsaRiaLive reportWatchProgramInfo(WatchInfoCallBack watchInfoCallBack) {
        // Each report method registers its callback with DataReportModel and returns the
        // singleton, so registrations can be chained.
        DataReportModel.getInstance().addWatchInfoCallBack(watchInfoCallBack);
        return dalsaRiaLive;
    }

    /**
     *启动上报
     */
    public DalsaRiaLive reportBoot(BootCallBack bootCallBack) {
        DataReportModel.getInstance().addBootCallBack(bootCallBack);
        return dalsaRiaLive;
    }

    /**
     * 收藏程序
     */
    public DalsaRiaLive reportCollectProgram(CollectCallBack collectCallBack) {
        DataReportModel.getInstance().addCollectProgramCallBack(collectCallBack);
        return dalsaRiaLive;
    }

    public void release() {
        // Only launch-specific state is cleared; the enable flag and isRequestConfigSuccess are
        // kept. Pending callbacks that read these fields then find no listener or activity.
        launchLiveListener = null;
        channelId = null;
        cateId = null;
        targetActivity = null;
    }

    public void clearRequestData(){
        // Emptying the flag makes the next openFullActivity fetch it again before launching.
        liveEnableSdk = "";
    }

    public void initOkHttp() {
        // Base URL, debug mode, client and Retrofit are set in this order on the shared
        // HttpRequest, with debug taken from isDebug at call time.
        HttpRequest.getInstance()
                .setBaseUrl(CommonConstant.BaseConstant.BASE_URL)
                .setDebug(isDebug())
                .setOkHttpClient(HttpRequest.getInstance().createDefaultClient())
                .setRetrofit(HttpRequest.getInstance().createRetrofit());
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public Context getContext() {
        return mContext;
    }

    public OnLaunchLiveListener getLaunchLiveListener() {
        return launchLiveListener;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    /**
     * 缓存的配置不是当天的则重新请求
     *
     */
    public void tryRequestBaseConfig() {
        // Only an existing cached config is refreshed: one stamped on an earlier day triggers a
        // background request, one from today does nothing. With no cache, nothing is requested
        // here.
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        if (configBean != null) {
            if (!CalendarUtil.isSameDay(configBean.getTimesTamp(), TimeUtil.getCurrentTimeMill())) {
                requestBaseConfig(false);
            }
        }
    }


}
