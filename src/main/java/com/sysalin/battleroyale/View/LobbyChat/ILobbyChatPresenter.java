/*
 * Contract for the lobby presenter: it binds the view and map, sends readiness with a location,
 * loads items and messages, and checks team-edit rights.
 */
package com.sysalin.battleroyale.View.LobbyChat;

import android.location.Location;

import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;

public interface ILobbyChatPresenter {
    void setView(ILobbyChatView view, GameMap gameMap);
    void ready(Location location, int gameId);
    void disconnect();
    void fetchItems();
    void getMessages();
    boolean allowTeamEdit(GamePlayer gamePlayer);
}
