/*
 * Holds one NetWorkStateReceiver per process and attaches it to, or detaches it from, a Context
 * the caller passes in; Holder builds the shared instance lazily on the first get().
 */
package com.dalsaria.standard.live.broadcast;

import android.content.Context;

public class ReceiverHelp {

    private NetWorkStateReceiver mNetWorkStateReceiver = new NetWorkStateReceiver();

    private static class Holder {
        private static ReceiverHelp instance = new ReceiverHelp();
    }

    public static synchronized ReceiverHelp get() {
        return Holder.instance;
    }

    //注册网络变换的监听
    public void registerReceiver(Context context) {
        context.registerReceiver(mNetWorkStateReceiver, mNetWorkStateReceiver.getFilter());
    }

    public void unRegisterReceiver(Context context) {
        try {
            if (mNetWorkStateReceiver != null) {
                // Android throws when this receiver is not registered on that Context, and the
                // catch only prints that failure.
                context.unregisterReceiver(mNetWorkStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
