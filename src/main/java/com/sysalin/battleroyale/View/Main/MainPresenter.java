/*
 * Presenter for the main screen that forwards view requests to the game, location and data layers
 * and sends their callbacks back to the view. setView must come first: it stores the view and
 * registers with the event bus, and later game and location callbacks call that view. disconnect
 * stops location updates and unregisters from the bus, but keeps the view reference.
 */
package com.sysalin.battleroyale.View.Main;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.google.firebase.crash.FirebaseCrash;
import com.hwangjr.rxbus.Bus;

import javax.inject.Inject;

import timber.log.Timber;

public class MainPresenter implements IMainPresenter {

    /* ***** Injected objects ***** */
    @Inject
    IAuthLayer authModelLayer; // Authentication model layer
    @Inject
    IGameLayer gameLayer;  // Game model layer
    @Inject
    ILocationLayer locationLayer; // Location layer
    @Inject
    IDataLayer dataLayer;
    @Inject
    Bus bus;
    /* ***** Private vars ***** */
    private IMainView view; // View interface
    private final Context context;

    /**
     * Basic constructor
     *
     * @param context app context
     */
    public MainPresenter(Context context) {
        ((App) context).getAppComponent().inject(this);
        // Injection runs before the context is stored and needs the context to be the App
        // instance; any other Context fails the cast.
        this.context = context;
    }

    @Override
    public void setView(IMainView view) {
        this.view = view;
        // A failure to register is logged and reported rather than thrown, and the view stays set
        // either way.
        try {
            bus.register(this);
        } catch (Exception e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }

    }

    @Override
    public void startLocating() {
        // Register for location updates
        locationLayer.startLocating(context, (locationStatus, location) -> MainPresenter.this.view.locationUpdated(locationStatus, location));
    }

    @Override
    public void stopLocating() {
        locationLayer.stopLocating(context);
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return gameLayer.getConnectedDevice();
    }

    @Override
    public void disconnect() {
        stopLocating();

        try {
            bus.unregister(this);
        } catch (Exception e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    @Override
    public boolean getPingUpdate() {
        return dataLayer.isBlueToothConnected();
    }

    @Override
    public void getGame(int id) {
        // The callback reads the view field when it fires, so it reaches whatever view is set at
        // that moment.
        gameLayer.game(id, (m, g) -> view.gameUpdated(m, g));
    }

    @Override
    public void startGame(GameMap.StartingWeapon startingWeapon) {
        // Only TWENTY_TWO yields true; null or any other weapon yields false, so a null weapon
        // starts the game with false.
        gameLayer.startGame(startingWeapon != null && startingWeapon == GameMap.StartingWeapon.TWENTY_TWO);
    }

    @Override
    public void queryLife() {
        gameLayer.query();
    }
}
