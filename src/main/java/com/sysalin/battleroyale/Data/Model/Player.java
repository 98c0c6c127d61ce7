/*
 * Realm object with a player's profile, game id, call sign credentials, coin balance and email
 * state; it declares no primary key.
 */
package com.sysalin.battleroyale.Data.Model;

import io.realm.RealmObject;

public class Player extends RealmObject {

    public int id;
    public String username;
    public String avatarUrl;
    public int gameId;

    public String callsignId;
    public String callsignToken;
    public int battleCoinsBalance;

    public String email;
    public boolean emailVerified;
    public String gender;

}
