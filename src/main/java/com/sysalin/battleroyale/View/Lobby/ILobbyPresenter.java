/*
 * Lobby screen actions on top of location handling: attach a view, report lobby entry, poll ping
 * status and fetch the player.
 */
package com.sysalin.battleroyale.View.Lobby;

import com.sysalin.battleroyale.View.Location.ILocationPresenter;

public interface ILobbyPresenter extends ILocationPresenter {
    void setView(ILobbyView view);
    void leaveIfNeeded();
    boolean getPingUpdate();
    void hasEnteredLobby();
    void getGamePlayer();
}
