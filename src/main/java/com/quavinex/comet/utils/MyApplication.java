package com.quavinex.comet.utils;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * The application: keeps itself for static access and hands connectivity changes to the
 * listener the screen in front sets.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything calls `getInstance`. `ConnectivityReceiver.isConnected` uses
        // it to reach the system service.
        mInstance = this;
        // Registered for the application's lifetime rather than per screen.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // Replaces the previous listener. Only one screen is told at a time.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
