/*
 * Resolves the identifier sent with live-data requests: the stored user's id when CommonSpUtil has
 * user info, otherwise the device MAC address from DeviceInfoUtil.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;

import com.dalsaria.edeviceid.DeviceInfoUtil;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.livemanager.request.BaseRequest;

public class SendGetLiveDataUtil {
    /**
     * Applies the same id choice as getUserId to a fresh BaseRequest, so each call builds a new
     * request object.
     */
    public static BaseRequest getBaseRequest(Context context){
        String userId;
        UserInfoBean userInfoBean = CommonSpUtil.getUserInfo();
        if(userInfoBean != null)
            userId = userInfoBean.getUserId();
        else
            userId = DeviceInfoUtil.getMac(context);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUserId(userId);
        return baseRequest;
    }


    public static String getUserId(Context context){
        String userId;
        UserInfoBean userInfoBean = CommonSpUtil.getUserInfo();
        if(userInfoBean != null)
            userId = userInfoBean.getUserId();
        else
            userId = DeviceInfoUtil.getMac(context);
        return userId;
    }
}
