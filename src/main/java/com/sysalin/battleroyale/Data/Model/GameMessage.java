/*
 * Models a message tied to a player and a game, using the inherited message field for its text.
 * The shorter constructors delegate to the five-argument one, defaulting isLobbyLeader to false
 * and player to null. The boxed id and audit fields stay null until they are set.
 */
package com.sysalin.battleroyale.Data.Model;

public class GameMessage extends BaseResponse {
    public Integer id;

    public int playerId;

    public int gameId;

    public Player player;

    public Integer createdby;

    public String createddate;

    public Integer modifiedby;

    public String modifieddate;

    public Boolean isLobbyLeader;

    public GameMessage(int playerId, int gameId, String message, boolean isLobbyLeader) {
        this(playerId, gameId, message, isLobbyLeader, null);
    }

    public GameMessage(int playerId, int gameId, String message) {
        this(playerId, gameId, message, false, null);
    }

    public GameMessage(int playerId, int gameId, String message, boolean isLobbyLeader, Player player) {
        this.playerId = playerId;
        this.gameId = gameId;
        this.message = message;
        this.player = player;
        this.isLobbyLeader = isLobbyLeader;
    }
}
