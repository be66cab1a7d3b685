/*
 * Posts a player report to the player-report URL that the EPG URI config holds when this is
 * called. It returns the bare Retrofit response after SchedulerUtils.ioToMain(), with no status
 * check.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.config.Config;
import com.obsavio.live.mvp.model.parameter.PlayerReportedParameter;
import com.obsavio.live.retrofit.utils.SchedulerUtils;

import io.reactivex.Observable;

import retrofit2.Response;

public class PlayerReportedModel extends BaseModel {

    public Observable<Response<Void>> playerReported(PlayerReportedParameter playerReportedParameter) {
        return getRequest()
                .playerReported(Config.getEpgUriConfigManage().getPlayerReportUrl(), playerReportedParameter.toMap())
                .compose(SchedulerUtils.ioToMain());
    }

}
