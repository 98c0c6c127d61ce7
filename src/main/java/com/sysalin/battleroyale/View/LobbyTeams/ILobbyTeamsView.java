/*
 * Callbacks the presenter uses to update the lobby team screen with a flat player list, players
 * grouped by team, or a notice that the game was disbanded.
 */
package com.sysalin.battleroyale.View.LobbyTeams;

import com.sysalin.battleroyale.Data.Model.GamePlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface ILobbyTeamsView {
    void gameDisbanded();
    void setPlayers(final String message, final ArrayList<GamePlayer> players);

    void teamsSet(LinkedHashMap<String, ArrayList<GamePlayer>> teamMap);
}
