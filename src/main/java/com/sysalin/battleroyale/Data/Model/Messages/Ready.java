/*
 * Socket message carrying a game id, a player, a ready string and a total count.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import com.sysalin.battleroyale.Data.Model.Player;

public class Ready extends SocketMessage {
    public int gameId;
    public String ready;
    public Player player;
    public int total;
}
