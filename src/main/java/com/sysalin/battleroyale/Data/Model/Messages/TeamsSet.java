/*
 * Socket message carrying a game id and its list of game players.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import com.sysalin.battleroyale.Data.Model.GamePlayer;

import java.util.ArrayList;

public class TeamsSet extends SocketMessage {
    public int gameId;
    public ArrayList<GamePlayer> players;
}
