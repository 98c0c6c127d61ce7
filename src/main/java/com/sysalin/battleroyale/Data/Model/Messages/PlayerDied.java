/*
 * Socket message describing a death: the game id, records for the killed player and the killer,
 * remaining and total counts, and the shot type of the fatal hit.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.Player;

public class PlayerDied extends SocketMessage {
    public int gameId;
    public Killed killed;
    public KilledBy killedBy;
    public int remaining;
    public int total;
    public int deathHitShotType;

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing PlayerDied; it
     * holds the dead player's game record, including a nested Player and GameMap.
     */
    public class Killed {
        public int id;
        public String state;
        public int duration;
        public boolean isLobbyLeader;
        public String eliminatedDate;
        public int gameId;
        public int playerId;
        public int deaths;
        public String lastActiveDate;
        public int kills;
        public int createdby;
        public String createddate;
        public GameMap game;
        public Player player;
        public int modifiedby;
        public String modifieddate;
    }

    /**
     * Mirrors Killed except that it has no nested Player, so the killer is known only through
     * playerId and the other record fields.
     */
    public class KilledBy {
        public int id;
        public String state;
        public int duration;
        public boolean isLobbyLeader;
        public String eliminatedDate;
        public int gameId;
        public int playerId;
        public int deaths;
        public String lastActiveDate;
        public int kills;
        public int createdby;
        public String createddate;
        public GameMap game;
        public int modifiedby;
        public String modifieddate;
    }
}
