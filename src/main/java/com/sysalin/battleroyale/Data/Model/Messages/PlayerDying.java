/*
 * Socket message for a down or revive event. It carries the dying state, game id, location, the
 * downed player's record, remaining teammates, and reviver gun player and team ids, and it turns
 * the timestamp string into a date when asked.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import android.text.TextUtils;

import com.sysalin.battleroyale.Data.Model.Coordinate;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.Player;

import org.joda.time.DateTime;

public class PlayerDying extends SocketMessage {
    public DyingState dyingState;
    public int gameId;
    public String timeStamp;
    public Coordinate location;
    public Downed downed;
    public int remainingTeammates;
    /**
     * -1 marks that no reviver gun player or team was given.
     */
    public int reviverGunPlayerId = -1;
    public int reviverGunTeamId = -1;

    /**
     * Parses timeStamp with the Joda ISO parser on every call rather than caching it; a null or
     * empty string gives null, and a malformed one throws IllegalArgumentException.
     */
    public DateTime getDate() {
        if (!TextUtils.isEmpty(timeStamp)) {
            return new DateTime(timeStamp);
        } else {
            return null;
        }
    }

    public enum DyingState {
        PLAYER_DOWNED,
        PLAYER_REVIVING,
        PLAYER_REVIVE_STOPPED,
        PLAYER_REVIVED
    }

    public class Downed {
        public int id;
        public String state;
        public GameMap game;
        public String team;
        public int deaths;
        public int gameId;
        public int playerId;
        public boolean isLobbyLeader;
        public int kills;
        public Player player;
        public int gunTeamId;
        public int gunPlayerId;
    }
}
