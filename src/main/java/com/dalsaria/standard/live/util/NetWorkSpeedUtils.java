/*
 * Measures device-wide download speed on a Timer thread and posts a text such as "12.00Kb/s" to
 * the given Handler. The message uses SpeedWeakHandler.MSG_SPEED. startShowNetSpeed records a
 * baseline byte count and time, then schedules the task. Each tick computes the rate from the
 * change since the previous tick and makes the new sample the baseline. cancel, which also runs
 * after any error, drops the handler and stops both the timer and the task.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class NetWorkSpeedUtils {
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private Context context;


    private Handler mHandler;
    private Timer timer;
    private TimerTask task;

    public NetWorkSpeedUtils(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
    }

    /**
     * Gives the device-wide total in KB, or 0 when this app's UID statistics are unsupported; the
     * UID call only decides between the two.
     */
    private long getTotalRxBytes() {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }

    private void showNetSpeed() {
        try {
            long totalRxBytes = getTotalRxBytes();
            long nowTimeStamp = TimeUtil.getCurrentTimeMill();
            // Gives KB per second: 600 KB more over 500 ms is 600*1000/500 = 1200. If two samples
            // share a timestamp, the division throws and the catch below calls cancel().
            long speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换[s]

            lastTimeStamp = nowTimeStamp;
            lastTotalRxBytes = totalRxBytes;
            // A null handler means cancel() has run, so the task is stopped and nothing is posted.
            if (mHandler == null) {
                if (task != null) {
                    task.cancel();
                }
                return;
            }
            Message message = mHandler.obtainMessage();
            message.what = SpeedWeakHandler.MSG_SPEED;
            DecimalFormat df = new DecimalFormat("#.00");
            StringBuilder sb = new StringBuilder();
            String result;
            // Values below 1024 print as Kb, and values below 1024*1024 are divided by 1024 and
            // print as Mb; the next band prints as Gb. For example, 1200 gives "1.17Mb". Zero,
            // negative or larger values give "0.00Kb".
            if (speed < 1024 && speed > 0) {
                sb.append(df.format(speed));
                sb.append("Kb");
                result = sb.toString();

            } else if (speed < (1024 * 1024) && speed > 0) {
                sb.append(df.format(speed / 1024.0d));
                sb.append("Mb");
                result = sb.toString();

            } else if (speed < (1024 * 1024 * 1024) && speed > 0) {
                sb.append(df.format(speed / (1024 * 1024.0d)));
                sb.append("Gb");
                result = sb.toString();
            } else {
                result = "0.00Kb";
            }

            result = result.trim();
            if (".00Kb".equals(result)
                    || " .00Kb".equals(result)
                    || "  .00Kb".equals(result))
                result = "0.00Kb";
            result += "/s";
            message.obj = result;
            mHandler.sendMessage(message);

        } catch (Throwable e) {
            e.printStackTrace();
            cancel();
        }
    }


    public void cancel() {
        if (mHandler != null) {
            mHandler = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void startShowNetSpeed() {
        try {
            lastTotalRxBytes = getTotalRxBytes();
            lastTimeStamp = TimeUtil.getCurrentTimeMill();
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    showNetSpeed();
                }
            };
            // The first tick runs after 100 ms and then every 500 ms; setup errors are ignored.
            timer.schedule(task, 100L, 500L);
        } catch (Exception e) {
        }
    }
}
