// Stand-in: replacement for Umeng's com.umeng.message.common.UmLog, which the push 6.0.1 aar on Maven Central
// lacks. Only the member UmengPushIntentService calls; it writes to android.util.Log.
package com.umeng.message.common;

import android.util.Log;

public class UmLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
