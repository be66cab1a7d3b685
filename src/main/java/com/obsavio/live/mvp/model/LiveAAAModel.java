/*
 * Calls getLiveAuth with the AAAParameter flattened by ParamsUtils.convert. aaaHandleResult then
 * unwraps the response, so subscribers get its msg payload only when err is 0 and status is
 * "0000", and otherwise a ServiceException.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.lib_common.utils.ParamsUtils;
import com.obsavio.live.mvp.model.entity.LiveAAAEntity;
import com.obsavio.live.mvp.model.parameter.AAAParameter;
import com.obsavio.live.retrofit.ResponseTransformer;
import com.obsavio.live.retrofit.utils.SchedulerUtils;

import io.reactivex.Observable;

public class LiveAAAModel extends BaseModel {

    public Observable<LiveAAAEntity> getLiveAuth(AAAParameter aaaParameter) {
        return getRequest()
                .getLiveAuth(ParamsUtils.convert(aaaParameter))
                .compose(SchedulerUtils.ioToMain())
                .compose(ResponseTransformer.aaaHandleResult());
    }

}
