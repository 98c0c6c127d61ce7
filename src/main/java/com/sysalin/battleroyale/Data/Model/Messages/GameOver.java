/*
 * Socket message for a finished game: its players, its map, start and end dates kept as strings,
 * and whether it ended by timeout.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;

import java.util.List;

public class GameOver extends SocketMessage {
    public List<GamePlayer> players;
    public String endDate;
    public String startDate;
    public boolean isTimeout;
    public GameMap gameMap;
}
