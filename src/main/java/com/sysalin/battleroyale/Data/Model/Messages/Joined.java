/*
 * Socket message naming a player and the game id they joined.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import com.sysalin.battleroyale.Data.Model.Player;

public class Joined extends SocketMessage {
    public int gameId;
    public Player player;
}
