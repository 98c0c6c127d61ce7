/*
 * Follows Wi-Fi state on connectivity broadcasts and raises a one-shot hint on each change from
 * disconnected to connected. wifiChanged records that change and sets hintPending; showHint
 * consumes the flag only while an Activity is registered, so setViewHandler from a resumed screen
 * shows a hint that came while none was. Losing Wi-Fi drops a hint not yet shown.
 */
package com.sysalin.battleroyale.Data.WiFi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sysalin.battleroyale.BuildConfig;
import com.sysalin.battleroyale.Util.UiUtil;

/**
 * When Wi-Fi becomes connected (also when it already is at start), the screen in front shows a
 * snackbar advising cell data. If no screen is in front at that moment, the next one to resume
 * shows it. Does nothing unless BuildConfig.WIFI_CONTROLLER is set.
 */
public class WiFiController implements IWiFiController, IWiFiController.IViewController {
    private static final String WIFI_ON_HINT = "Wifi is on.\nFor a more reliable connection, turn Wifi off and use cell data.";

    private final Context context;
    private BroadcastReceiver receiver;
    /**
     * Starts false, so Wi-Fi already connected at start counts as a new connection and gives a
     * hint.
     */
    private boolean wifiConnected;
    private boolean hintPending;
    private Activity viewHandler;

    public WiFiController(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void start() {
        // A second start returns here, so the receiver is registered at most once.
        if (!BuildConfig.WIFI_CONTROLLER || receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wifiChanged();
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Reads the current state at once instead of waiting for the first broadcast.
        wifiChanged();
    }

    private void wifiChanged() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
        boolean connected = networkInfo != null && networkInfo.isConnected();
        if (connected && !wifiConnected) {
            hintPending = true;
            showHint();
        }
        // A hint still pending when Wi-Fi drops is discarded, so a later resume shows nothing
        // stale.
        if (!connected) {
            hintPending = false;
        }
        wifiConnected = connected;
    }

    private void showHint() {
        if (hintPending && viewHandler != null) {
            hintPending = false;
            UiUtil.showSnackBar(viewHandler.findViewById(android.R.id.content), WIFI_ON_HINT, 5000);
        }
    }

    @Override
    public IViewController getViewController() {
        return this;
    }

    @Override
    public void setViewHandler(Activity activity) {
        viewHandler = activity;
        showHint();
    }

    @Override
    public void removeViewHandler(Activity activity) {
        // Only the registered screen clears itself, so a late pause of an old screen after the
        // next one resumed keeps the newer handler.
        if (viewHandler == activity) {
            viewHandler = null;
        }
    }
}
