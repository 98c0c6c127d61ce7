/*
 * Decides where the app goes after launch. init starts Bluetooth, WiFi and the wallet, then after
 * one second checks login and subscription. With a stored weapon address, it scans for that device
 * and connects. It then fetches the previous game to pick between rejoining a running game, the
 * lobby, or the join screen. Each outcome is reported through the view set in init, so init must
 * run before the other calls.
 */
package com.sysalin.battleroyale.View.Splash;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Callback.ScanCallback;
import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothDiscovery;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;

public class SplashPresenter implements ISplashPresenter {
    @Inject
    IAuthLayer authLayer;
    @Inject
    IGameLayer gameLayer;
    @Inject
    IDataLayer dataLayer;
    @Inject
    IBluetoothDiscovery bluetoothDiscovery;
    @Inject
    IWiFiController wifiController;
    @Inject
    ISharedWallet sharedWallet;
    /**
     * Set in init; the callbacks in this class dereference it, so any call before init would fail.
     */
    private ISplashView view;
    /**
     * Set once a scanned device matches the stored address, so later scan updates do not start a
     * second connection.
     */
    private boolean isAttemptingConnect;
    /**
     * The matched device; connect reuses it for retries and does nothing while it is null.
     */
    private BluetoothDevice currentDevice;

    /**
     * The context is cast to App, so passing any other Context type throws ClassCastException.
     */
    public SplashPresenter(Context context) {
        ((App) context).getAppComponent().inject(this);
    }

    @Override
    public void init(ISplashView view) {
        this.view = view;

        bluetoothDiscovery.enableBluetooth();
        wifiController.start();
        sharedWallet.init();

        SplashPresenter instance = this;
        // The login check waits for this one-second timer, which fires on the main thread.
        Completable
                .timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (!authLayer.isLoggedIn()) {
                        view.loginNeeded();
                    }
                    else {
                        authLayer.verifySubscription((error, isActive) -> {
                            // A null result counts as inactive, so the user is logged out and sent
                            // to login.
                            if(isActive != null && isActive) {
                                instance.sharedWallet.setCurrentUser(instance.dataLayer.getUser());
                                instance.gameLayer.initSocket();
                                // TextUtils.isEmpty treats null and empty alike, so either means
                                // no weapon was linked before and no scan starts.
                                if (!TextUtils.isEmpty(instance.gameLayer.getLatestDeviceAddress())) {
                                    view.previousWeaponFound();
                                    instance.startDiscovery();
                                } else {
                                    view.noPreviousWeaponFound();
                                }
                            } else {
                                instance.gameLayer.logout();
                                view.loginNeeded();
                            }
                        });
                    }
                });
    }

    @Override
    public void startDiscovery() {
        gameLayer.startDiscovery(new ScanCallback() {
            @Override
            public void devicesUpdated(ArrayList<BluetoothDevice> devices) {
                attemptConnect(devices);
            }

            @Override
            public void finished(ArrayList<BluetoothDevice> devices) {
                // Failure is reported only if no match was ever found: when an earlier update
                // already matched, attemptConnect returns true here.
                if (!attemptConnect(devices)) {
                    view.scanFailedToFindDevice();
                }
            }
        });
    }

    private boolean attemptConnect(ArrayList<BluetoothDevice> devices) {
        // Returning true while a connection is underway keeps finished from reporting a scan
        // failure.
        if (isAttemptingConnect) {
            return true;
        }

        if (devices != null && devices.size() > 0) {
            for (BluetoothDevice device : devices) {
                // For example, with devices [A, B] and B's address stored, A is skipped, B is
                // connected and the method returns true; a null or empty list returns false.
                if (device.getAddress().equals(gameLayer.getLatestDeviceAddress())) {
                    isAttemptingConnect = true;
                    currentDevice = device;
                    connect();
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isLoggedIn() {
        return authLayer.isLoggedIn();
    }

    @Override
    public void connect() {
        if (currentDevice != null) {
            SplashPresenter instance = this;
            // On success the previous-game lookup follows; on failure the view offers a retry that
            // comes back here with the same device.
            gameLayer.connect(currentDevice, success -> {
                if (success) {
                    instance.deviceConnected();
                } else {
                    instance.view.deviceConnectionFailed();
                }
            });
        }
    }

    private void deviceConnected() {
        SplashPresenter instance = this;

        gameLayer.getPreviousGameData((error, response) -> {
            // Rejoin is tried only for a player in Lobby or Active on a map in Lobby or
            // In_Progress. For example, an Active player on a Lobby map rejoins and then goes to
            // gameInLobby. A missing map or player, or any other state, goes to cannotJoinGame.
            // The error argument is not checked.
            if (response != null &&
                    response.first != null &&
                    response.second != null &&
                    (response.second.getState() == GamePlayer.State.Lobby || response.second.getState() == GamePlayer.State.Active) &&
                    (response.first.getState() == GameMap.State.Lobby || response.first.getState() == GameMap.State.In_Progress)) {

                instance.gameLayer.rejoin(response.first.id, (rejoinError, rejoinResponse) -> {
                    // Success requires both a non-null response and an empty or null error string.
                    if (rejoinResponse != null && TextUtils.isEmpty(rejoinError)) {
                        if(response.first.getState() == GameMap.State.In_Progress) {
                            instance.view.gameInProgress(response.first, response.second);

                        } else {
                            instance.view.gameInLobby(response.first, response.second);
                        }
                    } else {
                        instance.view.cannotJoinGame();
                    }
                });
            } else {
                instance.view.cannotJoinGame();
            }
        });
    }

    @Override
    public void disconnect() {
        // Called from the activity's onDestroy.
        gameLayer.removeConnectionCallback();
    }
}
