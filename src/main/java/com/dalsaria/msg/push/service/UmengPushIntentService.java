/*
 * Handles push messages from the Umeng message service by parsing the intent's "body" extra as
 * JSON into a UMessage, reporting a click for it and logging the raw text. Any failure is logged
 * with UmLog instead of being thrown.
 */
package com.dalsaria.msg.push.service;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.msg.push.util.PushLogger;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class UmengPushIntentService extends UmengMessageService {

    private static final String TAG = UmengPushIntentService.class.getName();

    /**
     * 接收消息并上报点击统计
     */
    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            // An absent or malformed body throws here and goes to the catch, so no click is
            // tracked for it.
            UMessage msg = new UMessage(new JSONObject(message));
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            PushLogger.log(getClass().getSimpleName(), "umeng receive message " + message);
        } catch (Exception e) {
            UmLog.e(TAG, e.getMessage());
        }
    }

}
