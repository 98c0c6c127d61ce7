/*
 * Callbacks a lobby screen receives: game details, the start of play with its first shrink time,
 * and leaving.
 */
package com.sysalin.battleroyale.View.LobbyGame;

import com.sysalin.battleroyale.Data.Model.GameMap;

public interface ILobbyGameView {
    void setDetails(String name, String settings, boolean lobbyLeader);

    void gameStarted(String firstShrinkTime, GameMap gameMap);

    void leftGame();
}
