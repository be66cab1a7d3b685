/*
 * Shows short toasts through the DalsaRiaLive context, with a throttled variant that drops calls
 * arriving within two seconds of the last toast it showed.
 */
package com.dalsaria.standard.live.util;

import android.widget.Toast;

import com.dalsaria.standard.live.DalsaRiaLive;

/**
 * Toast提示
 */
public class ToastUtils {

    public static void show(int resId) {
        Toast.makeText(DalsaRiaLive.getInstance().getContext(),resId,Toast.LENGTH_SHORT).show();
    }
    private static long lastShowToastTime = 0;
    public static void showInterval(int resId) {

        long currentTime = TimeUtil.getCurrentTimeMill();
        long betweenTime = currentTime - lastShowToastTime;
        // lastShowToastTime starts at 0, so the first call always shows. For example, after a
        // toast at t, a call at t+1500 is dropped and a call at t+2000 shows.
        if(betweenTime >= 2000){
            show(resId);
            lastShowToastTime = TimeUtil.getCurrentTimeMill();
        }
    }

    public static void show(String str) {
        Toast.makeText(DalsaRiaLive.getInstance().getContext(),str,Toast.LENGTH_SHORT).show();
    }
}
