/*
 * Callbacks through which the presenter pushes lobby state into the screen: the result of sending
 * a location, the ready count, item loading, chat messages, and the player's team or plain name.
 */
package com.sysalin.battleroyale.View.LobbyChat;

import com.sysalin.battleroyale.Data.Model.GameMessage;
import com.sysalin.battleroyale.Data.Model.GamePlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public interface ILobbyChatView {
    void locationSent(String error, boolean success);
    void setNumberReady(int numReady, int numPlayers);
    void itemsFetched(String error, boolean ready);
    void setNoTeamNames(String username);
    void setMessages(List<GameMessage> messageList);
    void setTeamNames(List<GamePlayer> teamPlayers, String teamName, GamePlayer selfTeamMember, LinkedHashMap<String, ArrayList<GamePlayer>> teamMap);
}
