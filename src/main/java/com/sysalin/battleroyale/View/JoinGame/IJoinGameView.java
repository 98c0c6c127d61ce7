/*
 * Callbacks the presenter uses to report a game-list refresh, with error text, a logout flag and
 * the games, and the result of joining a game. Location updates come from ILocationView.
 */
package com.sysalin.battleroyale.View.JoinGame;

import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.View.Location.ILocationView;

import java.util.List;

public interface IJoinGameView extends ILocationView {
    void gamesUpdated(String error, boolean logout, List<GameMap> games);
    void gameJoined(String error, GameMap map);
}
