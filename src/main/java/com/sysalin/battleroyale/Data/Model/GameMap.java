/*
 * Models a game response: lobby state, shrink schedule, setting strings and the list of play-area
 * maps. Helpers turn the raw strings into enums and numbers for callers.
 */
package com.sysalin.battleroyale.Data.Model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameMap extends BaseResponse{
    public static final String LOBBY = "lobby";
    public static final String IN_PROGRESS = "inprogress";
    public static final String FINISHED = "finished";

    public static final String INDOOR = "indoor";
    public static final String OUTDOOR = "outdoor";

    public int id;
    public Coordinate location;
    public int lobbyleaderplayerid;
    public String lastShrinkDate;
    public String nextShrinkDate;
    public int shrinkRate;
    public int numShrinks;

    // Defaults.
    public String supplyDropFrequency;
    public String shrinkIntensity;
    public String outboundsDamage;
    public String playAreaType;
    public String startingWeapon;
    public String startingHealth;
    public String soundEffectsVolume;
    public String startDate;
    public String endDate;
    public String state;
    /**
     * Gson reads either "allowTeams" or "allowteams" into this field and writes it as
     * "allowTeams".
     */
    @SerializedName(value = "allowTeams", alternate = "allowteams")
    public boolean allowTeams;
    public boolean showRemainingPlayers;
    public int createdby;
    public String createddate;
    public int length;
    public int modifiedby;
    public String modifieddate;
    /**
     * Null until the maps are filled in.
     */
    public List<Map> maps = null;

    public enum State {
        In_Progress,
        Lobby,
        Finished,
        Unknown
    }

    /**
     * state must be non-null, because a switch on a null String throws NullPointerException. Any
     * unrecognized string maps to Unknown.
     */
    public State getState() {
        switch (state) {
            case IN_PROGRESS:
                return State.In_Progress;
            case LOBBY:
                return State.Lobby;
            case FINISHED:
                return State.Finished;
            default:
                return State.Unknown;
        }
    }

    public enum StartingWeapon {
        TWENTY_TWO,
        MELEE
    }

    public enum GameType{
        FREE_FOR_ALL_INDOOR,
        FREE_FOR_ALL_OUTDOOR,
        TEAM_INDOOR,
        TEAM_OUTDOOR
    }

    /**
     * A null play area, or any value other than "indoor", counts as outdoor; for example,
     * allowTeams true with "outdoor" gives TEAM_OUTDOOR.
     */
    public GameType getGameType() {
        if (allowTeams) {
            if (playAreaType != null && playAreaType.equals(INDOOR))
                return GameType.TEAM_INDOOR;
            return GameType.TEAM_OUTDOOR;
        }
        else {
            if (playAreaType != null && playAreaType.equals(INDOOR))
                return GameType.FREE_FOR_ALL_INDOOR;
            return GameType.FREE_FOR_ALL_OUTDOOR;
        }
    }

    private static final String LOW = "low";
    private static final String MEDIUM = "medium";
    /**
     * "low" gives 50 and "medium" gives 100; null, empty or any other string gives 200.
     */
    public int getStartingHealth() {
        if (!TextUtils.isEmpty(startingHealth)){
            switch (startingHealth) {
                case LOW: return 50;
                case MEDIUM: return 100;
            }
        }
        return 200;
    }

    private static final String MELEE = "melee";
    /**
     * Only "melee" gives MELEE; null, empty or any other string gives TWENTY_TWO.
     */
    public StartingWeapon getStartingWeapon() {
        if (!TextUtils.isEmpty(startingWeapon)) {
            switch (startingWeapon) {
                case MELEE:
                    return StartingWeapon.MELEE;
            }
        }
        return StartingWeapon.TWENTY_TWO;
    }

    /**
     * A fixed 100, independent of the game settings, as is getMaxShield.
     */
    public int getMaxArmor() {
        return 100;
    }

    public int getMaxShield() {
        return 100;
    }
}
