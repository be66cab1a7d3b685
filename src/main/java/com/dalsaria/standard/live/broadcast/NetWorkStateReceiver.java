package com.dalsaria.standard.live.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens for connectivity changes (registered through ReceiverHelp) and tells the listeners
 * whether a network is connected.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    private static final List<OnNetWorkStateListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnNetWorkStateListener {
        void onNetWorkStateChange(boolean isConnect);
    }

    public static void addOnNetWorkStateListener(OnNetWorkStateListener listener) {
        listeners.add(listener);
    }

    public static void removeOnNetWorkStateListener(OnNetWorkStateListener listener) {
        listeners.remove(listener);
    }

    public IntentFilter getFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean isConnect = info != null && info.isConnected();
        for (OnNetWorkStateListener listener : listeners) {
            listener.onNetWorkStateChange(isConnect);
        }
    }
}
