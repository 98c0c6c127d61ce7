/*
 * Lets the game-over screen hand its view, players, game map and timeout flag to a presenter.
 */
package com.sysalin.battleroyale.View.GameOver;

import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;

import java.util.List;

public interface IGameOverPresenter {

    void setView(IGameOverView view, List<GamePlayer> gamePlayers, GameMap game, boolean isTimeout);

}
