/*
 * Background service whose only job is to react when the user removes the app's task. When that
 * happens it asks the injected game layer to leave any game, then stops itself. Injection happens
 * in onStartCommand, so the service must have been started before onTaskRemoved can use gameLayer.
 */
package com.sysalin.battleroyale;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;

import javax.inject.Inject;

import timber.log.Timber;

public class OnClearFromRecentService extends Service {

    @Inject
    IGameLayer gameLayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand");
        ((App) getApplicationContext()).getAppComponent().inject(OnClearFromRecentService.this);
        // START_NOT_STICKY means the system will not recreate the service by itself after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Timber.e("onTaskRemoved");
        // This relies on gameLayer having been set by the injection in onStartCommand.
        gameLayer.leaveGameIfNeeded();
        stopSelf();
    }
}
