/*
 * Posts a report to whatever API-report URL the EPG URI config holds when this is called, sending
 * the parameter's map form. The raw Retrofit response is returned after SchedulerUtils.ioToMain(),
 * with no result-code check.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.config.Config;
import com.obsavio.live.mvp.model.parameter.ApiReportedParameter;
import com.obsavio.live.retrofit.utils.SchedulerUtils;

import io.reactivex.Observable;

import retrofit2.Response;

public class ApiReportedModel extends BaseModel {

    public Observable<Response<Void>> apiReported(ApiReportedParameter apiReportedParameter) {
        return getRequest()
                .apiReported(Config.getEpgUriConfigManage().getApiReportUrl(), apiReportedParameter.toMap())
                .compose(SchedulerUtils.ioToMain());
    }

}
