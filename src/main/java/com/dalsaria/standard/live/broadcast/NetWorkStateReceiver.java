/*
 * Turns each connectivity broadcast into a NetWorkStateEvent on the default EventBus, so
 * subscribers learn of connects and disconnects without registering for broadcasts themselves. The
 * caller must register this receiver with the filter from getFilter.
 */
package com.dalsaria.standard.live.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化的监听：连接状态变化时通过 EventBus 发送 NetWorkStateEvent
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    /**
     * Builds a new filter on each call; register and unregister the same receiver instance.
     */
    public IntentFilter getFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as disconnected.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        EventBus.getDefault().post(new NetWorkStateEvent(info != null && info.isConnected()));
    }

    /**
     * 网络连接状态
     */
    public static class NetWorkStateEvent {

        private final boolean connect;

        public NetWorkStateEvent(boolean connect) {
            this.connect = connect;
        }

        public boolean isConnect() {
            return connect;
        }
    }
}
