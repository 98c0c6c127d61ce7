/*
 * Holds a game's settings and state: the setting fields also found in Defaults, plus name,
 * location, shrink progress and maps. Game extends it with an id.
 */
package com.sysalin.battleroyale.Data.Model;

import java.util.List;

//TODO: Extend Base Response?
public class GameRequest {
    public String name;

    public double gameTimeout;
    public double shrinkInterval;

    public String supplyDropFrequency;
    public String shrinkIntensity;
    public String outboundsDamage;
    public String playAreaType;
    public String startingWeapon;
    public String startingHealth;
    public String soundEffectsVolume;

    public boolean allowTeams;
    public boolean showRemainingPlayers;

    public  Coordinate location;

    public String state;

    public String startDate;

    public String lastShrinkDate;

    public int numShrinks;

    public int createdby;

    public String createddate;

    public int modifiedby;

    public String modifieddate;

    /**
     * Null until maps are assigned.
     */
    public List<Map> maps = null;
}
