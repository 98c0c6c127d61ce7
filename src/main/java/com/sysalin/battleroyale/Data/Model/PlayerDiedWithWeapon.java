/*
 * Socket message reporting that one game player killed another, with the game and weapon ids.
 */
package com.sysalin.battleroyale.Data.Model;

import com.sysalin.battleroyale.Data.Model.Messages.SocketMessage;

public class PlayerDiedWithWeapon extends SocketMessage {

    public int gameId;
    public GamePlayer killer;
    public GamePlayer killed;
    public int weaponId;

}
