/*
 * Socket message carrying chat text, its game id, a player and whether that player leads the
 * lobby.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import com.sysalin.battleroyale.Data.Model.Player;

public class Chat extends SocketMessage {
    public String message;
    public int gameId;
    public boolean isLobbyLeader;
    public Player player;
}
