/*
 * Contract for the main screen presenter, extending the location presenter: it takes the view,
 * loads and starts a game, queries life, reports Bluetooth state and disconnects.
 */
package com.sysalin.battleroyale.View.Main;

import android.bluetooth.BluetoothDevice;

import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.View.Location.ILocationPresenter;

public interface IMainPresenter extends ILocationPresenter {

    /**
     * Set the view interface
     */
    void setView(IMainView view);

    /**
     * Disconnects from the current game
     */
    void disconnect();

    boolean getPingUpdate();

    void getGame(int gameId);

    void startGame(GameMap.StartingWeapon startingWeapon);

    void queryLife();

    BluetoothDevice getConnectedDevice();

}
