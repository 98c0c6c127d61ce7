/*
 * Declares the outcomes the splash presenter reports back, each telling the launch screen which
 * panel, dialog or next screen to show.
 */
package com.sysalin.battleroyale.View.Splash;

import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;

public interface ISplashView {
    void bypassingWeapon();
    void previousWeaponFound();
    void loginNeeded();
    void noPreviousWeaponFound();
    void scanFailedToFindDevice();
    void deviceConnectionFailed();
    void gameInProgress(GameMap game, GamePlayer player);
    void gameInLobby(GameMap game, GamePlayer player);
    void cannotJoinGame();
}
