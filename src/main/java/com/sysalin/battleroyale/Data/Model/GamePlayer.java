/*
 * Models a player's place in one game: lifecycle state, team, location, kills, deaths, gun ids and
 * results. Helpers map the state string to an enum and return a non-null username.
 */
package com.sysalin.battleroyale.Data.Model;

public class GamePlayer extends BaseResponse {
    public static final String LOBBY = "lobby";
    public static final String ACTIVE = "active";
    public static final String LEFT = "left";
    public static final String DEAD = "dead";

    public int id;

    public String state;

    public Player player;

    public int playerId;

    public int gameId;

    public String team;

    public Coordinate location;

    public int kills;

    public int deaths;

    public int gunPlayerId;

    public int gunTeamId;

    public boolean isLobbyLeader;

    public String lastActiveDate;

    public String eliminatedDate;

    public int gameOverListItemNumber;

    public String finishedPlayDate;

    public boolean isWinner;

    public Integer duration;

    public int createdby;
    public String createddate;
    public int modifiedby;
    public String modifieddate;

    public enum  State {
        Lobby,
        Active,
        Left,
        Dead,
        Unknown
    }

    /**
     * Null-safe: a null or unrecognized state string gives Unknown.
     */
    public State getState() {
        if (state != null) {
            switch (state) {
                case LOBBY:
                    return State.Lobby;
                case ACTIVE:
                    return State.Active;
                case LEFT:
                    return State.Left;
                case DEAD:
                    return State.Dead;
            }
        }
        return State.Unknown;
    }

    /**
     * True only for the "active" state; a lobby, left, dead or unknown player is not ready.
     */
    public boolean isReady() {
        return getState() == State.Active;
    }

    public String getPlayerUsername() {
        // Returns placeholder text instead of null, so callers can display the result without
        // checking it.
        if (player == null) return "PLAYER_NULL";
        else if (player.username == null) return "PLAYER_NAME_NULL";
        else return player.username;
    }
}
