/*
 * Lobby view callbacks on top of location updates: receives the fetched game player together with
 * a message.
 */
package com.sysalin.battleroyale.View.Lobby;

import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.View.Location.ILocationView;

public interface ILobbyView extends ILocationView {
    void gotGamePlayer(String message, GamePlayer gamePlayer);
}
