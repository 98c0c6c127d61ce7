/*
 * Holds the killed game player's id and the weapon id for a gun kill.
 */
package com.sysalin.battleroyale.Data.Model;

public class KilledWithGunRequest {

    int killedGamePlayerId;
    int weaponId;

    public KilledWithGunRequest(int killedGamePlayerId, int weaponId) {
        this.killedGamePlayerId = killedGamePlayerId;
        this.weaponId = weaponId;
    }
}
