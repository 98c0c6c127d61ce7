/*
 * Presenter contract for a game lobby: bind a view, map and location source, release them, and
 * leave or disband.
 */
package com.sysalin.battleroyale.View.LobbyGame;

import com.sysalin.battleroyale.Data.Location.ILocationProvider;
import com.sysalin.battleroyale.Data.Model.GameMap;

public interface ILobbyGamePresenter {
    void setup(ILobbyGameView view, GameMap map, ILocationProvider locationProvider);

    void disconnect();

    void leaveOrDisband();
}
