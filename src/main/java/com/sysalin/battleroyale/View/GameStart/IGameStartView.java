/*
 * Callbacks the presenter uses to push lobby state to the screen: player counts, map results, game
 * start with next shrink time, errors, disbanding and leader status.
 */
package com.sysalin.battleroyale.View.GameStart;

import com.sysalin.battleroyale.Data.Model.Coordinate;

import java.util.List;

public interface IGameStartView {
    void playersUpdated(String error, boolean isLobbyLeader, int amountReady, int total, boolean enoughReady);
    void mapCreated(String error, List<Coordinate> map);
    void gameStarted(String nextShrinkTime);
    void gameError(String message);
    void gameDisbanded();
    void setIsLobbyLeader(boolean isLobbyLeader);
}
