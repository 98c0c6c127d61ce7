/*
 * Records where and how a player died, with the killer's gun ids and the items left on the corpse.
 */
package com.sysalin.battleroyale.Data.Model;

import java.util.ArrayList;
import java.util.List;

public class Died {
    double lat;
    double lng;
    int latestHitShotType;
    Integer killerGunPlayerId;
    Integer killerGunTeamId;
    List<CorpseItem> items;
    Boolean hasKiller;

    public Died(double lat, double lng, int latestHitShotType, Integer killerGunPlayerId, Integer killerGunTeamId, ArrayList<CorpseItem> items) {
        this.lat = lat;
        this.lng = lng;
        this.latestHitShotType = latestHitShotType;
        this.killerGunPlayerId = killerGunPlayerId;
        this.killerGunTeamId = killerGunTeamId;
        this.items = items;
        // True only when both killer ids are present; for example, player id 3 with a null team id
        // gives false.
        hasKiller = (killerGunPlayerId != null && killerGunTeamId != null);
    }
}
