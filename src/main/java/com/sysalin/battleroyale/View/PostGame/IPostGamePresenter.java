/*
 * Contract for the post-game presenter: it receives the finished game's players and start and end
 * strings, and answers link status polls.
 */
package com.sysalin.battleroyale.View.PostGame;

import com.sysalin.battleroyale.Data.Model.GamePlayer;

import java.util.List;

public interface IPostGamePresenter {
    void setView(IPostGameView iPostGameView, List<GamePlayer> players, String start, String end);
    boolean getPingUpdate();
}
