package com.sysalin.battleroyale.View.Chat;

import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GameMessage;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.View.Location.ILocationView;

import java.util.List;

/**
 * Callbacks driven by the chat presenter. gotGamePlayer carries an error string next to its
 * result, like the create-game view.
 */
public interface IChatView extends ILocationView {
    void setChatOptions(String[] chatOptions);
    void setMessages(List<GameMessage> messages);
    void gotGamePlayer(String error, GamePlayer gamePlayer);
    void gameStarted(String firstShrinkTime, GameMap gameMap);
}
