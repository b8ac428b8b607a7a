package com.aliyun.apsara.alivclittlevideo.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Working replacement for the short-video module's network watcher (not served): while
 * watching, it tells its listener when the network is lost and when it comes back.
 */
public class NetWatchdog {

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private final Context context;
    private NetConnectedListener listener;
    private boolean connected = true;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean nowConnected = info != null && info.isConnected();
            if (listener != null && nowConnected != connected) {
                if (nowConnected) {
                    listener.onReNetConnected(true);
                } else {
                    listener.onNetUnConnected();
                }
            }
            connected = nowConnected;
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        context.unregisterReceiver(receiver);
    }
}
