/*
 * Syncs a server timestamp into TimeUtil. initTime fetches it at once and again a single time ten
 * minutes later on a Timer thread. Each success stores the local clock reading alongside the
 * server time so the two describe the same moment. The static timer is shared, so only the latest
 * scheduled refresh stays pending.
 */
package com.dalsaria.standard.live.util;

import com.dalsaria.standard.live.bean.TimeStampBean;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;

import java.util.Timer;
import java.util.TimerTask;

public class TimeUtilRequest {
    private static final String TAG = TimeUtilRequest.class.getSimpleName();
    private static Timer timer;

    public static void cancel(){
        if(timer != null){
            timer.cancel();
        }
    }

    public static void initTime(){
        requestTimeStamp();
        // Cancelling before replacing keeps at most one delayed refresh pending when initTime is
        // called repeatedly. The schedule is one-shot, not repeating.
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestTimeStamp();
            }
        },600000);//10分钟后再刷新一次时间
    }

    private static void requestTimeStamp(){
        HttpRequest.getInstance().getApiService(HttpService.class).getTimeStamp().subscribe(new HttpOnResultObserver<BaseHttpResponse<TimeStampBean>>() {
            @Override
            protected void onResult(BaseHttpResponse<TimeStampBean> response) {
                if(response != null && response.getData() != null){
                    // Local time is recorded in the same callback as the server value. The server
                    // timestamp is in seconds, and multiplying by 1000L converts it to
                    // milliseconds in long arithmetic.
                    TimeUtil.initFirstSystemTimeMill = System.currentTimeMillis();
                    TimeUtil.serverTimeMill = response.getData().getTimeStamp() * 1000L;
                }
            }

            // Errors are ignored, so the previously stored pair stays in effect.
            @Override
            protected void onError(RxCompatException e) {

            }
        });
    }
}
