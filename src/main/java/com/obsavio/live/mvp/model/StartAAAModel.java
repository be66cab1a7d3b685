/*
 * Calls getAppAuth with the AAAParameter converted by ParamsUtils.convert and unwraps the result
 * through aaaHandleResult. Subscribers get msg only when err is 0 and status is "0000", and
 * otherwise a ServiceException.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.lib_common.utils.ParamsUtils;
import com.obsavio.live.mvp.model.entity.StartAAAEntity;
import com.obsavio.live.mvp.model.parameter.AAAParameter;
import com.obsavio.live.retrofit.ResponseTransformer;
import com.obsavio.live.retrofit.utils.SchedulerUtils;

import io.reactivex.Observable;

public class StartAAAModel extends BaseModel {

    public Observable<StartAAAEntity> getAppAuth(AAAParameter aaaParameter) {
        return getRequest()
                .getAppAuth(ParamsUtils.convert(aaaParameter))
                .compose(SchedulerUtils.ioToMain())
                .compose(ResponseTransformer.aaaHandleResult());
    }

}
