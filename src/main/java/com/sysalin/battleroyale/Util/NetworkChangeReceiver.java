package com.sysalin.battleroyale.Util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;

import javax.inject.Inject;

/**
 * Registered for CONNECTIVITY_ACTION by the join, lobby and main screens. When the device gets a
 * connection again, the game socket is connected again at once (initSocket leaves a socket
 * that is still connected as it is); the socket layer then rejoins the stored game itself.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Inject
    IGameLayer gameLayer;

    public NetworkChangeReceiver(Application application) {
        ((App) application).getAppComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast handed over on registering tells of no change.
        if (isInitialStickyBroadcast()) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        if (networkInfo != null && networkInfo.isConnected()) {
            gameLayer.initSocket();
        }
    }
}
