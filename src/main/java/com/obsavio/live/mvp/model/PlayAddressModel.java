/*
 * Fetches a play address from the parameter's map form and passes it through the same EPG check as
 * the index request. A result state other than "0" becomes a ServiceException instead of a
 * PlayAddressEntity.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.mvp.model.entity.PlayAddressEntity;
import com.obsavio.live.mvp.model.parameter.PlayAddressParameter;
import com.obsavio.live.retrofit.ResponseTransformer;
import com.obsavio.live.retrofit.utils.SchedulerUtils;

import io.reactivex.Observable;

public class PlayAddressModel extends BaseModel {

    public Observable<PlayAddressEntity> getPlayAddress(PlayAddressParameter playAddressParameter) {
        return getRequest()
                .getPlayAddress(playAddressParameter.toMap())
                .compose(SchedulerUtils.ioToMain())
                .compose(ResponseTransformer.epgHandleResult());
    }

}
