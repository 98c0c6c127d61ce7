/*
 * Contract the lobby team screen uses: setup binds a view and a game, and the player fetches,
 * location requests and disconnect that follow rely on it.
 */
package com.sysalin.battleroyale.View.LobbyTeams;

import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;

public interface ILobbyTeamsPresenter {
    void setup(final ILobbyTeamsView view,
               final GameMap game);
    boolean isLobbyLeader();

    void getPlayers();

    boolean allowTeamEdit(final GamePlayer player);

    void requestPlayerLocations();

    void disconnect();
}
