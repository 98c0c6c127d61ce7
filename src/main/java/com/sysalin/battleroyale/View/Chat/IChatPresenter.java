/*
 * Chat presenter contract: on top of location handling, connect takes the view, location provider
 * and map, and the rest disconnect, submit a message and fetch player, options and messages.
 */
package com.sysalin.battleroyale.View.Chat;

import com.sysalin.battleroyale.Data.Location.ILocationProvider;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.View.Location.ILocationPresenter;

public interface IChatPresenter extends ILocationPresenter {
    void connect(IChatView view, ILocationProvider locationProvider, GameMap gameMap);
    void disconnect();
    void submitChat(String message);
    void getGamePlayer();
    void getChatOptions();
    void getMessages();
}
