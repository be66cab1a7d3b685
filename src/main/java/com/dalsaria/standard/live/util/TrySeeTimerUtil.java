/*
 * Wraps an Android CountDownTimer that forwards one-second ticks and completion to a listener
 * supplied by the caller. cancel stops only the timer started most recently.
 */
package com.dalsaria.standard.live.util;

import android.os.CountDownTimer;

public class TrySeeTimerUtil {
    private static final String TAG = TrySeeTimerUtil.class.getSimpleName();
    private CountDownTimer trySeeTimer;

    public void cancel(){
        if(trySeeTimer != null){
            trySeeTimer.cancel();
        }
    }

    public void startCountTryTimer(OnTickListener onTickListener,long interval){
        // interval is the total duration in ms, not the tick period, and each tick reports the
        // remaining ms.
        trySeeTimer = new CountDownTimer(interval, 1000) {
            @Override
            public void onTick(long l) {
                onTickListener.onTick(l);
            }

            @Override
            public void onFinish() {
                onTickListener.onFinish();
            }
        }.start();
    }

    public interface OnTickListener{
        void onTick(long ms);
        void onFinish();
    }
}
