/*
 * Turns boot, collection and watch events into upload beans and posts them to the report endpoint,
 * bound to an activity's lifecycle so requests end with that activity. Each record* call creates a
 * new DataReportEncryption, fills one record, sets the model string as the topic and passes the
 * bean to dataReport, which sends the encoded message JSON and the topic as form parameters. The
 * boot path builds and sends on the caller's thread; collection and watch build on an IO thread
 * and report from the main thread. Server responses and errors are received and not acted on.
 */
package com.dalsaria.standard.live.report;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.bean.DataReportTotalBean;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Lazily created singleton with no per-report state apart from the debug flag.
 */
public class DataReportUploader {


    private static DataReportUploader dataReportUpLoader;


    /**
     * Read once, when the singleton is first created; later changes come only through
     * setDebugMode.
     */
    private boolean debugMode = DalsaRiaLive.getInstance().isDebug();

    public static DataReportUploader getInstance() {
        if (dataReportUpLoader == null) {
            synchronized (DataReportUploader.class) {
                if (dataReportUpLoader == null) {
                    dataReportUpLoader = new DataReportUploader();
                }
            }
        }
        return dataReportUpLoader;
    }

    /**
     * Always returns a new instance, so each report gathers device details afresh.
     */
    public DataReportEncryption buildEncryptionBean() {
        return new DataReportEncryption();
    }


    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * The context must be an RxAppCompatActivity or the cast throws; the bean is built
     * synchronously on the calling thread before subscribing.
     */
    public void recordBoot(final Context context, String devbootId, String function, final String model, String initIspause) {


        // The activity supplies bindToLifecycle for the build step and for the upload request.
        final RxAppCompatActivity activity = (RxAppCompatActivity) context;
        Observable.just(buildEncryptionBean().setBootDetail(devbootId, function, model, initIspause))
                .compose(activity.bindToLifecycle())//绑定到当前生命周期
                .subscribe(bean -> setTopicAndReport(model, activity, bean)); //上传数据

    }


    public void recordCollection(final Context context, String type, String collectTime, String function, final String model, String cid,
                                 String cidName, String aid, String aidName, String videoId, String videoName) {


        final RxAppCompatActivity activity = (RxAppCompatActivity) context;

        // Observable.just runs the DataReportEncryption constructor here on the calling thread,
        // and only the map step moves to the IO scheduler.
        Observable.just(buildEncryptionBean())
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())//绑定到当前生命周期
                .map(dataReportEncryption -> {
                    return buildCollectBean(type, collectTime, function, model, cid, cidName, aid, aidName, videoId, videoName, dataReportEncryption);
                })//转换数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<DataReportTotalBean>() {
                    @Override
                    protected void onResult(DataReportTotalBean dataReportTotalBean) {
                        // The model argument doubles as the report topic; an empty model makes
                        // dataReport skip the upload.
                        dataReportTotalBean.setTopic(model);
                        dataReport(dataReportTotalBean, activity);
                    }

                    @Override
                    protected void onError(RxCompatException e) {

                    }

                });
    }


    /**
     * Takes the activity directly; both the insert time and the play-add time are read from the
     * clock when the bean is built.
     */
    public void recordWatchInfo(final RxAppCompatActivity activity, String function, String model, String playId, String cid, String cidName, String aid, String aidName,
                                String videoId, String videoName, String videoType, String videoDuration) {

        Observable.just(buildEncryptionBean())
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())//绑定到当前生命周期
                .map(dataReportEncryption -> {
                    return buildWatchBean(function, model, playId, cid, cidName, aid, aidName, videoId, videoName, videoType, videoDuration, dataReportEncryption);
                })//转换数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnResultObserver<DataReportTotalBean>() {
                    @Override
                    protected void onResult(DataReportTotalBean dataReportTotalBean) {
                        dataReportTotalBean.setTopic(model);
                        dataReport(dataReportTotalBean, activity);
                    }

                    @Override
                    protected void onError(RxCompatException e) {

                    }

                });

    }

    /**
     * The first and last time arguments are read from the clock one after the other, so they match
     * or differ by a few milliseconds.
     */
    private DataReportTotalBean buildWatchBean(String function, String model, String playId, String cid, String cidName, String aid, String aidName, String videoId, String videoName, String videoType, String videoDuration, DataReportEncryption dataReportEncryption) throws Exception {
        return buildEncryptionBean().setWatchDetail(Long.toString(TimeUtil.getCurrentTimeMill()), function, model, playId, cid, cidName, aid, aidName,
                videoId, videoName, videoType, videoDuration, Long.toString(TimeUtil.getCurrentTimeMill()));
    }

    private DataReportTotalBean buildCollectBean(String type, String collectTime, String function, String model, String cid, String cidName, String aid, String aidName,
                                                 String videoId, String videoName, DataReportEncryption dataReportEncryption) throws Exception {
        return buildEncryptionBean().setCollectDetail(type, collectTime, function, model, cid, cidName, aid, aidName, videoId, videoName);
    }

    /**
     * Boot counterpart of the onResult bodies: sets the topic and then uploads.
     */
    private void setTopicAndReport(String model, RxAppCompatActivity activity, DataReportTotalBean bean) throws Exception {
        bean.setTopic(model);
        dataReport(bean, activity);
    }

    /**
     * Posts one report; nothing is sent when the message is null or the topic is empty.
     */
    private void dataReport(DataReportTotalBean bean, RxAppCompatActivity activity) {
        HashMap<String, String> params = new HashMap<>();

        if (bean.getMessage() == null || TextUtils.isEmpty(bean.getTopic())) {
            return;
        }
        // The message bean is serialised as JSON here, so the three-times URL-encoded list travels
        // inside the message JSON.
        params.put("message", FastJsonUtil.getInstance().toJson(bean.getMessage()));
        params.put("topic", bean.getTopic());

        // The request is bound to the activity's lifecycle, so it is disposed when the activity
        // ends.
        HttpRequest.getInstance()
                .getApiService(HttpService.class)
                .OSDataReport(CommonConstant.BaseConstant.DATA_REPORT_TO_OS, params)
                .compose(activity.bindToLifecycle())
                .subscribe(new HttpOnResultObserver<BaseHttpResponse>() {
                    @Override
                    protected void onResult(BaseHttpResponse httpResponse) {

                    }

                    @Override
                    protected void onError(RxCompatException e) {

                    }
                });
    }

    /**
     * Overrides the value read from DalsaRiaLive when the singleton was created.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
