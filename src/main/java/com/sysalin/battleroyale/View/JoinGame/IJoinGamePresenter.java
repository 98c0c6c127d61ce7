/*
 * Lists what the join-game screen asks of its presenter: connecting, fetching and joining games,
 * logout, the username, whether a weapon is connected and the Bluetooth ping state. Location calls
 * come from ILocationPresenter.
 */
package com.sysalin.battleroyale.View.JoinGame;

import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.View.Location.ILocationPresenter;

public interface IJoinGamePresenter extends ILocationPresenter {
    void connect();
    void setView(IJoinGameView view);
    void getGames();
    void disconnect();
    void logout();
    String getUsername();
    void joinGame(GameMap game);
    boolean isConnected();

    boolean getPingUpdate();
}
