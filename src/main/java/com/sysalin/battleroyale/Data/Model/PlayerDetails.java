/*
 * Links a player to a game in Realm, keyed by id, with team, state, gun ids and the related Player
 * object.
 */
package com.sysalin.battleroyale.Data.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PlayerDetails extends RealmObject {

    @PrimaryKey
    public int id;

    public int playerId;
    public Player player;
    public int gameId;
    public String team;
    public String state;
    public int gunPlayerId;
    public int gunTeamId;
}
