/*
 * Fetches the EPG index using the parameter's map form. The result then goes through the EPG
 * result check, so subscribers receive the entity only when its result state is "0" and otherwise
 * get a ServiceException.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;
import com.obsavio.live.mvp.model.parameter.BaseEpgParameter;
import com.obsavio.live.retrofit.ResponseTransformer;
import com.obsavio.live.retrofit.utils.SchedulerUtils;

import io.reactivex.Observable;

public class EPGIndexModel extends BaseModel {

    public Observable<EPGIndexEntity> getEPGIndex(BaseEpgParameter baseEpgParameter) {
        return getRequest()
                .getEPGIndex(baseEpgParameter.toMap())
                .compose(SchedulerUtils.ioToMain())
                .compose(ResponseTransformer.epgHandleResult());
    }

}
