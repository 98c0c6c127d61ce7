/*
 * Holds a user's token, name, game and team ids and lobby flags in Realm, keyed by id, with gender
 * kept as a Gender ordinal.
 */
package com.sysalin.battleroyale.Data.Model.Database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {

    public enum Gender {
        MALE,
        FEMALE
    }

    @PrimaryKey
    public int id;
    public String token;
    public String username;
    public int gunPlayerId;

    public int gunTeamId;
    public int gameId;

    public int gamePlayerId;

    public boolean isLobbyLeader;
    public boolean gameStarted;
    public int gender;

    public User(int id, String token, String username, Gender gender) {
        this.gender = Gender.FEMALE.ordinal();
        this.id = id;
        this.token = token;
        this.username = username;
        // gender must be non-null, since ordinal() is called on it.
        this.gender = gender.ordinal();
    }

    public User() {
        this.gender = Gender.FEMALE.ordinal();
    }

    public Gender getGender() {
        // Decoding follows the declaration order: 0 gives MALE, 1 gives FEMALE, and any other
        // stored value throws.
        return Gender.values()[gender];
    }
}
